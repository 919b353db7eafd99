/*
 * Collects a pickup request, with the shipment selection panel in the centre and the form and
 * buttons below it. The caller passes the candidate rows through setRows before showing the
 * dialog. Schedule runs submit, which closes with ACCEPT only when every check passes; otherwise
 * it shows one error and the dialog stays open. After ACCEPT, getSpecs reads the specs straight
 * from the controls. Cancel closes with CANCEL.
 */
package com.dortevia.plugins.shipexpress.ui.pickup;

import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.textfield.FBTextField;
import com.dortevia.plugins.shipexpress.logic.AddressFilter;
import com.dortevia.plugins.shipexpress.model.ShipmentRow;
import com.dortevia.plugins.shipexpress.ui.address.PluginAddressRowDataSettings;
import com.dortevia.plugins.shipexpress.ui.batchshipping.BatchShippingSelectionPanel;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;
import com.dortevia.row.address.data.AddressRowData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Form for a USPS pickup: the shipments to collect (checked in a filterable list), the pickup
 * address (an address of a location group), the earliest and latest pickup time, where the
 * parcels wait, instructions and a contact e-mail. Schedule closes with ACCEPT (100).
 */
public class PickupDialog extends PluginDialog {
    /**
     * An array-backed JComboBox selects its first item, so "Front Door" is the default package
     * location.
     */
    private static final String[] LOCATION_TYPES = {"Front Door", "Back Door", "Side Door", "Knock on Door/Ring Bell",
            "Mail Room", "Office", "Reception", "In/At Mailbox", "Security Deck", "Shipping Dock", "Other"};
    /**
     * The empty first entry makes "no building type" the default, and getSpecs then passes ""
     * rather than null.
     */
    private static final String[] BUILDING_TYPES = {"", "apartment", "building", "department", "floor", "room", "suite"};

    /**
     * Its purchase button is hidden at construction because this panel is used here only to pick
     * which shipments to collect.
     */
    private final BatchShippingSelectionPanel selectionPanel = new BatchShippingSelectionPanel();
    private final FBComboBox<AddressRowData> cboAddress = new FBComboBox<>();
    /**
     * The two spinners start tomorrow at 9:00 and 17:00, so the default window already passes the
     * time check in submit.
     */
    private final JSpinner spnEarliest = dateSpinner(9);
    private final JSpinner spnLatest = dateSpinner(17);
    private final JComboBox<String> cboLocationType = new JComboBox<>(LOCATION_TYPES);
    private final JComboBox<String> cboBuildingType = new JComboBox<>(BUILDING_TYPES);
    private final FBTextField txtInstructions = new FBTextField();
    private final FBTextField txtEmail = new FBTextField();

    public PickupDialog() {
        setTitle("USPS Pickup");
        setIcon("/images/pickup24.png");
        selectionPanel.setPurchaseButtonVisible(false);
        AddressFilter addressFilter = new AddressFilter();
        // The address combo is limited by an AddressFilter set to filter on location group.
        addressFilter.filterOnLocationGroup();
        cboAddress.setFilter(addressFilter, PluginAddressRowDataSettings.getSettings());

        JPanel form = new JPanel(new GridBagLayout());
        addRow(form, 0, "Pickup Address:", cboAddress);
        addRow(form, 1, "Earliest Pickup:", spnEarliest);
        addRow(form, 2, "Latest Pickup:", spnLatest);
        addRow(form, 3, "Package Location:", cboLocationType);
        addRow(form, 4, "Building Type:", cboBuildingType);
        addRow(form, 5, "Instructions:", txtInstructions);
        addRow(form, 6, "E-mail:", txtEmail);

        JButton btnSchedule = new JButton("Schedule Pickup");
        JButton btnCancel = new JButton("Cancel");
        btnSchedule.addActionListener(e -> submit());
        btnCancel.addActionListener(e -> closeDialog(CANCEL));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnCancel);
        buttons.add(btnSchedule);

        JPanel south = new JPanel(new BorderLayout());
        south.add(form, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(selectionPanel, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        // Packing runs after every component is added, so the first layout fits the whole form.
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * A spinner over date and time, starting tomorrow at the given hour.
     */
    private static JSpinner dateSpinner(int hour) {
        // Calendar.add normalises the date, so a dialog opened on the 31st of a month starts on
        // the 1st of the next month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Null minimum and maximum leave the spinner unbounded, and MINUTE is the field the model
        // steps.
        JSpinner spinner = new JSpinner(new SpinnerDateModel(calendar.getTime(), null, null, Calendar.MINUTE));
        // Uses a 12-hour clock with an AM/PM marker, for example 06/02/2025 09:00 AM.
        spinner.setEditor(new JSpinner.DateEditor(spinner, "MM/dd/yyyy hh:mm a"));
        return spinner;
    }

    /**
     * Labels go in column 0 with no weight. Fields go in column 1 with weightx 1.0 and horizontal
     * fill, so any extra width the dialog gets goes to the fields.
     */
    private static void addRow(JPanel form, int row, String label, Component field) {
        Insets insets = new Insets(2, 6, 2, 6);
        form.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        form.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    }

    public void setRows(List<ShipmentRow> rows) {
        selectionPanel.setRows(rows);
    }

    private void submit() {
        // The order of the checks decides which single error appears: with no shipments and no
        // address, only "No shipments selected." is shown.
        if (selectionPanel.getSelectedRows().isEmpty()) {
            showErrorDialog("No shipments selected.", "Error");
        } else if (cboAddress.getSelectedData() == null) {
            showErrorDialog("Select the pickup address.", "Error");
        } else if (!((Date) spnLatest.getValue()).after((Date) spnEarliest.getValue())) {
            showErrorDialog("The latest pickup time must be after the earliest.", "Error");
        } else {
            closeDialog(ACCEPT);
        }
    }

    /**
     * The form's values; the caller sets the test flag.
     */
    public PickupSpecs getSpecs() {
        // Shipments are the ids of the rows selected in the panel, in the order getSelectedRows
        // returns them, and the address is the combo's selected id.
        return PickupSpecs.newBuilder()
                .withShipments(selectionPanel.getSelectedRows().stream().map(ShipmentRow::getShipmentId).collect(Collectors.toList()))
                .withAddressId(cboAddress.getSelectedID())
                .withEarliestDate((Date) spnEarliest.getValue())
                .withLatestDate((Date) spnLatest.getValue())
                .withLocationType((String) cboLocationType.getSelectedItem())
                .withBuildingType((String) cboBuildingType.getSelectedItem())
                .withInstructions(txtInstructions.getText())
                .withEmail(txtEmail.getText())
                .build();
    }
}
