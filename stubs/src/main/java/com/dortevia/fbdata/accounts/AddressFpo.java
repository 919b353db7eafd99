// Stand-in for the client SDK's address record (table address, and a shipment's ship-to).
package com.dortevia.fbdata.accounts;

public class AddressFpo {
    private int id = -1;
    private int accountId;
    private Integer locationGroupId;
    private String addressName;
    private String name;
    private String attn;
    private String street;
    private String city;
    private int stateId;
    private StateFpo state;
    private int countryId;
    private String zip;
    private boolean residential;
    private String phone;
    private String email;

    /** The id, or -1 for an address not stored on its own. */
    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public int getAccountId() { return accountId; }

    public void setAccountId(int accountId) { this.accountId = accountId; }

    /** The location group of a company address, or null. */
    public Integer getLocationGroupId() { return locationGroupId; }

    public void setLocationGroupId(Integer locationGroupId) { this.locationGroupId = locationGroupId; }

    /** The label the address is listed under. */
    public String getAddressName() { return addressName; }

    public void setAddressName(String addressName) { this.addressName = addressName; }

    /** The addressee's name. */
    public String getName() { return name; }

    public void setName(String s) { name = s; }

    public String getAttn() { return attn; }

    public void setAttn(String attn) { this.attn = attn; }

    /** The street lines, separated by "\n". */
    public String getStreet() { return street; }

    public void setStreet(String s) { street = s; }

    public String getCity() { return city; }

    public void setCity(String s) { city = s; }

    public int getStateId() { return stateId; }

    public void setStateId(int id) { stateId = id; }

    public StateFpo getState() { return state; }

    public void setState(StateFpo s) { state = s; }

    public int getCountryId() { return countryId; }

    public void setCountryId(int id) { countryId = id; }

    public String getZip() { return zip; }

    public void setZip(String s) { zip = s; }

    public boolean isResidential() { return residential; }

    public void setResidential(boolean b) { residential = b; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }
}
