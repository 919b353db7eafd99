/*
 * Enumerates who pays for a shipment and flags which choices bill the customer. It offers a
 * case-insensitive lookup by display name and a filter that returns only the customer-billed
 * methods.
 */
package com.dortevia.plugins.shipexpress.constants;

import com.dortevia.sdk.constants.FBConst;

import java.util.ArrayList;
import java.util.List;

public enum DefaultShipmentBillingMethods implements FBConst {

    SENDER("Sender",0,"SENDER",false),
    RECIPIENT("Recipient",1, "RECIPIENT",true),
    THIRD_PARTY("Third Party", 2, "THIRD_PARTY",true),
    ;
    private final int id;
    private final String name;
    private final String token;
    private final boolean isCustomerBilling;

    /**
     * Takes name before id; the flag decides membership in customerValues.
     */
    DefaultShipmentBillingMethods(String name,int id, String token, boolean isCustomerBilling) {
        this.name = name;
        this.id = id;
        this.token = token;
        this.isCustomerBilling = isCustomerBilling;
    }

    /**
     * Matches display names ignoring case, so "third party" finds THIRD_PARTY but the token
     * "THIRD_PARTY" does not, since the name has a space; null or unknown input throws
     * ArrayIndexOutOfBoundsException.
     */
    public static DefaultShipmentBillingMethods byName(String name) {
        if (SENDER.name.equalsIgnoreCase(name)) {
            return SENDER;
        } else if (RECIPIENT.name.equalsIgnoreCase(name)) {
            return RECIPIENT;
        } else if (THIRD_PARTY.name.equalsIgnoreCase(name)) {
            return THIRD_PARTY;
        } else {
            throw new ArrayIndexOutOfBoundsException("Default Shipment Billing Method not defined: " + name);
        }
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getToken() { return token; }

    /**
     * Builds a fresh array on each call in declaration order, giving RECIPIENT then THIRD_PARTY;
     * SENDER is left out by its false flag.
     */
    public static DefaultShipmentBillingMethods[] customerValues(){
        List<DefaultShipmentBillingMethods> list = new ArrayList<>();
        for(DefaultShipmentBillingMethods method: DefaultShipmentBillingMethods.values()){
            if (method.isCustomerBilling) {
                list.add(method);
            }
        }
        return list.toArray(new DefaultShipmentBillingMethods[0]);
    }
}
