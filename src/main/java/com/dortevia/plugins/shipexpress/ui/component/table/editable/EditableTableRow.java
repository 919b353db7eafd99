/*
 * Table row whose cells inline edits write back by column index.
 */
package com.dortevia.plugins.shipexpress.ui.component.table.editable;

import com.dortevia.plugins.shipexpress.ui.component.table.model.TableRow;

public interface EditableTableRow extends TableRow {
    void setValue(Object value, int index);
}
