/*
 * Shows the details of a scheduled pickup as label and value pairs in a two-column grid, above a
 * Close button. setData fills the grid and then sizes and places the dialog, so it has to be
 * called before the dialog is shown. Both Close and the Enter key close the dialog with ACCEPT.
 */
package com.dortevia.plugins.shipexpress.ui.pickup;

import com.dortevia.plugins.shipexpress.channel.model.PickupConfirmation;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Read-only view of a scheduled pickup: confirmation code, status, confirmed window, cancel-by
 * time, time zone and the shipments it covers.
 */
public class PickupConfirmationDialog extends PluginDialog {
    /**
     * A row count of zero lets the grid grow with its content, and each addField call fills
     * exactly one row of two cells.
     */
    private final JPanel fields = new JPanel(new GridLayout(0, 2, 8, 4));

    public PickupConfirmationDialog() {
        setTitle("USPS Pickup Confirmation");
        setIcon("/images/pickup24.png");
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JButton btnClose = new JButton("Close");
        btnClose.addActionListener(e -> closeDialog(ACCEPT));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnClose);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    @Override
    protected void enterKeyPressed(java.awt.event.ActionEvent evt) {
        closeDialog(ACCEPT);
    }

    public void setData(PickupConfirmation confirmation, List<String> fbShipmentNumbers) {
        // Clearing the grid first lets setData be called again without stacking a second set of
        // rows under the first.
        fields.removeAll();
        addField("Confirmation Code:", confirmation.getConfirmationCode());
        addField("Status:", confirmation.getStatus());
        addField("Confirmed Start:", confirmation.getConfirmedStartTime());
        addField("Confirmed End:", confirmation.getConfirmedEndTime());
        addField("Cancel By:", confirmation.getCancelByTime());
        addField("Time Zone:", confirmation.getTimeZone());
        // A null list shows an empty value, and a list such as ["1001", "1002"] shows "1001,
        // 1002".
        addField("Shipments:", fbShipmentNumbers == null ? "" : String.join(", ", fbShipmentNumbers));
        // Packing after the rows are added sizes the dialog to fit them.
        pack();
        setLocationRelativeTo(getOwner());
    }

    private void addField(String label, String value) {
        fields.add(new JLabel(label));
        // Objects.toString turns a null value into an empty label, so a confirmation with a
        // missing field still keeps its row.
        fields.add(new JLabel(Objects.toString(value, "")));
    }
}
