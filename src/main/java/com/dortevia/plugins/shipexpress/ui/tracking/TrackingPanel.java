package com.dortevia.plugins.shipexpress.ui.tracking;

import com.dortevia.plugins.shipexpress.model.TrackingInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Draws one label's tracking entry: its tracking number (marked when it is a return label) over
 * the tracking link that a click on the row opens.
 */
public class TrackingPanel extends JPanel {
    /**
     * A single space rather than empty text gives each grid row a text height before init runs.
     */
    private final JLabel lblNumber = new JLabel(" ");
    private final JLabel lblLink = new JLabel(" ");

    public TrackingPanel() {
        super(new GridLayout(2, 1));
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY),
                BorderFactory.createEmptyBorder(4, 6, 4, 6)));
        setBackground(Color.WHITE);
        lblNumber.setFont(lblNumber.getFont().deriveFont(Font.BOLD));
        lblLink.setForeground(Color.BLUE);
        add(lblNumber);
        add(lblLink);
    }

    public void init(TrackingInfo info) {
        // The return marker is added only for return labels.
        lblNumber.setText("Tracking #: " + info.getTrackingNumber() + (info.isReturn() ? " (return label)" : ""));
        // The HTML wrapper underlines the link; a null link shows fixed text instead.
        lblLink.setText(info.getTrackingUrl() == null ? "No tracking link" : "<html><u>" + info.getTrackingUrl() + "</u></html>");
    }
}
