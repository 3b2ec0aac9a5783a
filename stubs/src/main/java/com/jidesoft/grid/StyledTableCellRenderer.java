// Stand-in for the outside grid library: renders a cell as a styled label.
package com.jidesoft.grid;

import com.jidesoft.swing.StyledLabel;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.UIManager;

/** Renders a cell as a styled label; {@link #customizeStyledLabel} sets text, colours and style ranges. */
public class StyledTableCellRenderer extends StyledLabel implements javax.swing.table.TableCellRenderer {
    /** The border of a cell without the focus. */
    protected javax.swing.border.Border noFocusBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    public StyledTableCellRenderer() {
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        clearStyleRanges();
        setIcon(null);
        customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
        return this;
    }

    /** Sets the text (the value), colours, font and border of the label for a cell. */
    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setFont(table.getFont());
        setBorder(hasFocus && UIManager.getBorder("Table.focusCellHighlightBorder") != null
                ? UIManager.getBorder("Table.focusCellHighlightBorder") : noFocusBorder);
        setValue(value);
    }

    /** Shows the value as text. */
    protected void setValue(Object value) {
        setText(value == null ? "" : value.toString());
    }
}
