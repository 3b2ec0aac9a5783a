/*
 * Shows name/value string pairs as numbered rows in a four-column table: an icon column, a 1-based
 * id, the name and the value. initSelectableTable copies the pairs from an iterator into the inner
 * model and fires a whole-table change. The id is not stored. It is computed from the table's
 * sorted row position each time the cell is read, which is why sorting is refused for that column.
 */
package ui.dlg.device.table;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.device.bel.PlaceLocPin;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

public final class RoutedBelAttributesTablePanel
        extends PADeviceSelectableTablePanel {

    private TableModel m_tableModel;

    public RoutedBelAttributesTablePanel(FloorplanTab fpTab) {
        super(fpTab, true, PAResourceQtoS.RoutedBelAttributesTablePanel_ROUTED_BEL_ATTRIBUTES_TABLE);
        String tip = "Routed bel attributes table";
        m_tableModel = new TableModel();
        setModel(m_tableModel);
    }

    @Override
    protected HTable createTable() {
        m_table = new HTable(getResource()) {
            public String getTableColumnPreferenceKey() {
                return "ROUTED_BEL_ATTRIBUTES_COLUMNS";
            }
        };
        return m_table;
    }

    @Override
    public boolean isColumnSortable(int columnIndex) {
        // Only the id column is refused; the icon, name and value columns stay sortable.
        return columnIndex != TableModel.ID_COL;
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add(sm.getProperties());
        p.addSeparator();
        sm.addHighlightMarkCmds(p);
    }

    @Override
    public void clearTable() {
        super.clearTable();
        m_tableModel.m_attributes.clear();
    }

    @Override
    protected String getToolTipText(Selectable s) {
        PlaceLocPin attr = (PlaceLocPin) s;
        return attr.getInfo(true);
    }

    @Override
    public void initSelectableTable(Iterator attrIter) {
        m_tableModel.initTable(attrIter);
    }

    @Override
    public Selectable getObject(int row) {
        return null;
    }

    private class TableModel extends AbstractTableModel {

        private static final int ICON_COL = 0;
        private static final int ID_COL = 1;
        private static final int NAME_COL = 2;
        private static final int VALUE_COL = 3;
        private static final int NUM_COLS = 4;

        /**
         * Each pair holds the attribute name in its first slot and its value in its second.
         */
        private ArrayList<Pair<String, String>> m_attributes = new ArrayList<>();

        public TableModel() {
        }

        public int getRowCount() {
            return m_attributes.size();
        }

        public String getColumnName(int col) {
            switch (col) {
                case ID_COL:
                    return "Id";
                case NAME_COL:
                    return "Name";
                case VALUE_COL:
                    return "Value";
                default:
                    // The icon column falls through to here and gets a blank header.
                    return " ";
            }
        }

        public Class getColumnClass(int col) {
            switch (col) {
                case ICON_COL:
                    // getValueAt has no case for this column, so it yields null there.
                    return Icon.class;
                case ID_COL:
                    return Integer.class;
                default:
                    return String.class;
            }
        }

        public int getColumnCount() {
            return NUM_COLS;
        }

        public Object getValueAt(int row, int col) {
            // Returns null on an empty list instead of calling get.
            if (m_attributes.isEmpty()) return null;

            Pair<String, String> attr = m_attributes.get(row);
            Object obj = null;
            switch (col) {
                case ID_COL:
                    // Needs m_table from createTable. For example, if getSortedRowAt(row) gives 0,
                    // the cell shows 1; adding 1 makes the ids count from 1 rather than 0.
                    obj = m_table.getSortedRowAt(row) + 1;
                    break;
                case NAME_COL:
                    obj = attr.getObj1();
                    break;
                case VALUE_COL:
                    obj = attr.getObj2();
                    break;
                default:
                    break;
            }
            return obj;
        }

        public void initTable(Iterator<Pair<String, String>> attrIter) {
            // Replaces rather than appends. The iterator is typed, so no cast is needed. An empty
            // iterator leaves an empty table, and the event still fires.
            m_attributes.clear();
            while (attrIter.hasNext()) {
                Pair<String, String> p = attrIter.next();
                m_attributes.add(p);
            }
            fireTableChanged(new TableModelEvent(this));
        }
    }
}
