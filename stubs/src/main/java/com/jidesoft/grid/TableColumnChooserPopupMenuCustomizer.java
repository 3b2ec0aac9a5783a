// Stand-in for the outside grid library: header menu items to hide a column and show hidden ones.
package com.jidesoft.grid;

import java.util.Locale;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Adds "hide this column", "show all columns" and a check box per column (model order) to the
 * header menu. Fixed columns cannot be hidden; display names replace the column names.
 */
public class TableColumnChooserPopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    private int[] m_fixedColumns = new int[0];
    private int[] m_hiddenColumns = new int[0];
    private String[] m_displayColumnNames;
    private Locale m_locale = Locale.getDefault();

    public void setFixedColumns(int[] columns) {
        m_fixedColumns = columns == null ? new int[0] : columns;
    }

    /** Columns (model indexes) that the menu does not offer at all. */
    public void setHiddenColumns(int[] columns) {
        m_hiddenColumns = columns == null ? new int[0] : columns;
    }

    public String[] getDisplayColumnNames() {
        return m_displayColumnNames;
    }

    public void setDisplayColumnNames(String[] names) {
        m_displayColumnNames = names;
    }

    protected String getResourceString(String key) {
        return GridResource.getResourceBundle(m_locale).getString(key);
    }

    private static boolean contains(int[] a, int v) {
        for (int i : a) {
            if (i == v) {
                return true;
            }
        }
        return false;
    }

    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        JTable table = header.getTable();
        if (table == null) {
            return;
        }
        m_locale = header.getLocale();
        if (clickingColumn >= 0) {
            int modelIndex = table.convertColumnIndexToModel(clickingColumn);
            JMenuItem hide = new JMenuItem(getResourceString("TableColumnChooser.hide"));
            hide.setEnabled(!contains(m_fixedColumns, modelIndex) && table.getColumnCount() > 1);
            hide.addActionListener(e -> TableColumnChooser.hideColumn(table, modelIndex));
            popup.add(hide);
        }
        JMenuItem showAll = new JMenuItem(getResourceString("TableColumnChooser.showAll"));
        showAll.setEnabled(TableColumnChooser.hasHiddenColumns(table));
        showAll.addActionListener(e -> TableColumnChooser.showAllColumns(table));
        popup.add(showAll);
        popup.addSeparator();
        for (int i = 0; i < table.getModel().getColumnCount(); i++) {
            if (contains(m_hiddenColumns, i)) {
                continue;
            }
            int modelIndex = i;
            String name = m_displayColumnNames != null && i < m_displayColumnNames.length && m_displayColumnNames[i] != null
                    ? m_displayColumnNames[i] : table.getModel().getColumnName(i);
            boolean visible = table.convertColumnIndexToView(i) >= 0;
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(name, visible);
            item.setEnabled(!contains(m_fixedColumns, i));
            item.addActionListener(e -> {
                if (item.isSelected()) {
                    TableColumnChooser.showColumn(table, modelIndex, -1);
                } else if (table.getColumnCount() > 1) {
                    TableColumnChooser.hideColumn(table, modelIndex);
                }
            });
            popup.add(item);
        }
    }
}
