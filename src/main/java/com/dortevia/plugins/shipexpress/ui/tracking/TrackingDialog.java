/*
 * Shows shipment tracking entries as a one-column table in a dialog, and clicking a row opens that
 * entry's tracking URL in the system browser. The constructor builds the table around the model,
 * attaches the click handler and then loads the list. An empty list shows a message and closes the
 * dialog with CANCEL.
 */
package com.dortevia.plugins.shipexpress.ui.tracking;

import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.model.TrackingInfo;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;
import com.dortevia.util.logging.FBLogger;

import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TrackingDialog extends PluginDialog {

    private final List<TrackingInfo> trackingInfoList;
    private final TrackingTableModel tableModel;

    public static final int CANCEL = 300;

    public TrackingDialog(List<TrackingInfo> trackingInfoList) {
        this.trackingInfoList = trackingInfoList;
        // The model must exist before initComponents, because createUIComponents installs it on
        // the table.
        this.tableModel = new TrackingTableModel();
        initComponents();
        setTitle("Tracking");
        setIcon("/images/track24.png");
        // Added only after initComponents, since the table field stays null until
        // createUIComponents assigns it.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                super.mouseClicked(e);
                // The row is read from the captured constructor list, so it must stay the same
                // list the model shows; a click that leaves no row selected (-1) opens nothing.
                if (table.getSelectedRow() != -1) {
                    openLink(trackingInfoList.get(table.getSelectedRow()).getTrackingUrl());
                }
            }
        });
        tableModel.setData(trackingInfoList);
        // This check follows loading, so the dialog closes inside its own constructor and the
        // caller still gets the built instance.
        if (this.trackingInfoList.isEmpty()) {
            UtilGui.showMessageDialog("No tracking info available for this shipment");
            closeDialog(CANCEL);
        }
    }

    /**
     * Does nothing when the platform cannot browse; a malformed URL or a failed browse is printed,
     * shown in an error dialog and logged, not rethrown.
     */
    public static void openLink(String url) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
                Desktop.getDesktop().browse(new URI(url));
            } catch (IOException | URISyntaxException ex) {
                ex.printStackTrace();
                UtilGui.showErrorMessageDialog("Error opening tracking link", "Error");
                FBLogger.error("Failed to open tracking link", ex);
            }

        }
    }


    private void createUIComponents() {
        table = new JTable();
        // Registered for TrackingInfo.class, which is the model's column class, so it draws every
        // cell; the header is dropped since one column needs no title.
        table.setDefaultRenderer(TrackingInfo.class, new TrackingTableCellRenderer());
        table.setTableHeader(null);
        // A throwaway panel supplies only its preferred height, so each row fits one full tracking
        // panel.
        final TrackingPanel dummy = new TrackingPanel();
        final Dimension dimension = dummy.getPreferredSize();
        table.setRowHeight(dimension.height);
        table.setModel(tableModel);
    }


    private void initComponents() {
        createUIComponents();
        scrollPane1 = new JScrollPane();

        Container contentPane = getContentPane();
        // A single 398 by 268 cell holds the scroll pane, which fills it both ways; pack then
        // sizes the dialog to this layout before it is centered on the owner.
        contentPane.setLayout(new GridBagLayout());
        ((GridBagLayout)contentPane.getLayout()).columnWidths = new int[] {398, 0};
        ((GridBagLayout)contentPane.getLayout()).rowHeights = new int[] {268, 0};
        ((GridBagLayout)contentPane.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
        ((GridBagLayout)contentPane.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

        //======== scrollPane1 ========
        scrollPane1.setViewportView(table);
        contentPane.add(scrollPane1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        pack();
        setLocationRelativeTo(getOwner());
    }

    private JScrollPane scrollPane1;
    private JTable table;
}
