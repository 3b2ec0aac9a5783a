/*
 * Draws a boolean table cell as a check box that is ticked only for Boolean.TRUE and colored like
 * the table's selected or plain rows.
 */
package ui.utils.jide.table.renderer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a boolean cell as a centered check box.
 */
public class HBooleanCellRenderer extends JCheckBox implements TableCellRenderer {

    public HBooleanCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(false);
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        // Null and non-Boolean values show as unticked.
        setSelected(Boolean.TRUE.equals(value));
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        // Works out to the table's own enabled state in every case: an enabled table gives true
        // whether the cell is editable or not, and a disabled table gives false.
        setEnabled(table.isCellEditable(row, column) || !table.isEnabled() ? table.isEnabled() : true);
        return this;
    }
}
