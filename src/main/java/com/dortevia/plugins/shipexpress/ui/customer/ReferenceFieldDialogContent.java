/*
 * Builds the dialog body for one customer's label reference row. The constructor loads the sales
 * and purchase order custom fields into their combos, and the transfer order combos get the
 * built-in transfer order fields followed by the custom ones. init stores the table's existing
 * rows and fills the customer list. setSettings shows a row and getSettings reads one back. The
 * static fieldCombo, select and selected helpers keep a leading null entry meaning "no field" and
 * match saved fields by id and name; the settings panels import them for their own field combos.
 * Validation needs init to have run first, because the duplicate check reads the stored rows.
 */
package com.dortevia.plugins.shipexpress.ui.customer;

import com.dortevia.plugins.shipexpress.constants.fields.MappingField;
import com.dortevia.plugins.shipexpress.constants.fields.TransferOrderFields;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.model.Customer;
import com.dortevia.plugins.shipexpress.model.PurchaseOrder;
import com.dortevia.plugins.shipexpress.model.ReferenceFieldRow;
import com.dortevia.plugins.shipexpress.model.SalesOrder;
import com.dortevia.plugins.shipexpress.model.TransferOrder;
import com.dortevia.plugins.shipexpress.ui.component.table.model.DialogContentPanel;
import com.dortevia.sdk.constants.RecordTypeConst;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Chooses a customer and the fields printed as label references 1 and 2 for its sales, purchase
 * and transfer orders: the orders' custom fields, and the transfer order fields. One row per
 * customer.
 */
public class ReferenceFieldDialogContent extends DialogContentPanel<ReferenceFieldRow> {
    private final JComboBox<Customer> cboCustomer = CustomerTableDialogContentPanel.createCustomerCombo();
    private final JComboBox<MappingField<SalesOrder>> cboSo1;
    private final JComboBox<MappingField<SalesOrder>> cboSo2;
    private final JComboBox<MappingField<PurchaseOrder>> cboPo1;
    private final JComboBox<MappingField<PurchaseOrder>> cboPo2;
    private final JComboBox<MappingField<TransferOrder>> cboTo1;
    private final JComboBox<MappingField<TransferOrder>> cboTo2;
    /**
     * Rows already in the table, set by init. isDuplicate compares the chosen customer's id
     * against each of them.
     */
    private List<ReferenceFieldRow> rows;
    /**
     * Kept until init, which hands it to CustomerTableDialogContentPanel.loadCustomers.
     */
    private final int recordCustomerId;

    /**
     * recordCustomerId is the open customer in a customer's view, the only one offered; 0 offers all.
     */
    public ReferenceFieldDialogContent(DataManager dataManager, int recordCustomerId) {
        this.recordCustomerId = recordCustomerId;
        // The fetched custom fields are copied into new lists. Each list feeds both combos of its
        // order type, so those two combos hold the same field objects.
        List<MappingField<SalesOrder>> soFields = new ArrayList<>(dataManager.<SalesOrder>getCustomFields(RecordTypeConst.SO));
        List<MappingField<PurchaseOrder>> poFields = new ArrayList<>(dataManager.<PurchaseOrder>getCustomFields(RecordTypeConst.PO));
        // Transfer orders list their built-in fields first and their custom fields after them, in
        // that order in the combo.
        List<MappingField<TransferOrder>> toFields = new ArrayList<>(Arrays.asList(TransferOrderFields.values()));
        toFields.addAll(dataManager.<TransferOrder>getCustomFields(RecordTypeConst.TO));
        cboSo1 = fieldCombo(soFields);
        cboSo2 = fieldCombo(soFields);
        cboPo1 = fieldCombo(poFields);
        cboPo2 = fieldCombo(poFields);
        cboTo1 = fieldCombo(toFields);
        cboTo2 = fieldCombo(toFields);
        setLayout(new GridBagLayout());
        addRow("Customer:", cboCustomer);
        addRow("SO Ref 1:", cboSo1);
        addRow("SO Ref 2:", cboSo2);
        addRow("PO Ref 1:", cboPo1);
        addRow("PO Ref 2:", cboPo2);
        addRow("TO Ref 1:", cboTo1);
        addRow("TO Ref 2:", cboTo2);
    }

