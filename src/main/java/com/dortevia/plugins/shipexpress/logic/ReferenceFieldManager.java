/*
 * Works out two reference strings for a sales, purchase or transfer order, all at construction
 * time. The constructor stores the settings and then runs initReferenceFields. That step picks the
 * customer's row from the customer settings, loads the order through the data manager, and reads
 * up to two field values from it. The values come from the customer row's fields for that order
 * type if the row sets either one; otherwise they come from the global reference-field settings.
 * The getters return the cached strings.
 */
package com.dortevia.plugins.shipexpress.logic;

import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.PurchaseOrder;
import com.dortevia.plugins.shipexpress.model.ReferenceFieldRow;
import com.dortevia.plugins.shipexpress.model.SalesOrder;
import com.dortevia.plugins.shipexpress.model.ShipmentOrderId;
import com.dortevia.plugins.shipexpress.model.TransferOrder;
import com.dortevia.plugins.shipexpress.settings.CustomerSettings;
import com.dortevia.plugins.shipexpress.settings.MainSettings;
import com.dortevia.plugins.shipexpress.settings.ReferenceFieldSettings;
import com.dortevia.sdk.constants.OrderTypeConst;

public class ReferenceFieldManager {

    /**
     * Stays null when no setting applies to this slot; otherwise holds the value's string form,
     * which is "" when the order's value was null.
     */
    private String referenceField1;
    private String referenceField2;
    private final DataManager dataManager;
    private final ShipmentOrderId orderId;
    private final ReferenceFieldSettings referenceFieldSettings;
    private final CustomerSettings customerSettings;
    private final Customer customer;
    /**
     * Customer-specific settings row; stays null when there is no customer, no rows, or no row
     * whose customer id matches.
     */
    private ReferenceFieldRow settingsRow;

    public ReferenceFieldManager(final MainSettings mainSettings, final ShipmentOrderId orderId,
        final DataManager dataManager, final Customer customer) {
        this.referenceFieldSettings = mainSettings.getMiscellaneousSettings()
            .getReferenceFieldSettings();
        this.customerSettings = mainSettings.getCustomerSettings();
        this.orderId = orderId;
        this.dataManager = dataManager;
        this.customer = customer;
        // Must come last, because it reads every field assigned above.
        initReferenceFields();
    }

    /**
     * Wraps the int in an SO order id, so this constructor always resolves sales-order fields.
     */
    public ReferenceFieldManager(final MainSettings mainSettings, final int soId,
        final DataManager dataManager, final Customer customer) {
        this.referenceFieldSettings = mainSettings.getMiscellaneousSettings()
            .getReferenceFieldSettings();
        this.customerSettings = mainSettings.getCustomerSettings();
        this.orderId = ShipmentOrderId.newBuilder().withId(soId).withOrderType(OrderTypeConst.SO)
            .build();
        this.dataManager = dataManager;
        this.customer = customer;
        initReferenceFields();
    }

    private void setReferenceFieldRow() {
        if (customer != null && customerSettings.getReferenceFieldRows() != null) {
            for (ReferenceFieldRow row : customerSettings.getReferenceFieldRows()) {
                // There is no break, so when several rows share the customer id the last one in
                // the list is kept.
                if (row.getCustomer().getId() == customer.getId()) {
                    settingsRow = row;
                }
            }
        }
    }

    private void initReferenceFields() {
        setReferenceFieldRow();
        // Any order type other than SO, PO or TO leaves both reference fields null.
        switch (orderId.getOrderType()) {
        case SO:
            getSoReferenceFields();
            break;
        case PO:
            getPoReferenceFields();
            break;
        case TO:
            getXoReferenceFields();
            break;
        default:
            break;
        }
    }

    private void getXoReferenceFields() {
        TransferOrder xo = dataManager.getTransferOrder(orderId.getId());
        // The customer row replaces the global settings as a whole, not per slot. If the row sets
        // field 1 but not field 2, field 1 comes from the row and field 2 stays null; it does not
        // fall back to the global field 2.
        if (settingsRow != null
            && (settingsRow.getToRefField1() != null || settingsRow.getToRefField2() != null)) {
            if (settingsRow.getToRefField1() != null) {
                referenceField1 =
                    getStringFromObject(settingsRow.getToRefField1().getField(xo));
            }
            if (settingsRow.getToRefField2() != null) {
                referenceField2 =
                    getStringFromObject(settingsRow.getToRefField2().getField(xo));
            }
        } else {
            if (referenceFieldSettings.getXoField1() != null) {
                referenceField1 =
                    getStringFromObject(referenceFieldSettings.getXoField1().getField(xo));
            }
            if (referenceFieldSettings.getXoField2() != null) {
                referenceField2 =
                    getStringFromObject(referenceFieldSettings.getXoField2().getField(xo));
            }
        }
    }

    private void getPoReferenceFields() {
        PurchaseOrder po = dataManager.getPurchaseOrder(orderId.getId());
        // Same rule as for transfer orders, using the row's PO fields and the global PO fields.
        if (settingsRow != null
            && (settingsRow.getPoRefField1() != null || settingsRow.getPoRefField2() != null)) {
            if (settingsRow.getPoRefField1() != null) {
                referenceField1 =
                    getStringFromObject(settingsRow.getPoRefField1().getField(po));
            }
            if (settingsRow.getPoRefField2() != null) {
                referenceField2 =
                    getStringFromObject(settingsRow.getPoRefField2().getField(po));
            }
        } else {
            if (referenceFieldSettings.getPoField1() != null) {
                referenceField1 =
                    getStringFromObject(referenceFieldSettings.getPoField1().getField(po));
            }
            if (referenceFieldSettings.getPoField2() != null) {
                referenceField2 =
                    getStringFromObject(referenceFieldSettings.getPoField2().getField(po));
            }
        }
    }

    private void getSoReferenceFields() {
        SalesOrder so = dataManager.getSalesOrder(orderId.getId());
        // Same rule again, using the SO fields.
        if (settingsRow != null
            && (settingsRow.getSoRefField1() != null || settingsRow.getSoRefField2() != null)) {
            if (settingsRow.getSoRefField1() != null) {
                referenceField1 =
                    getStringFromObject(settingsRow.getSoRefField1().getField(so));
            }
            if (settingsRow.getSoRefField2() != null) {
                referenceField2 =
                    getStringFromObject(settingsRow.getSoRefField2().getField(so));
            }
        } else {
            if (referenceFieldSettings.getSoField1() != null) {
                referenceField1 =
                    getStringFromObject(referenceFieldSettings.getSoField1().getField(so));
            }
            if (referenceFieldSettings.getSoField2() != null) {
                referenceField2 =
                    getStringFromObject(referenceFieldSettings.getSoField2().getField(so));
            }
        }
    }

    public String getReferenceField1() {
        return referenceField1;
    }

    public String getReferenceField2() {
        return referenceField2;
    }

    /**
     * Maps a null field value to "". A configured but empty field therefore reads as "", while an
     * unconfigured slot stays null.
     */
    private String getStringFromObject(Object field) {
        if (field == null) {
            return "";
        }
        return field.toString();
    }
}
