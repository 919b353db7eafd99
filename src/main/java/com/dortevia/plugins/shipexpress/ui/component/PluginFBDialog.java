package com.dortevia.plugins.shipexpress.ui.component;

import com.dortevia.gui.util.UtilGui;

import javax.swing.JDialog;

/**
 * Root of the plug-in's dialogs: a modal dialog owned by the client's main window (no owner when
 * the client has none), disposed when closed. Its content pane is the JRootPane's JPanel.
 */
public class PluginFBDialog extends JDialog {

    public PluginFBDialog() {
        // The dialog is modal, so setVisible(true) blocks the caller until it closes.
        super(UtilGui.getParentFrame(), true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
