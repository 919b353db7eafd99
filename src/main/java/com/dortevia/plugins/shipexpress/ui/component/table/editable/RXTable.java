package com.dortevia.plugins.shipexpress.ui.component.table.editable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * JTable that selects the whole text of a cell when editing starts, for the chosen kinds of
 * start: a key stroke, a mouse click or an action (F2), or all of them (edit).
 */
public class RXTable extends JTable {
    private boolean selectAllForEdit;
    private boolean selectAllForActionEvent;
    private boolean selectAllForKeyEvent;
    private boolean selectAllForMouseEvent;

    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        // Text is selected only when editing really started.
        boolean result = super.editCellAt(row, column, e);
        // A null event, as from editCellAt(row, column), counts as an action start.
        // selectAllForEdit covers every kind.
        if (result && (selectAllForEdit || (e instanceof KeyEvent && selectAllForKeyEvent)
                || (e instanceof MouseEvent && selectAllForMouseEvent)
                || ((e == null || e instanceof ActionEvent) && selectAllForActionEvent))) {
            Component editor = getEditorComponent();
            // Only text editors are selected; other editors, such as check boxes, are left as they
            // are.
            if (editor instanceof JTextComponent text) {
                // After a mouse click the caret is placed later, so the selection must wait for it.
                if (e instanceof MouseEvent) {
                    SwingUtilities.invokeLater(text::selectAll);
                } else {
                    text.selectAll();
                }
            }
        }
        return result;
    }

    public void setSelectAllForEdit(boolean selectAllForEdit) {
        this.selectAllForEdit = selectAllForEdit;
    }

    public void setSelectAllForActionEvent(boolean selectAllForActionEvent) {
        this.selectAllForActionEvent = selectAllForActionEvent;
    }

    public void setSelectAllForKeyEvent(boolean selectAllForKeyEvent) {
        this.selectAllForKeyEvent = selectAllForKeyEvent;
    }

    public void setSelectAllForMouseEvent(boolean selectAllForMouseEvent) {
        this.selectAllForMouseEvent = selectAllForMouseEvent;
    }
}
