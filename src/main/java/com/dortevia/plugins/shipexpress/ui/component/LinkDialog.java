/*
 * Builds a modal message dialog that shows a description above a given link component, with an OK
 * button that disposes the dialog.
 */
package com.dortevia.plugins.shipexpress.ui.component;

import com.dortevia.gui.misc.FBLinkInternet;
import com.dortevia.gui.textfield.FBLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Message dialog with a description and a clickable help link.
 */
public class LinkDialog extends PluginFBDialog {

    public LinkDialog(String description, String title, FBLinkInternet link) {
        setTitle(title);
        FBLabel lblDescription = new FBLabel();
        lblDescription.setText(description);
        JButton btnOk = new JButton("OK");
        btnOk.addActionListener(e -> dispose());
        JPanel pnlMain = new JPanel(new BorderLayout(0, 10));
        pnlMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlMain.add(lblDescription, BorderLayout.NORTH);
        // A Swing component has only one parent, so adding the link moves it out of any container
        // that held it before.
        pnlMain.add(link, BorderLayout.CENTER);
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnOk);
        pnlMain.add(pnlButtons, BorderLayout.SOUTH);
        getContentPane().add(pnlMain);
        // Pressing Enter activates OK.
        getRootPane().setDefaultButton(btnOk);
        pack();
        // The owner comes from PluginFBDialog; when it is null, setLocationRelativeTo centres the
        // dialog on the screen.
        setLocationRelativeTo(getOwner());
    }
}
