/*
 * Lists device tiles as a six-column table of name, tile type, row and column index, site count
 * and placed cell count. The panel caches the floorplan so the inner model can ask its constraints
 * handler for cell counts. It reports column 0 to the shared selectable-cell renderer as an icon
 * column and routes clearTable through the model. initSelectableTable refills the model's tile
 * list from an iterator, skipping null entries, and getValueAt reads each cell from the tile on
 * demand.
 */
package ui.dlg.device.table;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

public class TileTablePanel extends PADeviceSelectableTablePanel {
    /**
     * Read once in the constructor; only the Cells column uses it, through its constraints
     * handler.
     */
    private transient Floorplan m_floorplan;
    private TableModel m_tableModel;

    public TileTablePanel(FloorplanTab fpTab) {
        super(fpTab, true, PAResourceTtoZ.TileTablePanel_TILE_TABLE);
        String tip = "Tile Table";

        m_floorplan = getFloorplan();

        m_tableModel = new TableModel();

        setModel(m_tableModel);
    }

    protected HTable createTable() {
        m_table = new HTable(getResource()) {
            public String getTableColumnPreferenceKey() {
                return "TILE_TABLE_COLUMNS";
            }

            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                return new AbstractSelectableTablePanel.CellRenderer(TileTablePanel.this) {
                    // Column 0, the Name column, is reported as the icon column to the shared
                    // renderer.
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
        // Clearing goes through the model rather than its list, so listeners receive a change
        // event whenever rows existed.
        m_tableModel.clearTable();
    }

    public String getName() {
        return "Tiles";
    }

    public void initSelectableTable(Iterator tileIter) {
        m_tableModel.initTable(tileIter);
    }

    public Selectable getObject(int row) {
        return m_tableModel.getTile(row);
    }

    private class TableModel extends AbstractTableModel {
        private static final int NAME_COL = 0;
        private static final int TYPE_COL = 1;
        private static final int ROW_COL = 2;
        private static final int COL_COL = 3;
        private static final int SITES_COL = 4;
        private static final int INSTANCES_COL = 5;
        private static final int NUM_COLS = 6;

        private ArrayList<Tile> m_tiles = new ArrayList<Tile>();

        public TableModel() {
        }

        public int getRowCount() {
            return m_tiles.size();
        }

        public String getColumnName(int col) {
            switch (col) {
            case NAME_COL:
                return "Name";
            case TYPE_COL:
                return "Type";
            case ROW_COL:
                return "Row";
            case COL_COL:
                return "Col";
            case SITES_COL:
                return "Sites";
            case INSTANCES_COL:
                return "Cells";
            }
            return " ";
        }

        /**
         * Row, Col, Sites and Cells share one Integer return through fall-through; Name, Type and
         * unknown indexes report String.
         */
        public Class getColumnClass(int col) {
            switch (col) {
            case ROW_COL:
                 // fall through
            case COL_COL:
                // fall through
            case SITES_COL:
                // fall through
            case INSTANCES_COL:
                return Integer.class;
            }
            return String.class;
        }

        public int getColumnCount() {
            return NUM_COLS;
        }

        public Object getValueAt(int row, int col) {
            // With no tiles loaded, every cell is null.
            if (m_tiles.isEmpty()) {
                return null;
            }
            Tile tile = m_tiles.get(row);
            Object obj = null;
            switch (col) {
            case NAME_COL:
                obj = tile.getName();
                break;
            case TYPE_COL:
                obj = tile.getTileTypeName();
                break;
            case ROW_COL:
                obj = tile.getRowIndex();
                break;
            case COL_COL:
                obj = tile.getColumnIndex();
                break;
            case SITES_COL:
                obj = tile.getNumSites();
                break;
            case INSTANCES_COL:
                ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
                // Number of instances the constraints handler reports for this tile.
                obj = ch.getNumInstances(tile);
                break;
            }
            return obj;
        }

        public Selectable getTile(int row) {
            return m_tiles.get(row);
        }

        public void clearTable() {
            // Fires only when rows existed, so clearing an already empty table sends no event.
            if (m_tiles.size() > 0) {
                m_tiles.clear();
                fireTableDataChanged();
            }
        }

        public void initTable(ArrayList<Tile> tiles) {
            // Copies the given list, so the caller's later changes do not alter the rows.
            m_tiles = new ArrayList<Tile>(tiles);
            fireTableChanged(new TableModelEvent(this));
        }

        public void initTable(Iterator tileIter) {
            m_tiles.clear();
            while (tileIter.hasNext()) {
                Tile t = (Tile) tileIter.next();
                // Null entries are skipped, so the row count can be lower than the number of
                // elements iterated.
                if (t != null) {
                    m_tiles.add(t);
                }
            }
            // One event covers the whole refill; a TableModelEvent built from the source alone
            // marks all rows as changed.
            fireTableChanged(new TableModelEvent(this));
        }
    }
    //end class TableModel
}
