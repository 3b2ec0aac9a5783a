// Stand-in for the outside grid library: renders the name column of a property table.
package com.jidesoft.grid;

import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** Renders the name cell of a property row in a {@link MarginExpandablePanel} (margin, icon, name). */
public class PropertyTableCellRenderer implements TableCellRenderer {
    private final TableCellRenderer m_actual = new DefaultTableCellRenderer();
    private MarginExpandablePanel m_panel;

    protected MarginExpandablePanel createMarginExpandablePanel(CategorizedTable table) {
        return new MarginExpandablePanel(table);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        Component actual = m_actual.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!(table instanceof CategorizedTable)) {
            return actual;
        }
        if (m_panel == null || m_panel._table != table) {
            m_panel = createMarginExpandablePanel((CategorizedTable) table);
        }
        Row r = table instanceof TreeTable ? ((TreeTable) table).getRowAt(row) : null;
        m_panel.configure(r instanceof Expandable ? (Expandable) r : null, actual, isSelected, hasFocus);
        return m_panel;
    }
}