    /**
     * A combo of the given fields by name, led by an empty entry for "no field".
     */
    public static <T> JComboBox<MappingField<T>> fieldCombo(List<MappingField<T>> fields) {
        JComboBox<MappingField<T>> combo = new JComboBox<>();
        // Index 0 is the null entry. select falls back to it, and selected returns null when it is
        // chosen.
        combo.addItem(null);
        fields.forEach(combo::addItem);
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                                                          boolean cellHasFocus) {
                // Anything that is not a field, which here means the null entry, is drawn as a
                // single space rather than as the text of null.
                return super.getListCellRendererComponent(list, value instanceof MappingField<?> field ? field.getName() : " ",
                        index, isSelected, cellHasFocus);
            }
        });
        return combo;
    }

    /**
     * Selects the field with the same id and name (custom fields are new objects on each load).
     */
    public static <T> void select(JComboBox<MappingField<T>> combo, MappingField<T> field) {
        // Starting at the empty entry means a null field, or a field no longer in the list, leaves
        // "no field" selected.
        combo.setSelectedIndex(0);
        // The loop starts at 1 to skip the null entry, whose getId call would fail. A null field
        // skips the loop entirely.
        for (int i = 1; field != null && i < combo.getItemCount(); i++) {
            MappingField<T> item = combo.getItemAt(i);
            // Both id and name must match. For example, a saved field with id 5 named Ref selects
            // the loaded entry with id 5 and name Ref, but not one renamed since. If several
            // entries match, the last one stays selected because the loop does not stop.
            if (item.getId() == field.getId() && item.getName().equals(field.getName())) {
                combo.setSelectedIndex(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> MappingField<T> selected(JComboBox<MappingField<T>> combo) {
        // getSelectedItem returns Object, hence the unchecked cast; the leading entry yields null.
        return (MappingField<T>) combo.getSelectedItem();
    }

    private Customer getCustomer() {
        return (Customer) cboCustomer.getSelectedItem();
    }

    private boolean isDuplicate() {
        // Compares customer ids rather than objects, so a customer reloaded into the combo still
        // matches its row. getCustomer must be non-null here, which isDataValidSimple ensures by
        // checking it first.
        return rows.stream().anyMatch(row -> row.getCustomer().getId() == getCustomer().getId());
    }

    @Override
    public void init(List<ReferenceFieldRow> rows) {
        // Must run before isDataValidSimple, since isDuplicate streams this list.
        this.rows = rows;
        CustomerTableDialogContentPanel.loadCustomers(cboCustomer, recordCustomerId);
    }

    @Override
    public boolean isDataValidSimple() {
        // The null check comes first, so isDuplicate never sees a missing customer.
        return getCustomer() != null && !isDuplicate();
    }

    @Override
    public String getErrorMessage() {
        // Tells the two failures apart only by whether a customer is selected; any other failure
        // is reported as the duplicate.
        return getCustomer() == null ? "You must select a customer." : "This customer already has reference fields.";
    }

    @Override
    public void setSettings(ReferenceFieldRow row) {
        // Each of the six fields goes through select, so a field missing from the current lists
        // shows as empty.
        CustomerTableDialogContentPanel.selectCustomer(cboCustomer, row.getCustomer());
        select(cboSo1, row.getSoRefField1());
        select(cboSo2, row.getSoRefField2());
        select(cboPo1, row.getPoRefField1());
        select(cboPo2, row.getPoRefField2());
        select(cboTo1, row.getToRefField1());
        select(cboTo2, row.getToRefField2());
    }

    @Override
    public ReferenceFieldRow getSettings() {
        // Builds a fresh row on every call; a combo left on its empty entry gives a null field.
        return ReferenceFieldRow.ReferenceFieldRowBuilder.aReferenceFieldRow()
                .withCustomer(getCustomer())
                .withSoRefField1(selected(cboSo1))
                .withSoRefField2(selected(cboSo2))
                .withPoRefField1(selected(cboPo1))
                .withPoRefField2(selected(cboPo2))
                .withToRefField1(selected(cboTo1))
                .withToRefField2(selected(cboTo2))
                .build();
    }

    @Override
    public String getTitle() {
        return "Customer Label References";
    }
}
