package com.rilixtech.widget.countrycodepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CountryCodePickerTest {

    @Test
    public void selectsKnownCodesKeepsTheSelectionForUnknownOnesAndReportsPicks() {
        CountryCodePicker picker = new CountryCodePicker(Robolectric.buildActivity(Activity.class).setup().get(), null);
        picker.setCountryForNameCode("in");
        assertEquals("India (+91)", picker.getText().toString());
        picker.setCountryForNameCode("INDIA");
        assertEquals("India (+91)", picker.getText().toString());

        final Country[] picked = new Country[1];
        picker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                picked[0] = selectedCountry;
            }
        });
        picker.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf("United Kingdom (+44)"));
        assertEquals("GB", picked[0].getIso());
        assertEquals("United Kingdom", picked[0].getName());
        assertEquals("44", picked[0].getPhoneCode());
        assertEquals("United Kingdom (+44)", picker.getText().toString());
    }
}
