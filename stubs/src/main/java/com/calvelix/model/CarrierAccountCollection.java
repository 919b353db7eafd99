// Stands in for the Calvelix client library's page of carrier accounts.
package com.calvelix.model;

import java.util.List;

/** One page of carrier accounts; next is the URL of the following page or null. */
public class CarrierAccountCollection {
    private List<CarrierAccount> results;
    private String next;

    public List<CarrierAccount> getData() { return results; }
    public String getNext() { return next; }
}
