/*
 * A plain holder filled through its setters, with no checks; each field stays null until its
 * setter is called.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator;

/**
 * One isdcodes row: the ISD code and its country.
 */
public class ISDCodesConstructor {
    private String isdcode;
    private String country;

    public String getIsdcode() {
        return isdcode;
    }

    public void setIsdcode(String isdcode) {
        this.isdcode = isdcode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
