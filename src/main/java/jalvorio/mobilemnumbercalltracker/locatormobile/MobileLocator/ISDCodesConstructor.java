package jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator;

/**
 * One isdcodes row: the code in EmpId, the country in FirstName.
 */
public class ISDCodesConstructor {
    private String empId;
    private String firstName;

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
}
