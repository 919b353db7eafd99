// Stand-in for the client SDK's constant combo box: a JComboBox of FBConst values shown by name.
package com.dortevia.gui.combobox;

import com.dortevia.sdk.constants.FBConst;

import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ChangeListener;

public class FBConstComboBox<T extends FBConst> extends JComboBox<T> {
    public FBConstComboBox() {
        setRenderer(FBComboBox.renderer(FBConst::getName));
    }

    /** Loads the constants; the selected one stays selected when it is among them, else nothing is. */
    public void init(T[] values) {
        T old = getSelectedConst();
        DefaultComboBoxModel<T> model = new DefaultComboBoxModel<>(values);
        model.setSelectedItem(Arrays.asList(values).contains(old) ? old : null);
        setModel(model);
        if (getSelectedConst() != old) {
            FBComboBox.fireChange(this);
        }
    }

    /** The selected constant, or null. */
    public T getSelectedConst() {
        return getItemAt(getSelectedIndex());
    }

    /** The selected constant's id, or -1 when nothing is selected. */
    public int getSelectedID() {
        T c = getSelectedConst();
        return c == null ? -1 : c.getId();
    }

    /** Selects the constant with this id; an id no constant has (such as -1) clears the selection. */
    public void setSelectedID(int id) {
        if (!FBComboBox.select(this, c -> c.getId() == id)) {
            setSelectedIndex(-1);
        }
    }

    public void setSelectedFirstItem() {
        if (getItemCount() > 0) {
            setSelectedIndex(0);
        }
    }

    /** Selects the first constant with this name (ignoring case); an unknown name leaves the selection. */
    public void setSelectedByText(String text) {
        FBComboBox.select(this, c -> text != null && text.equalsIgnoreCase(c.getName()));
    }

    /** The listener hears every change of the selection. */
    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    @Override
    protected void selectedItemChanged() {
        super.selectedItemChanged();
        FBComboBox.fireChange(this);
    }
}
