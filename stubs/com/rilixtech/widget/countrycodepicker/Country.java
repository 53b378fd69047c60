// Stand-in for the country code picker library's country: ISO code, English name and calling
// code (digits only).
package com.rilixtech.widget.countrycodepicker;

public class Country {
    private final String iso;
    private final String name;
    private final String phoneCode;

    Country(String iso, String name, String phoneCode) {
        this.iso = iso;
        this.name = name;
        this.phoneCode = phoneCode;
    }

    public String getIso() {
        return iso;
    }

    public String getName() {
        return name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }
}
