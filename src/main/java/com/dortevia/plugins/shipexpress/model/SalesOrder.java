/*
 * Mutable bean implementing HasCustomFields for a sales order. Id, num, currencyCode,
 * customerName, qbClass and customFields have getters, while the contact, customer PO, email,
 * phone, notes, shipping terms, salesman and date fields have setters only. No setter validates or
 * copies its argument.
 */
package com.dortevia.plugins.shipexpress.model;

import java.util.Date;
import java.util.Map;

/**
 * The sales order values that reference fields and customs references can be taken from.
 */
public class SalesOrder implements HasCustomFields {
    /**
     * Boxed Integer, so getId returns null for an order without an id, and unboxing that result
     * into an int throws NullPointerException.
     */
    private Integer id;
    private String num;
    private String contact;
    /**
     * Kept as a plain code string, with no link to a Currency object and no check of its format.
     */
    private String currencyCode;
    private String customerName;
    private String customerPo;
    private String email;
    private String phone;
    private String notes;
    /**
     * Stored and returned as given, with no lookup behind it.
     */
    private String qbClass;
    private String shippingTerms;
    private String salesmanName;
    private String salesmanUsername;
    /**
     * All five dates are stored by reference, so changes the caller makes to a passed Date show
     * here.
     */
    private Date dateCreated;
    private Date dateIssued;
    private Date dateScheduled;
    private Date dateExpired;
    private Date datePaid;
    /**
     * Null until setCustomFields runs. getCustomFields returns the same map object that was set,
     * so edits through either reference are shared.
     */
    private Map<String, Object> customFields;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPo(String customerPo) {
        this.customerPo = customerPo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getQbClass() {
        return qbClass;
    }

    public void setQbClass(String qbClass) {
        this.qbClass = qbClass;
    }

    public void setShippingTerms(String shippingTerms) {
        this.shippingTerms = shippingTerms;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setSalesmanUsername(String salesmanUsername) {
        this.salesmanUsername = salesmanUsername;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateIssued(Date dateIssued) {
        this.dateIssued = dateIssued;
    }

    public void setDateScheduled(Date dateScheduled) {
        this.dateScheduled = dateScheduled;
    }

    public void setDateExpired(Date dateExpired) {
        this.dateExpired = dateExpired;
    }

    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    public Map<String, Object> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Map<String, Object> customFields) {
        this.customFields = customFields;
    }
}
