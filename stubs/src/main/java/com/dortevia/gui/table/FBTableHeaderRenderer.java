// Stand-in for the client SDK's table header renderer: a label styled like a header cell.
package com.dortevia.gui.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class FBTableHeaderRenderer extends DefaultTableCellRenderer {
    public FBTableHeaderRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setFont(UIManager.getFont("TableHeader.font"));
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    /** Shows the column name; keeps the font, border and alignment set on this renderer. */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        if (table != null && table.getTableHeader() != null) {
            setForeground(table.getTableHeader().getForeground());
            setBackground(table.getTableHeader().getBackground());
        }
        setText(value == null ? "" : value.toString());
        return this;
    }
}
