/*
 * Mutable bean implementing HasCustomFields for a transfer order. Each of its eight fields has a
 * matching getter and setter with no checks, so every value reads back exactly as set and unset
 * ones read as null.
 */
package com.dortevia.plugins.shipexpress.model;

import java.util.Date;
import java.util.Map;

/**
 * The transfer order values that reference fields can be taken from.
 */
public class TransferOrder implements HasCustomFields {
    /**
     * Boxed Integer, so an order without an id returns null here rather than 0.
     */
    private Integer id;
    private String number;
    private String note;
    /**
     * The four dates are stored and returned by reference, so changing a returned Date changes the
     * one held here.
     */
    private Date dateCreated;
    private Date dateIssued;
    private Date dateScheduled;
    private Date dateCompleted;
    /**
     * Null until set; the same map object is returned, so changes made by the caller show through.
     */
    private Map<String, Object> customFields;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateIssued() {
        return dateIssued;
    }

    public void setDateIssued(Date dateIssued) {
        this.dateIssued = dateIssued;
    }

    public Date getDateScheduled() {
        return dateScheduled;
    }

    public void setDateScheduled(Date dateScheduled) {
        this.dateScheduled = dateScheduled;
    }

    public Date getDateCompleted() {
        return dateCompleted;
    }

    public void setDateCompleted(Date dateCompleted) {
        this.dateCompleted = dateCompleted;
    }

    public Map<String, Object> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Map<String, Object> customFields) {
        this.customFields = customFields;
    }
}
