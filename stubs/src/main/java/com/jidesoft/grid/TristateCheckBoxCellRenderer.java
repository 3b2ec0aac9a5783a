// Stand-in for the outside grid library: renders true, false and null (mixed) as a three-state check box.
package com.jidesoft.grid;

import com.jidesoft.swing.TristateCheckBox;
import java.awt.Component;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/** Renders true as checked, false as unchecked and anything else as mixed. */
public class TristateCheckBoxCellRenderer extends TristateCheckBox implements javax.swing.table.TableCellRenderer {
    public TristateCheckBoxCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setState(Boolean.TRUE.equals(value) ? STATE_SELECTED : Boolean.FALSE.equals(value) ? STATE_UNSELECTED : STATE_MIXED);
        return this;
    }
}
