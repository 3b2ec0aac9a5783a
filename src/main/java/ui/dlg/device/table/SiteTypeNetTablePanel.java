/*
 * Lists site type nets as a four-column table: an icon, a 1-based Id, the net name and its driver
 * pin name. The inner model keeps the nets in a list that initSelectableTable fills from an
 * iterator. getValueAt reads most cells straight from the net. The icon comes from the project
 * tab, and the Id comes from the table's sorted row position.
 */
package ui.dlg.device.table;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.site.SiteTypeNetInstance;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

public class SiteTypeNetTablePanel extends PADeviceSelectableTablePanel {
    private transient Floorplan m_floorplan;
    private TableModel m_tableModel;

    public SiteTypeNetTablePanel(FloorplanTab fpTab) {
        super(fpTab, true, PAResourceQtoS.SiteTypeNetTablePanel_SITE_TYPE_NET_TABLE);
        String tip = "Site Type Net Table";

        m_floorplan = getFloorplan();

        m_tableModel = new TableModel();

        setModel(m_tableModel);
    }

    protected HTable createTable() {
        m_table = new HTable(getResource()) {
            public String getTableColumnPreferenceKey() {
                return "SITE_TYPE_NET_TABLE_COLUMNS";
            }
        };
        return m_table;
    }

    /**
     * Column 1 is the Id column, whose values come from row position rather than from the net;
     * every other column reports sortable.
     */
    public boolean isColumnSortable(int columnIndex) {
        return (columnIndex != 1);
    }

    protected void initPopup(JPopupMenu p) {
        // The menu holds the properties item and, after a separator, the highlight and mark
        // commands, all built for the current selection.
        SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add(sm.getProperties());
        p.addSeparator();
        sm.addHighlightMarkCmds(p);
    }

    public void clearTable() {
        super.clearTable();
        // Empties the model's list after the base panel clears, so getRowCount then reports zero.
        m_tableModel.m_nets.clear();
    }

    public void initSelectableTable(Iterator netIter) {
        m_tableModel.initTable(netIter);
    }

    public Selectable getObject(int row) {
        return m_tableModel.getNet(row);
    }

    public String getName() {
        return "Site Wires";
    }

    private class TableModel extends AbstractTableModel {
        private static final int ICON_COL = 0;
        private static final int ID_COL = 1;
        private static final int NAME_COL = 2;
        private static final int DRIVER_PIN = 3;
        private static final int NUM_COLS = 4;

        /**
         * Row i of the model is m_nets.get(i). initTable(ArrayList) swaps in a new list, so a
         * reference taken earlier no longer reflects the table.
         */
        private ArrayList<SiteTypeNetInstance> m_nets = new ArrayList<SiteTypeNetInstance>();

        public TableModel() {
        }

        public int getRowCount() {
            return m_nets.size();
        }

        public String getColumnName(int col) {
            switch (col) {
            case ID_COL:
                return "Id";
            case NAME_COL:
                return "Name";
            case DRIVER_PIN:
                return "Driver Pin";
            }
            // Column 0, the icon column, and any unknown index get a single-space header.
            return " ";
        }

        public Class getColumnClass(int col) {
            switch (col) {
            case ICON_COL:
                return Icon.class;
            case ID_COL:
                return Integer.class;
            }
            return String.class;
        }

        public int getColumnCount() {
            return NUM_COLS;
        }

        public Object getValueAt(int row, int col) {
            SiteTypeNetInstance net = m_nets.get(row);
            Object obj = null;
            switch (col) {
            case ICON_COL:
                obj = m_projTab.getIconForObject(net, true);
                break;
            case ID_COL:
                // Id is getSortedRowAt(row) plus one, so a result of 0 shows as 1 and a result of
                // 4 shows as 5.
                obj = m_table.getSortedRowAt(row) + 1;
                break;
            case NAME_COL:
                obj = net.getName();
                break;
            case DRIVER_PIN:
                obj = net.getDriverPinName();
                break;
            }
            return obj;
        }

        public Selectable getNet(int row) {
            return m_nets.get(row);
        }

        public void initTable(ArrayList<SiteTypeNetInstance> nets) {
            // Copies the given list, so later changes to the caller's list do not alter the table
            // rows.
            m_nets = new ArrayList<SiteTypeNetInstance>(nets);
            fireTableChanged(new TableModelEvent(this));
        }

        public void initTable(Iterator netIter) {
            // Clears the current rows and appends every element in iteration order, each cast to
            // SiteTypeNetInstance, before firing one all-rows change event.
            m_nets.clear();
            while (netIter.hasNext()) {
                SiteTypeNetInstance t = (SiteTypeNetInstance) netIter.next();
                m_nets.add(t);
            }
            fireTableChanged(new TableModelEvent(this));
        }
    }
    //end class TableModel
}
