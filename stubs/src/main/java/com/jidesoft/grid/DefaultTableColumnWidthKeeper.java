// Stand-in for the outside grid library: keeps column widths by column identifier.
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/** Saves the widths by column identifier and gives them back to the columns of the same identifier. */
public class DefaultTableColumnWidthKeeper implements TableColumnWidthKeeper {
    public Object saveTableColumnWidth(JTable table) {
        Map<Object, Integer> widths = new HashMap<>();
        for (int i = 0; i < table.getColumnCount(); i++) {
            TableColumn c = table.getColumnModel().getColumn(i);
            widths.put(String.valueOf(c.getIdentifier()), c.getWidth());
        }
        return widths;
    }

    public void restoreTableColumnWidth(JTable table, Object saved) {
        if (!(saved instanceof Map)) {
            return;
        }
        Map<?, ?> widths = (Map<?, ?>) saved;
        for (int i = 0; i < table.getColumnCount(); i++) {
            TableColumn c = table.getColumnModel().getColumn(i);
            Object w = widths.get(String.valueOf(c.getIdentifier()));
            if (w instanceof Integer) {
                c.setPreferredWidth((Integer) w);
                c.setWidth((Integer) w);
            }
        }
    }
}
