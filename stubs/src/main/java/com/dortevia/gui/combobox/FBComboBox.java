// Stand-in for the client SDK's filter combo box: a JComboBox of RowData filled from an FBFilter.
package com.dortevia.gui.combobox;

import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumnSettings;

import java.util.Vector;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FBComboBox<T extends RowData> extends JComboBox<T> {
    public FBComboBox() {
        setRenderer(renderer(RowData::getValue));
    }

    /**
     * Loads the filter's rows, with nothing selected. A null filter keeps the rows already loaded. The
     * settings describe the columns of the client's drop-down table; this stand-in shows each row's value.
     */
    public void setFilter(FBFilter<T> filter, FBTableColumnSettings settings) {
        if (filter == null) {
            return;
        }
        T old = getSelectedData();
        DefaultComboBoxModel<T> model = new DefaultComboBoxModel<>(new Vector<>(filter.getRows(null)));
        model.setSelectedItem(null);
        setModel(model);
        if (old != null) {
            fireChange(this);
        }
    }

    /** The selected row, or null. */
    public T getSelectedData() {
        return getItemAt(getSelectedIndex());
    }

    /** The selected row's id, or -1 when nothing is selected. */
    public int getSelectedID() {
        T row = getSelectedData();
        return row == null ? -1 : row.getID();
    }

    /** Selects the first row with this id; an id no row has (such as -1) clears the selection. */
    public void setSelectedID(int id) {
        if (!select(this, row -> row.getID() == id)) {
            setSelectedIndex(-1);
        }
    }

    /** Selects the first row whose value is this text (ignoring case); unknown text leaves the selection. */
    public void setSelectedByText(String text) {
        select(this, row -> text != null && text.equalsIgnoreCase(row.getValue()));
    }

    /** The listener hears every change of the selection. */
    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    @Override
    protected void selectedItemChanged() {
        super.selectedItemChanged();
        fireChange(this);
    }

    /** Selects the first item that matches and says whether there was one. */
    static <E> boolean select(JComboBox<E> box, Predicate<E> match) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (match.test(box.getItemAt(i))) {
                box.setSelectedIndex(i);
                return true;
            }
        }
        return false;
    }

    static void fireChange(JComboBox<?> box) {
        ChangeEvent event = new ChangeEvent(box);
        for (ChangeListener l : box.getListeners(ChangeListener.class)) {
            l.stateChanged(event);
        }
    }

    /** A renderer that shows {@code text} of each item (nothing for none). */
    static <E> ListCellRenderer<E> renderer(Function<E, String> text) {
        DefaultListCellRenderer r = new DefaultListCellRenderer();
        return (list, value, index, selected, focus) ->
                r.getListCellRendererComponent(list, value == null ? "" : text.apply(value), index, selected, focus);
    }
}
