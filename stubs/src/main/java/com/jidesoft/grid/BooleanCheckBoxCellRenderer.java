// Stand-in for the outside grid library: renders boolean cells as a check box.
package com.jidesoft.grid;

import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/** Renders a boolean as a centred check box. */
public class BooleanCheckBoxCellRenderer extends JCheckBox implements javax.swing.table.TableCellRenderer {
    /** The editor context that asks for this renderer. */
    public static final EditorContext CONTEXT = new EditorContext("BooleanCheckBoxCellRenderer");

    public BooleanCheckBoxCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setSelected(Boolean.TRUE.equals(value));
        setEnabled(table.isEnabled());
        setBorder(hasFocus && UIManager.getBorder("Table.focusCellHighlightBorder") != null
                ? UIManager.getBorder("Table.focusCellHighlightBorder") : BorderFactory.createEmptyBorder(1, 1, 1, 1));
        return this;
    }
}
