/*
 * Displays one shipment as a checkbox beside three text lines: the number and customer, the
 * carrier and service with the last change date, and a red message line. init copies a ShipmentRow
 * into these controls and can be called again for another row.
 */
package com.dortevia.plugins.shipexpress.ui.shipmentselection;

import com.dortevia.plugins.shipexpress.model.ShipmentRow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Draws one shipment row of the selection table: its checked flag, number and customer, carrier
 * and service with the last change date, and the row's message, if any, in red.
 */
public class ShipmentPanel extends JPanel {
    private final JCheckBox chkChecked = new JCheckBox();
    private final JLabel lblShipment = new JLabel();
    private final JLabel lblCarrier = new JLabel();
    private final JLabel lblMessage = new JLabel();

    public ShipmentPanel() {
        setLayout(new BorderLayout(6, 0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY));
        chkChecked.setOpaque(false);
        lblShipment.setFont(lblShipment.getFont().deriveFont(Font.BOLD));
        lblMessage.setForeground(Color.RED);
        // The grid always keeps three lines, so a row with no message reserves the same height as
        // one with a message.
        JPanel text = new JPanel(new GridLayout(3, 1));
        text.setOpaque(false);
        text.add(lblShipment);
        text.add(lblCarrier);
        text.add(lblMessage);
        add(chkChecked, BorderLayout.WEST);
        add(text, BorderLayout.CENTER);
        setBackground(Color.WHITE);
    }

    public void init(ShipmentRow row) {
        chkChecked.setSelected(row.isChecked());
        // For example, shipment 1001 with no customer shows just "1001".
        lblShipment.setText(row.getShipmentNum() + (row.getCustomerName() == null ? "" : " - " + row.getCustomerName()));
        // A carrier of "USPS" with no service shows "USPS", and no carrier with service "Priority"
        // shows " / Priority".
        String carrier = (row.getCarrier() == null ? "" : row.getCarrier()) + (row.getService() == null ? "" : " / " + row.getService());
        if (row.getDateLastModified() != null) {
            // The date uses the default locale's short date and time, after three spaces.
            carrier += "   " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(row.getDateLastModified());
        }
        lblCarrier.setText(carrier);
        lblMessage.setText(row.getMessage() == null ? "" : row.getMessage());
    }
}
