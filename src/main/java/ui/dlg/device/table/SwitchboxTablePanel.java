/*
 * Lists switchboxes in a one-column table of names. The panel supplies an HTable that reports
 * column 0 to the shared selectable-cell renderer as its icon column. It also supplies a popup
 * with the properties item and the highlight and mark commands. A static inner model holds the
 * list of switchboxes, which initSelectableTable refills from an iterator.
 */
package ui.dlg.device.table;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.device.Switchbox;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

public class SwitchboxTablePanel extends PADeviceSelectableTablePanel {
    private TableModel m_tableModel;

    public SwitchboxTablePanel(FloorplanTab fpTab) {
        super(fpTab, true, PAResourceQtoS.SwitchboxTablePanel_SWITCHBOX_TABLE);
        String tip = "Switchbox Table";

        m_tableModel = new TableModel();

        setModel(m_tableModel);
    }

    protected HTable createTable() {
        m_table = new HTable(getResource()) {
            public String getTableColumnPreferenceKey() {
                return "SWITCHBOX_TABLE_COLUMNS";
            }

            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                // Column 0 is the Name column, the table's only column, and it is the one reported
                // as the icon column.
                return new AbstractSelectableTablePanel.CellRenderer(SwitchboxTablePanel.this) {
                    protected boolean isIconColumn(int column) {
                        return (column == 0);
                    }
                };
            }
        };
        return m_table;
    }

    protected void initPopup(JPopupMenu p) {
        SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add(sm.getProperties());
        p.addSeparator();
        sm.addHighlightMarkCmds(p);
    }

    public void clearTable() {
        super.clearTable();
        // Empties the model's list after the base panel clears, so getRowCount then reports zero.
        m_tableModel.m_switchboxes.clear();
    }

    public void initSelectableTable(Iterator switchboxIter) {
        m_tableModel.initTable(switchboxIter);
    }

    public Selectable getObject(int row) {
        return m_tableModel.getSwitchbox(row);
    }

    /**
     * Being static, the model holds no reference to the panel; all of its state lives in its own
     * switchbox list.
     */
    private static class TableModel extends AbstractTableModel {
        private static final int NAME_COL = 0;
        private static final int NUM_COLS = 1;

        private ArrayList<Switchbox> m_switchboxes = new ArrayList<Switchbox>();

        public int getRowCount() {
            return m_switchboxes.size();
        }

        public String getColumnName(int col) {
            switch (col) {
            case NAME_COL:
                return "Name";
            }
            return " ";
        }

        /**
         * The switch has no cases, so every column, including Name, reports String.
         */
        public Class getColumnClass(int col) {
            switch (col) {
            }
            return String.class;
        }

        public int getColumnCount() {
            return NUM_COLS;
        }

        public Object getValueAt(int row, int col) {
            Switchbox switchbox = m_switchboxes.get(row);
            Object obj = null;
            // Only NAME_COL has a value; any other index returns null.
            switch (col) {
            case NAME_COL:
                obj = switchbox.getName();
                break;
            }
            return obj;
        }

        public Selectable getSwitchbox(int row) {
            return m_switchboxes.get(row);
        }

        public void initTable(ArrayList<Switchbox> switchboxes) {
            // Copies the given list, so later changes to the caller's list leave the rows
            // unchanged.
            m_switchboxes = new ArrayList<Switchbox>(switchboxes);
            fireTableChanged(new TableModelEvent(this));
        }

        public void initTable(Iterator switchboxIter) {
            // Clears the rows and appends every element in iteration order, each cast to
            // Switchbox, then fires one all-rows change event.
            m_switchboxes.clear();
            while (switchboxIter.hasNext()) {
                Switchbox t = (Switchbox) switchboxIter.next();
                m_switchboxes.add(t);
            }
            fireTableChanged(new TableModelEvent(this));
        }
    }
    //end class TableModel
}
