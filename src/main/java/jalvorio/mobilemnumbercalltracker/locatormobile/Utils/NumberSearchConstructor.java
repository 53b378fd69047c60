/*
 * A plain holder filled through its setters. The latitude and longitude stay strings, not parsed
 * numbers, and iconValue is an int.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile.Utils;

/**
 * One mobileNumberfinder row as NumberSearch shows it.
 */
public class NumberSearchConstructor {
    private String operator;
    private String stateName;
    private int iconValue;
    private String latitude;
    private String longitude;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setIconValue(int iconValue) {
        this.iconValue = iconValue;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
