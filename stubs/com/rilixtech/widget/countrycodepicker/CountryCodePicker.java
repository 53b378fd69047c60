// Stand-in for the country code picker library: a view that lists the world's countries, with
// the regions and calling codes of libphonenumber and the names of java.util.Locale, and lets the
// user pick one.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends TextView {

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    private final List<Country> countries = new ArrayList<>();
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        for (String iso : util.getSupportedRegions()) {
            countries.add(new Country(iso, new Locale("", iso).getDisplayCountry(Locale.ENGLISH),
                    String.valueOf(util.getCountryCodeForRegion(iso))));
        }
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.getName().compareTo(b.getName());
            }
        });
        setHint("Select country");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] labels = new String[countries.size()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = label(countries.get(i));
                }
                new AlertDialog.Builder(getContext()).setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Country picked = countries.get(which);
                        setText(label(picked));
                        if (listener != null) {
                            listener.onCountrySelected(picked);
                        }
                    }
                }).show();
            }
        });
    }

    /** Selects the country of an ISO code, in any case; an unknown code leaves the selection. */
    public void setCountryForNameCode(String nameCode) {
        for (Country country : countries) {
            if (country.getIso().equalsIgnoreCase(nameCode)) {
                setText(label(country));
                return;
            }
        }
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    private static String label(Country country) {
        return country.getName() + " (+" + country.getPhoneCode() + ")";
    }
}
