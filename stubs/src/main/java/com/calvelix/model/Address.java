// Stands in for the Calvelix client library's address model (the members the plug-in calls).
package com.calvelix.model;

import com.google.gson.annotations.SerializedName;

/** An address as the API returns it from validation. */
public class Address {
    private String name;
    private String company;
    private String street1;
    private String street2;
    private String street3;
    private String city;
    private String zip;
    private String state;
    private String country;
    private String phone;
    private String email;
    @SerializedName("is_residential")
    private Boolean isResidential;
    @SerializedName("validation_results")
    private ValidationResults validationResults;

    public String getName() { return name; }
    public String getCompany() { return company; }
    public String getStreet1() { return street1; }
    public String getStreet2() { return street2; }
    public String getStreet3() { return street3; }
    public String getCity() { return city; }
    public String getZip() { return zip; }
    public String getState() { return state; }
    public String getCountry() { return country; }
    public String getPhone() { return phone; }
    public String getEmail() { return email; }
    public Boolean getIs_Residential() { return isResidential; }
    public ValidationResults getValidationResults() { return validationResults; }

    /** The outcome of a validation; messages say what was wrong or corrected. */
    public static class ValidationResults {
        @SerializedName("is_valid")
        private boolean isValid;

        public boolean getIsValid() { return isValid; }
    }
}
