/*
 * Mutable bean implementing HasCustomFields. Only vendorContact and customFields can be read
 * through getters, while id, number, buyer, note and the two dates have setters only.
 */
package com.dortevia.plugins.shipexpress.model;

import java.util.Date;
import java.util.Map;

/**
 * The purchase order values that reference fields can be taken from.
 */
public class PurchaseOrder implements HasCustomFields {
    private Integer id;
    private String number;
    private String buyer;
    private String vendorContact;
    private String note;
    /**
     * Date objects are stored by reference, so changing a Date after passing it in also changes
     * this order.
     */
    private Date dateCreated;
    private Date dateIssued;
    /**
     * Null until setCustomFields is called; the caller's map is kept as is, not copied.
     */
    private Map<String, Object> customFields;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getVendorContact() {
        return vendorContact;
    }

    public void setVendorContact(String vendorContact) {
        this.vendorContact = vendorContact;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateIssued(Date dateIssued) {
        this.dateIssued = dateIssued;
    }

    public Map<String, Object> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Map<String, Object> customFields) {
        this.customFields = customFields;
    }
}
