/*
 * Shows pip junctions in a two-column table (name and node) inside the shared selectable device
 * panel. initSelectableTable passes an iterator to the nested model. The model copies every
 * element into its own list and tells listeners that all rows changed. getObject and the cell
 * renderer index that same list, so row numbers match the last fill or clear.
 */
package ui.dlg.device.table;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.device.PipJunction;
import ui.data.device.node.Node;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

public class PipJunctionTablePanel extends PADeviceSelectableTablePanel {

    private TableModel m_tableModel;

    public PipJunctionTablePanel(FloorplanTab fpTab) {
        super(fpTab, true, PAResourceOtoP.PipJunctionTablePanel_PIP_JUNCTION_TABLE);
        String tip = "Pip Junction Table";
        m_tableModel = new TableModel();
        setModel(m_tableModel);
    }

    /**
     * The key returned here names this table's column preferences. The renderer draws an icon only
     * in the name column.
     */
    protected HTable createTable() {
        m_table = new HTable(getResource()) {
            public String getTableColumnPreferenceKey() {
                return "PIP_JUNCTION_TABLE_COLUMNS";
            }
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                return new AbstractSelectableTablePanel.CellRenderer(PipJunctionTablePanel.this) {
                    @Override
                    protected boolean isIconColumn(int column) {
                        return column == TableModel.NAME_COL;
                    }
                };
            }
        };
        return m_table;
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        // The menu holds the properties item, a separator, then the highlight and mark commands,
        // all built for the rows currently selected.
        SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add(sm.getProperties());
        p.addSeparator();
        sm.addHighlightMarkCmds(p);
    }

    @Override
    public void clearTable() {
        super.clearTable();
        // Also empties the model's own list, so getRowCount returns 0 once the base class has
        // cleared its state.
        m_tableModel.m_pjs.clear();
    }

    @Override
    public void initSelectableTable(Iterator pjIter) {
        m_tableModel.initTable(pjIter);
    }

    @Override
    public Selectable getObject(int row) {
        // Indexes the model list directly; a row outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return m_tableModel.getWire(row);
    }

    /**
     * Static nested class, so it reads nothing from the panel. Column order is fixed by the
     * constants below, and NUM_COLS must equal their count.
     */
    private static class TableModel extends AbstractTableModel {

        private static final int NAME_COL = 0;
        private static final int NODE_COL = 1;

        private static final int NUM_COLS = 2;

        private ArrayList<PipJunction> m_pjs = new ArrayList<>();

        public int getRowCount() {
            return m_pjs.size();
        }

        public String getColumnName(int col) {
            switch (col) {
                case NAME_COL:
                    return "Name";
                case NODE_COL:
                    return "Node";
                default:
                    return " ";
            }
        }

        public Class getColumnClass(int col) {
            switch (col) {
                default:
                    return String.class;
            }
        }

        public int getColumnCount() {
            return NUM_COLS;
        }

        public Object getValueAt(int row, int col) {
            PipJunction pj = m_pjs.get(row);
            Object obj = null;
            switch (col) {
                case NAME_COL:
                    obj = pj.getName();
                    break;
                case NODE_COL:
                    Node node = pj.getNode();
                    // A junction with no node shows an empty string rather than null.
                    obj = (node == null) ? "" : node.getName();
                    break;
                default:
                    break;
            }
            return obj;
        }
        
        public Selectable getWire(int row) {
            return m_pjs.get(row);
        }

        public void initTable(ArrayList<PipJunction> pjs) {
            m_pjs = new ArrayList<PipJunction>(pjs);
            fireTableChanged(new TableModelEvent(this));
        }

        public void initTable(Iterator pjIter) {
            // Replaces rather than appends. Each element is cast to PipJunction, so any other type
            // throws ClassCastException partway through, leaving the list partly filled and no
            // event fired. An empty iterator gives an empty table.
            m_pjs.clear();
            while (pjIter.hasNext()) {
                PipJunction t = (PipJunction) pjIter.next();
                m_pjs.add(t);
            }
            // A TableModelEvent built with only a source marks every row as changed, so the view
            // re-reads all of them.
            fireTableChanged(new TableModelEvent(this));
        }
        
    }
}
