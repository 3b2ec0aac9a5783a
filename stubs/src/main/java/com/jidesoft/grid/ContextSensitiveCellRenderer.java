// Stand-in for the outside grid library: renders a cell as the text its converter gives.
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverterManager;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/** Renders a value as the text of the converter of the cell class and converter context. */
public class ContextSensitiveCellRenderer extends DefaultTableCellRenderer {
    private static final Border NO_FOCUS_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    /** @return the border of a cell without the focus */
    public static Border getNoFocusBorder() {
        return NO_FOCUS_BORDER;
    }

    /** Gives a renderer component the colours, font and border of a table cell. */
    public static void installColorFontAndBorder(JTable table, JComponent component, boolean isSelected, boolean hasFocus,
            int row, int column) {
        component.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        component.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        component.setFont(table.getFont());
        Border focus = UIManager.getBorder("Table.focusCellHighlightBorder");
        component.setBorder(hasFocus && focus != null ? focus : NO_FOCUS_BORDER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        Object shown = value;
        if (value != null && !(value instanceof String) && table instanceof ContextSensitiveTable) {
            ContextSensitiveTable t = (ContextSensitiveTable) table;
            ConverterContext context = t.getConverterContextAt(row, column);
            Class<?> type = t.getCellClassAt(row, column);
            String s = ObjectConverterManager.toString(value, type != null && type.isInstance(value) ? type : value.getClass(), context);
            shown = s != null ? s : value;
        }
        return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
    }
}
