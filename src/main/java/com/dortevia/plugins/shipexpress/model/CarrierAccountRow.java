package com.dortevia.plugins.shipexpress.model;

/**
 * A Calvelix carrier account: its object id, the carrier's account id (shown as the name) and
 * whether it is active.
 */
public class CarrierAccountRow {
    private String accountId;
    private String name;
    /**
     * Boxed, so null means the state was never set. Unboxing it into a boolean throws
     * NullPointerException.
     */
    private Boolean active;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
