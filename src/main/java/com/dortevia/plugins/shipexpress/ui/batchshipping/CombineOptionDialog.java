package com.dortevia.plugins.shipexpress.ui.batchshipping;

import com.dortevia.plugins.shipexpress.constants.CombineOption;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks whether the batch's labels go into one file or stay separate. COMBINE is the save option
 * of the combine button; keeping them separate or closing the window gives CANCEL. With "remember"
 * ticked the answer becomes the stored combine option, so the question is not asked again.
 */
public class CombineOptionDialog extends PluginDialog {
    /**
     * COMBINE equals ACCEPT, so a caller can test the save option against either.
     */
    public static final int COMBINE = ACCEPT;

    private final PropertyManager propertyManager;
    private final JCheckBox chkRemember = new JCheckBox("Remember my choice");

    public CombineOptionDialog(PropertyManager propertyManager) {
        this.propertyManager = propertyManager;
        setTitle("Combine Labels");
        JButton btnCombine = new JButton("Combine");
        JButton btnSeparate = new JButton("Keep Separate");
        btnCombine.addActionListener(e -> choose(CombineOption.COMBINE, COMBINE));
        // Keep Separate closes with CANCEL, the same result as closing the window.
        btnSeparate.addActionListener(e -> choose(CombineOption.SEPARATE, CANCEL));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(chkRemember);
        buttons.add(btnSeparate);
        buttons.add(btnCombine);
        JLabel label = new JLabel("Combine the labels of this batch into one file?");
        label.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(label, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * The answer is stored only when Remember is ticked. Otherwise the question comes back next
     * time.
     */
    private void choose(CombineOption option, int saveOption) {
        if (chkRemember.isSelected()) {
            propertyManager.setLabelCombineOption(option);
        }
        closeDialog(saveOption);
    }
}
