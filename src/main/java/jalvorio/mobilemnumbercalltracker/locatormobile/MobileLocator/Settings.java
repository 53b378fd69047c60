/*
 * Lets the user pick a country and stores it in the shared preferences file. On start, the saved
 * ISO code, if there is one, selects the picker's country. Each new pick writes the ISO code, the
 * country name and the dialling code with a plus sign. Nothing is written until a country is
 * picked.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.rilixtech.widget.countrycodepicker.Country;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import jalvorio.mobilemnumbercalltracker.locatormobile.R;

/**
 * Sets the default country that the number search starts with, stored as NumberSearch's own
 * picker stores it.
 */
public class Settings extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        SharedPreferences sharedPreferences = getSharedPreferences(NumberSearch.PREF_NAME, MODE_PRIVATE);
        // One editor is shared by every pick; each pick writes all three keys and applies them
        // together.
        final SharedPreferences.Editor edit = sharedPreferences.edit();

        CountryCodePicker picker = (CountryCodePicker) findViewById(R.id.settings_country);
        // Null on first use, which leaves the picker at its own default.
        String country = sharedPreferences.getString("COUNTRY_CODE_ISO", null);
        if (country != null) {
            picker.setCountryForNameCode(country);
        }
        picker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                edit.putString("COUNTRY_CODE_ISO", selectedCountry.getIso());
                edit.putString("COUNTRY_NAME", selectedCountry.getName());
                // A phone code of 91 is stored as +91.
                edit.putString("COUNTRY_CODE", "+" + selectedCountry.getPhoneCode());
                edit.apply();
            }
        });
    }
}
