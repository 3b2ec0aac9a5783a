/*
 * Lists site types as a four-column table of icon, 1-based Id, name and a Primary flag. The panel
 * keeps one primary site type, set through setPrimary, and the inner model marks any row equal to
 * it. The HTable gives column 3 a boolean renderer and leaves the other columns to its default.
 * initSelectableTable refills the model from an iterator, and tooltips come from each site type's
 * own info text.
 */
package ui.dlg.device.table;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.device.site.SiteType;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

public final class SiteTypeTablePanel extends PADeviceSelectableTablePanel {
    private TableModel m_tableModel;
    /**
     * Compared with equals in the Primary column, and while it is null every row shows false.
     * setPrimary stores it without notifying the model.
     */
    private SiteType m_primary;

    public SiteTypeTablePanel(FloorplanTab fpTab) {
        super(fpTab, true, PAResourceQtoS.SiteTypeTablePanel_SITE_TYPE_TABLE);
        String tip = "Site Type Table";

        m_tableModel = new TableModel();

        setModel(m_tableModel);
    }

    public void setPrimary(SiteType primary) {
        m_primary = primary;
    }

    protected HTable createTable() {
        m_table = new HTable(getResource()) {
            public String getTableColumnPreferenceKey() {
                return "SITE_TYPE_TABLE_COLUMNS";
            }

            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                // Column 3 is the Primary column, so its Boolean values get the shared boolean
                // renderer; every other column keeps the HTable default.
                if (columnIndex == 3) {
                    return new AbstractSelectableTablePanel.BooleanCellRenderer(SiteTypeTablePanel.this);
                }
                return super.createTableColumnCellRenderer(columnIndex);
            }
        };
        return m_table;
    }

    public boolean isColumnSortable(int columnIndex) {
        // Column 1 is the Id column, derived from row position rather than from the site type;
        // every other column reports sortable.
        return (columnIndex != 1);
    }

    protected void initPopup(JPopupMenu p) {
        SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add(sm.getProperties());
        p.addSeparator();
        sm.addHighlightMarkCmds(p);
    }

    public void clearTable() {
        super.clearTable();
        m_tableModel.m_siteTypes.clear();
    }

    protected String getToolTipText(Selectable s) {
        // The cast assumes each object shown here is a SiteType; any other Selectable would raise
        // ClassCastException.
        SiteType siteType = (SiteType) s;
        return siteType.getInfo(true);
    }

    public void initSelectableTable(Iterator siteTypeIter) {
        m_tableModel.initTable(siteTypeIter);
    }

    public Selectable getObject(int row) {
        return m_tableModel.getSiteType(row);
    }

    private class TableModel extends AbstractTableModel {
        private static final int ICON_COL = 0;
        private static final int ID_COL = 1;
        private static final int NAME_COL = 2;
        private static final int PRIMARY_COL = 3;
        private static final int NUM_COLS = 4;

        private ArrayList<SiteType> m_siteTypes = new ArrayList<SiteType>();

        public TableModel() {
        }

        public int getRowCount() {
            return m_siteTypes.size();
        }

        public String getColumnName(int col) {
            switch (col) {
            case ID_COL:
                return "Id";
            case NAME_COL:
                return "Name";
            case PRIMARY_COL:
                return "Primary";
            }
            return " ";
        }

        /**
         * The Primary column reports Boolean to match the Boolean values getValueAt returns for
         * it; unknown indexes fall back to String.
         */
        public Class getColumnClass(int col) {
            switch (col) {
            case ICON_COL:
                return Icon.class;
            case ID_COL:
                return Integer.class;
            case PRIMARY_COL:
                return Boolean.class;
            }
            return String.class;
        }

        public int getColumnCount() {
            return NUM_COLS;
        }

        public Object getValueAt(int row, int col) {
            SiteType siteType = m_siteTypes.get(row);
            Object obj = null;
            switch (col) {
            case ICON_COL:
                obj = m_projTab.getIconForObject(siteType, true);
                break;
            case ID_COL:
                // Id is getSortedRowAt(row) plus one; for example, a result of 2 shows as 3.
                obj = m_table.getSortedRowAt(row) + 1;
                break;
            case NAME_COL:
                obj = siteType.getName();
                break;
            case PRIMARY_COL:
                // With m_primary null the cell is false; otherwise it is true only for entries
                // equal to m_primary.
                obj = ((m_primary == null) ? false : siteType.equals(m_primary));
                break;
            }
            return obj;
        }

        public Selectable getSiteType(int row) {
            return m_siteTypes.get(row);
        }

        public void initTable(Iterator siteTypeIter) {
            // Clears the existing rows and appends each element in iteration order, then fires one
            // all-rows change event.
            m_siteTypes.clear();
            while (siteTypeIter.hasNext()) {
                SiteType p = (SiteType) siteTypeIter.next();
                m_siteTypes.add(p);
            }
            fireTableChanged(new TableModelEvent(this));
        }
    }
    //end class TableModel
}
