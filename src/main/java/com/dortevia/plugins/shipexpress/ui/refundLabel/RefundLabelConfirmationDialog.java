/*
 * Shows a fixed question asking whether to refund all labels for a shipment, with Cancel and Yes
 * buttons. A click on either button and the Enter key both lead to closeDialog with the matching
 * result. initComponents builds the whole layout once in the constructor and finishes by packing
 * the dialog and centring it on its owner; the title and icon are set after that.
 */
package com.dortevia.plugins.shipexpress.ui.refundLabel;

import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Modal yes/cancel prompt. Callers read the close result: ACCEPT for Yes, CANCEL for Cancel.
 */
public class RefundLabelConfirmationDialog extends PluginDialog {
    private JPanel panel1;
    private FBLabel lblConfirmText;
    private JButton btnCancel;
    private JButton btnSubmit;

    public RefundLabelConfirmationDialog() {
        super();
        initComponents();
        this.setTitle("Refund Confirmation");
        this.setIconImage(getImage("/images/refund.png"));
    }

    /**
     * Enter acts only on whichever button holds focus; if neither does, pressing Enter leaves the
     * dialog open.
     */
    @Override
    protected void enterKeyPressed(ActionEvent evt) {
        if (btnSubmit.hasFocus()) {
            btnSubmitActionPerformed();
        }
        if (btnCancel.hasFocus()) {
            btnCancelActionPerformed();
        }
    }

    private void btnSubmitActionPerformed() {
        this.closeDialog(ACCEPT);
    }

    private void btnCancelActionPerformed() {
        this.closeDialog(CANCEL);
    }

    private void initComponents() {
        panel1 = new JPanel();
        lblConfirmText = new FBLabel();
        btnCancel = new JButton();
        btnSubmit = new JButton();

        //======== this ========
        this.setResizable(false);
        // Modal, so setVisible blocks until closeDialog runs and the caller can read the result on
        // the next line.
        this.setModal(true);
        Container contentPane = this.getContentPane();
        contentPane.setLayout(new BorderLayout());

        //======== panel1 ========
        {
            // Six columns and six rows; each weights array ends in a 1.0E-4 filler entry, so extra
            // space goes to the trailing empty column and row instead of stretching the content.
            panel1.setLayout(new GridBagLayout());
            ((GridBagLayout)panel1.getLayout()).columnWidths = new int[] {78, 24, 61, 0, 99, 0};
            ((GridBagLayout)panel1.getLayout()).rowHeights = new int[] {21, 0, 0, 0, 17, 0};
            ((GridBagLayout)panel1.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
            ((GridBagLayout)panel1.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

            //---- lblConfirmText ----
            lblConfirmText.setText("Would you like to refund all labels for this shipment?");
            lblConfirmText.setHorizontalAlignment(SwingConstants.CENTER);
            lblConfirmText.setMargin(new Insets(10, 6, 10, 6));
            // The label spans columns 0 to 4 of row 1, so it is centred across both buttons.
            panel1.add(lblConfirmText, new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 0), 0, 0));

            //---- btnCancel ----
            btnCancel.setText("Cancel");
            btnCancel.addActionListener(e -> btnCancelActionPerformed());
            // Cancel spans columns 1 and 2 (24 + 61 = 85 pixels minimum), while Yes sits alone in
            // column 3, whose zero minimum lets its own preferred width decide.
            panel1.add(btnCancel, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

            //---- btnSubmit ----
            btnSubmit.setText("Yes");
            btnSubmit.addActionListener(e -> btnSubmitActionPerformed());
            panel1.add(btnSubmit, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));
        }
        contentPane.add(panel1, BorderLayout.CENTER);
        // Pack runs first so that setLocationRelativeTo centres the dialog using its final size.
        this.pack();
        this.setLocationRelativeTo(this.getOwner());
    }
}
