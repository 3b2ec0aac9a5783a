// Stand-in for the outside grid library: header menu items that fit column widths to the contents.
package com.jidesoft.grid;

import java.util.Locale;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/** Adds "autofit column" (on a column) and "autofit all columns" to the header menu. */
public class AutoResizePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    private int[] m_minimumWidth;
    private Locale m_locale = Locale.getDefault();
    private boolean m_considerTableHeader = true, m_considerVisibleRowsOnly;

    /** True when the header text counts in the width a column is resized to. */
    public boolean isConsiderTableHeader() {
        return m_considerTableHeader;
    }

    public void setConsiderTableHeader(boolean b) {
        m_considerTableHeader = b;
    }

    /** True when only the rows in view count in the width a column is resized to. */
    public boolean isConsiderVisibleRowsOnly() {
        return m_considerVisibleRowsOnly;
    }

    public void setConsiderVisibleRowsOnly(boolean b) {
        m_considerVisibleRowsOnly = b;
    }

    /** @return the smallest width of each column (view order) when fitted, or null */
    public int[] getMinimumWidth() {
        return m_minimumWidth;
    }

    public void setMinimumWidth(int[] widths) {
        m_minimumWidth = widths;
    }

    protected String getResourceString(String key) {
        return GridResource.getResourceBundle(m_locale).getString(key);
    }

    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        JTable table = header.getTable();
        if (table == null) {
            return;
        }
        m_locale = header.getLocale();
        if (clickingColumn >= 0) {
            JMenuItem one = new JMenuItem(getResourceString("TableColumnChooser.autoResize"));
            int min = m_minimumWidth != null && clickingColumn < m_minimumWidth.length ? m_minimumWidth[clickingColumn] : -1;
            one.addActionListener(e -> TableUtils.autoResizeColumn(table, clickingColumn, isConsiderTableHeader(), isConsiderVisibleRowsOnly(), min));
            popup.add(one);
        }
        JMenuItem all = new JMenuItem(getResourceString("TableColumnChooser.autoResizeAll"));
        all.addActionListener(e -> TableUtils.autoResizeAllColumns(table, m_minimumWidth, isConsiderTableHeader(), isConsiderVisibleRowsOnly()));
        popup.add(all);
    }
}
