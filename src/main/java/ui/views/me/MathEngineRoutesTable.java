/*
 * Lists Math Engine routes in a selectable table, one row per route read from a protobuf MEData
 * file. loadTable replaces all rows from the file and then refreshes and resizes the columns. The
 * model's column indices come from the public constants, and getObject maps a table row back to
 * its MathEngineRoute for the selection and highlight that the panel shares with the tab.
 */
package ui.views.me;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.me.MathEngineRoute;
import ui.data.me.protobuf.ME;
import ui.dlg.common.selectablepanel.SelectableTablePanel;
import ui.resource.RDIResource;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.views.BaseTab;

public class MathEngineRoutesTable extends SelectableTablePanel {
    /**
     * Column indices used by the model and the renderer; NUM_COLS is the column count and must
     * equal the number of index constants.
     */
    public static final int NAME_COL = 0;
    public static final int ME_SRC = 1;
    public static final int ME_DEST = 2;
    public static final int ME_CONNECTION_COUNT = 3;
    public static final int NUM_COLS = 4;

    private MERouteTableModel m_tableModel;
    private BaseTab m_tab;

    public MathEngineRoutesTable(BaseTab tab) {
        super(tab.getMainWindow(), RDIResource.MathEngineRoutesTable_MATH_ENGINE_ROUTES_TABLE);
        String tip = "Math Engine Routes Table";

        m_tableModel = new MERouteTableModel();
        m_tab = tab;

        // The columns exist only once the model is set, so the name renderer can be installed only
        // after this call.
        setModel(m_tableModel);
        m_table.getColumnModel().getColumn(NAME_COL).setCellRenderer(new NameRenderer());

        // Selection and highlight are taken from the tab before initSelection runs, which works
        // with them.
        m_selection = tab.getSelection();
        m_highlight = tab.getHighlight();
        initSelection();
    }

    public Collection<MathEngineRoute> getRoutes() {
        // Returns the model's own row list, so it reflects later loads.
        return m_tableModel.m_rows;
    }

    @Override
    protected HTable createTable() {
        m_table = new HTable(getResource()) {
            public String getTableColumnPreferenceKey() {
                // Supplies the key the table uses for its column preferences.
                return "ME_ROUTES_TABLE_COLS";
            }
        };
        return m_table;
    }

    public void loadTable(String file) {
        m_tableModel.loadTable(file);

    }

    @Override
    public void initSelectableTable(Iterator netIter) {
        m_tableModel.initTable(netIter); 
    }

    @Override
    public Selectable getObject(int row) {
        // The row indexes the model list directly, so callers must pass a model row index.
        return m_tableModel.m_rows.get(row);
    }

    @Override
    protected void initPopup(JPopupMenu p) {

    }

    @Override
    public Icon getIconForObject(Selectable obj) {
        return null;
    }

    private class MERouteTableModel extends AbstractTableModel {
        private java.util.ArrayList<MathEngineRoute> m_rows;

        @Override
        public int getRowCount() {
            return m_rows.size();
        }

        @Override
        public int getColumnCount() {
            return NUM_COLS;
        }

        public String getColumnName (int col) {
            switch (col) {
                case NAME_COL:
                    return "Route";
                case ME_SRC:
                    return "Source";
                case ME_DEST:
                    return "Destination";
                case ME_CONNECTION_COUNT:
                    return "Connection Count";
                default:
                    return super.getColumnName(col);
            }
        }
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            switch (columnIndex) {
                case NAME_COL:                   
                    return m_rows.get(rowIndex).getName();
                case ME_SRC:                   
                    return m_rows.get(rowIndex).getSource();
                case ME_DEST:                   
                    return m_rows.get(rowIndex).getDest();
                case ME_CONNECTION_COUNT:
                    return m_rows.get(rowIndex).getConnectionCount();
                default:
                    // Any column outside the four constants shows "<Error>".
                    return "<Error>";
            }
        }

        public MERouteTableModel () {
            m_rows = new ArrayList<MathEngineRoute> (); 
        }

        public void initTable(Iterator iter) {
           
        }
        public void loadTable(String f) {
            // Rows are cleared before reading, so a failed read leaves an empty or partly filled
            // table rather than the previous routes.
            m_rows.clear();
            File file = new File (f);
            try {
                FileInputStream stream = new FileInputStream (file);
                try {
                    ME.MEData data  = ME.MEData.parseFrom (stream);
                    int size = data.getRouteCount (); 
                    for (int i = 0; i < size; ++i) {
                        MathEngineRoute route = new MathEngineRoute (data.getRoute(i));
                        route.dump ();
                        m_rows.add (route); 
                    }
                } catch (IOException e) {
                    e.printStackTrace ();
                } finally { 
                    stream.close ();
                }
            } catch (Exception e) {
                e.printStackTrace ();           
            }
            // The change event and the column sizing run whether or not the load succeeded.
            fireTableDataChanged();
            sizeAllColumns ();
        }

        @Override
        public Class getColumnClass (int col) {
            switch (col) {
                case NAME_COL:
                case ME_SRC:
                case ME_DEST:
                        return String.class;
                case ME_CONNECTION_COUNT:
                    // Integer for the count column lets the table treat it as a number, while
                    // every other column is reported as String.
                    return Integer.class;
                            
            }
            return String.class;
            
        }
    }

    private class NameRenderer extends HTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The base renderer configures this component, and it is returned unchanged.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            return this;
        }
    }
}
