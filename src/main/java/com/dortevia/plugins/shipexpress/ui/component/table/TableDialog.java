package com.dortevia.plugins.shipexpress.ui.component.table;

import com.dortevia.plugins.shipexpress.ui.component.PluginDialog;
import com.dortevia.plugins.shipexpress.ui.component.table.model.DialogContentPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.function.BooleanSupplier;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Edits one table row through its content panel. Save closes with ACCEPT (100), "Save & Next"
 * with CANCEL (200: the table applies the row and opens the next one), Cancel or closing the
 * window with DISCARD, which the table ignores. Subclasses reuse it around other content.
 */
public class TableDialog extends PluginDialog {
    public static final int DISCARD = 0;

    private final BooleanSupplier isValid;
    private final int saveOption;

    /**
     * showSecondButton offers "Save & Next" besides Save and Cancel.
     */
    public TableDialog(DialogContentPanel<?> content, boolean showSecondButton) {
        // The content's own isDataValid decides whether Save may close.
        this(content.getTitle(), content, content::isDataValid, ACCEPT, "Save", showSecondButton);
    }

    /**
     * The save button (saveText) closes with saveOption once isValid holds; isValid shows its own
     * error.
     */
    protected TableDialog(String title, JComponent content, BooleanSupplier isValid, int saveOption, String saveText,
                          boolean showSecondButton) {
        this.isValid = isValid;
        this.saveOption = saveOption;
        setTitle(title);
        JButton btnSave = new JButton(saveText);
        btnSave.addActionListener(e -> save(saveOption));
        JButton btnNext = new JButton("Save & Next");
        // "Save & Next" is validated like Save but closes with CANCEL.
        btnNext.addActionListener(e -> save(CANCEL));
        btnNext.setVisible(showSecondButton);
        JButton btnCancel = new JButton("Cancel");
        btnCancel.addActionListener(e -> closeDialog(DISCARD));

        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnNext);
        pnlButtons.add(btnSave);
        pnlButtons.add(btnCancel);
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);

        // The window close is handled by the listener below, so closing the window gives DISCARD
        // rather than a plain dispose.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeDialog(DISCARD);
            }
        });
        pack();
        setLocationRelativeTo(getOwner());
    }

    @Override
    protected void enterKeyPressed(ActionEvent evt) {
        // Enter behaves like the save button, including its validation.
        save(saveOption);
    }

    private void save(int option) {
        // While data is invalid the dialog stays open; isValid shows the error.
        if (isValid.getAsBoolean()) {
            closeDialog(option);
        }
    }
}
