package jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator;

/**
 * One stdcodes row: the area code without its trunk 0, and the area's name.
 */
public class STDCodesConstructor {
    /**
     * Without the trunk 0: Delhi's code is listed as 011.
     */
    private String areacode;
    private String areaname;

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
