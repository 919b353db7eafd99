/*
 * Holds the full list of shipment rows and shows a filtered subset of them in a
 * ShipmentSelectionPanel. The customer and carrier/service combos each rerun one filter over that
 * full list, and the select-all box marks or clears the rows shown at that moment. setRows, or
 * init, must run first, because it replaces the kept list and rebuilds both combos' choices from
 * the same rows. The purchase button only raises a property change, so a listener does the buying.
 */
package com.dortevia.plugins.shipexpress.ui.batchshipping;

import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.plugins.shipexpress.logic.BatchShippingLogic;
import com.dortevia.plugins.shipexpress.model.BatchCarrierServiceRow;
import com.dortevia.plugins.shipexpress.model.BatchCustomerRow;
import com.dortevia.plugins.shipexpress.model.FBFilterCarrierService;
import com.dortevia.plugins.shipexpress.model.FBFilterCustomer;
import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.plugins.shipexpress.ui.shipmentselection.ShipmentSelectionPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shipments to check for a batch, narrowed by customer and by carrier/service (the blank entry of
 * each filter shows all). Only the shown rows count as selected. The purchase button fires the
 * property "purchase"; the wizard hides it and buys from its last step.
 */
public class BatchShippingSelectionPanel extends JPanel {
    private final ShipmentSelectionPanel selectionPanel = new ShipmentSelectionPanel();
    private final FBComboBox<BatchCustomerRow> cboCustomer = new FBComboBox<>();
    private final FBComboBox<BatchCarrierServiceRow> cboCarrierService = new FBComboBox<>();
    private final JCheckBox chkSelectAll = new JCheckBox("Select all");
    private final JButton btnPurchase = new JButton("Purchase");
    /**
     * The unfiltered list. applyFilters always filters from this list rather than from the shown
     * subset, so loosening a filter brings hidden rows back.
     */
    private List<ShipmentRow> allRows = new ArrayList<>();

    public BatchShippingSelectionPanel() {
        super(new BorderLayout());
        JPanel filters = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filters.add(new JLabel("Customer:"));
        filters.add(cboCustomer);
        filters.add(new JLabel("Carrier/Service:"));
        filters.add(cboCarrierService);
        filters.add(chkSelectAll);
        cboCustomer.setPreferredSize(new Dimension(160, 24));
        cboCarrierService.setPreferredSize(new Dimension(200, 24));
        // Both combos call the same handler, so each change applies the current state of both
        // filters together.
        cboCustomer.addActionListener(e -> applyFilters());
        cboCarrierService.addActionListener(e -> applyFilters());
        // This acts only on the rows shown at click time; applyFilters does not re-apply the box's
        // state when it passes a new list.
        chkSelectAll.addActionListener(e -> selectionPanel.setAllSelected(chkSelectAll.isSelected()));
        // The old and new values differ (false to true), so firePropertyChange sends an event on
        // every click.
        btnPurchase.addActionListener(e -> firePropertyChange("purchase", false, true));
        JScrollPane scrollPane = new JScrollPane(selectionPanel);
        scrollPane.setPreferredSize(new Dimension(560, 330));
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(btnPurchase);
        add(filters, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
    }

    public void init(BatchShippingLogic logic) {
        setRows(logic.getShipmentList());
    }

    public void setRows(List<ShipmentRow> rows) {
        // The list is kept by reference, not copied.
        allRows = rows;
        cboCustomer.setFilter(new FBFilterCustomer(rows), BatchCustomerRow.getCustomerSettings());
        cboCarrierService.setFilter(new FBFilterCarrierService(rows), BatchCarrierServiceRow.getCarrierServiceSettings());
        selectionPanel.setRows(rows);
    }

    private void applyFilters() {
        BatchCustomerRow customer = cboCustomer.getSelectedData();
        BatchCarrierServiceRow carrierService = cboCarrierService.getSelectedData();
        // A null selection, which is the blank entry, turns that filter off. Customers are matched
        // by name, so choosing a customer named "A" keeps only rows whose getCustomerName equals
        // "A".
        String customerName = customer == null ? null : customer.getBatchShipmentRow().getCustomerName();
        // A row passes only when both carrier and service match through Objects.equals, so a null
        // carrier on both sides counts as a match.
        ShipmentRow service = carrierService == null ? null : carrierService.getBatchShipmentRow();
        selectionPanel.setRows(allRows.stream()
                .filter(row -> customerName == null || customerName.equals(row.getCustomerName()))
                .filter(row -> service == null || Objects.equals(service.getCarrier(), row.getCarrier())
                        && Objects.equals(service.getService(), row.getService()))
                .collect(Collectors.toList()));
    }

    /**
     * The selection comes from the selection panel, which holds only the filtered rows.
     */
    public List<ShipmentRow> getSelectedRows() {
        return selectionPanel.getSelectedRows();
    }

    public void setPurchaseButtonVisible(boolean visible) {
        btnPurchase.setVisible(visible);
    }
}
