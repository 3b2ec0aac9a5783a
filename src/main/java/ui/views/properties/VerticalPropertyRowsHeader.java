package ui.views.properties;

import java.awt.FontMetrics;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTable;
import ui.views.BaseTab;

/**
 * Row header of the vertical property table: the name of the property of each row of the main
 * table. Selecting header rows selects whole properties. When the width the names need changes,
 * the header fires the property change "rowHeaderWidth" with the new width.
 */
public class VerticalPropertyRowsHeader extends HTable {
    private static final int PADDING = 12;

    private final VerticalPropertyRowsTable m_mainTable;
    private final BaseTab m_tab;
    private int m_width;

    public VerticalPropertyRowsHeader(VerticalPropertyRowsTable mainTable, BaseTab tab, HResource resource) {
        super(resource);
        m_mainTable = mainTable;
        m_tab = tab;
        // The model reads the main table each time, so the header's row count always follows the
        // main table's.
        setModel(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return m_mainTable.getRowCount();
            }

            @Override
            public int getColumnCount() {
                return 1;
            }

            @Override
            public String getColumnName(int column) {
                return "Property";
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                VerticalProperty property = m_mainTable.getPropertyObject(rowIndex);
                // A row with no property object shows an empty name.
                return (property != null) ? property.getKey() : "";
            }
        });
        setSortable(false);
        setTableHeader(null);
        // The row height is matched to the main table so header rows line up with its rows; it is
        // set only here.
        setRowHeight(mainTable.getRowHeight());
        // Every change of the main table's model refreshes the header.
        mainTable.getModel().addTableModelListener(e -> changeSelection());
    }

    /** The tab whose objects the table shows. */
    public BaseTab getBaseTab() {
        return m_tab;
    }

    /**
     * Brings the header up to date with the main table (its rows may have changed with the
     * objects shown): rows that no longer exist lose their selection, and the width follows the
     * longest name.
     */
    public void changeSelection() {
        // The first selected row is read before the full table change, which clears the selection.
        // Only that row is restored, so a selection of several rows is reduced to one.
        int selected = getSelectedRow();
        ((AbstractTableModel) getModel()).fireTableChanged(new TableModelEvent(getModel()));
        // The remembered row may be past the end if the main table lost rows.
        if (selected >= 0 && selected < getRowCount()) {
            getSelectionModel().addSelectionInterval(selected, selected);
        }
        updateWidth();
    }

    private void updateWidth() {
        FontMetrics fm = getFontMetrics(getFont());
        int width = 0;
        for (int row = 0; row < getRowCount(); row++) {
            width = Math.max(width, fm.stringWidth(String.valueOf(getValueAt(row, 0))));
        }
        // For example, a longest name of 88 px gives a width of 100.
        width += PADDING;
        // The event fires only when the width changes; since m_width starts at 0, the first update
        // always fires.
        if (width != m_width) {
            int old = m_width;
            m_width = width;
            firePropertyChange("rowHeaderWidth", Integer.valueOf(old), Integer.valueOf(width));
        }
    }
}
