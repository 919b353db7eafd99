/*
 * Dialog content with no behaviour, for tables edited in place. init and setSettings ignore their
 * input, validation always fails, and getSettings, getTitle and getErrorMessage return null.
 */
package com.dortevia.plugins.shipexpress.ui.component.table.editable;

import com.dortevia.plugins.shipexpress.ui.component.table.model.DialogContentPanel;

import java.util.List;

public class EditableDialogContent<Data extends EditableTableRow> extends DialogContentPanel<Data> {
    @Override
    public void init(List<Data> dataList) {

    }

    @Override
    public boolean isDataValidSimple() {
        return false;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

    @Override
    public void setSettings(Data data) {

    }

    @Override
    public Data getSettings() {
        // EditableTablePanel's fallback row supplier calls this, so that supplier gives null rows.
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
