// Stand-in for the outside grid library: shows a popup menu, filled by customizers, on a table header.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/** On a popup trigger on the header of its table, builds a menu from the customizers and shows it. */
public class TableHeaderPopupMenuInstaller {
    private static final String KEY = "TableHeaderPopupMenuInstaller";
    private final JTable m_table;
    private final List<TableHeaderPopupMenuCustomizer> m_customizers = new ArrayList<>();
    private final MouseAdapter m_listener;
    private final java.beans.PropertyChangeListener m_headerListener;

    public TableHeaderPopupMenuInstaller(JTable table) {
        m_table = table;
        table.putClientProperty(KEY, this);
        MouseAdapter listener = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                show(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                show(e);
            }
        };
        if (table.getTableHeader() != null) {
            table.getTableHeader().addMouseListener(listener);
        }
        m_listener = listener;
        m_headerListener = e -> {
            if (e.getOldValue() instanceof JTableHeader) {
                ((JTableHeader) e.getOldValue()).removeMouseListener(listener);
            }
            if (e.getNewValue() instanceof JTableHeader) {
                ((JTableHeader) e.getNewValue()).addMouseListener(listener);
            }
        };
        table.addPropertyChangeListener("tableHeader", m_headerListener);
    }

    /** Stops showing the menu on the table header and forgets the table. */
    public void uninstallListeners() {
        if (m_table.getTableHeader() != null) {
            m_table.getTableHeader().removeMouseListener(m_listener);
        }
        m_table.removePropertyChangeListener("tableHeader", m_headerListener);
        m_table.putClientProperty(KEY, null);
    }

    /** @return the installer of the table, or null */
    public static TableHeaderPopupMenuInstaller getTableHeaderPopupMenuInstaller(JTable table) {
        Object o = table.getClientProperty(KEY);
        return o instanceof TableHeaderPopupMenuInstaller ? (TableHeaderPopupMenuInstaller) o : null;
    }

    public void addTableHeaderPopupMenuCustomizer(TableHeaderPopupMenuCustomizer customizer) {
        m_customizers.add(customizer);
    }

    private void show(MouseEvent e) {
        if (!e.isPopupTrigger() || m_customizers.isEmpty()) {
            return;
        }
        JTableHeader header = m_table.getTableHeader();
        JPopupMenu popup = new JPopupMenu();
        int column = header.columnAtPoint(e.getPoint());
        for (TableHeaderPopupMenuCustomizer c : m_customizers) {
            c.customizePopupMenu(header, popup, column);
        }
        if (popup.getComponentCount() > 0) {
            popup.show(header, e.getX(), e.getY());
        }
    }
}
