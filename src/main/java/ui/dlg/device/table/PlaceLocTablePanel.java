/*
 * Lists place locations in a five-column table (name, BEL type, site, site type and cell) inside
 * the shared selectable device panel. initSelectableTable copies the iterator's locations into the
 * inner model and fires a whole-table change. getObject, the tooltip and the popup menu all act on
 * those rows. The model reads the floorplan's device info and the PlaceApi each time a site or
 * cell value is read, rather than storing them with the row.
 */
package ui.dlg.device.table;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.site.SiteType;
import ui.data.place.PlaceApi;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

public final class PlaceLocTablePanel extends PADeviceSelectableTablePanel {
    private TableModel m_tableModel;
    private PlaceApi m_placeApi;
    
    public PlaceLocTablePanel(FloorplanTab fpTab) {
        super(fpTab, true, PAResourceOtoP.PlaceLocTablePanel_PLACE_LOC_TABLE);
        String tip = "Place Loc Table";
        m_tableModel = new TableModel();
        setModel(m_tableModel);
        m_placeApi = getFloorplan().getPlaceApi();
    }

    protected HTable createTable() {
        // The key returned here names this table's column preferences. The renderer draws an icon
        // only in the name column.
        m_table = new HTable(getResource()) {
            public String getTableColumnPreferenceKey() {
                return "BEL_TABLE_COLUMNS";
            }
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                return new AbstractSelectableTablePanel.CellRenderer(PlaceLocTablePanel.this) {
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
        // Besides properties and the highlight and mark commands, this menu adds the add-cell,
        // add-port and toggle-inversion actions for the selected locations.
        SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add(sm.getProperties());
        p.addSeparator();
        sm.addHighlightMarkCmds(p);
        p.add(sm.getAddCell());
        p.add(sm.getAddPort());
        p.add(sm.getToggleInversion());
    }

    @Override
    public void clearTable() {
        super.clearTable();
        m_tableModel.m_locs.clear();
        // After emptying the list, fires a data-changed event so the view drops the old rows at
        // once instead of keeping them until the next fill.
        m_tableModel.fireTableDataChanged();
    }

    @Override
    protected String getToolTipText(Selectable s) {
        PlaceLoc loc = (PlaceLoc) s;
        // The cast assumes the row object is a PlaceLoc, which holds because the model stores only
        // that type.
        return loc.getInfo(true);
    }
    
    @Override
    public void initSelectableTable(Iterator locIter) {
        m_tableModel.initTable(locIter);
    }

    @Override
    public Selectable getObject(int row) {
        return m_tableModel.getPlaceLoc(row);
    }

    /**
     * Non-static inner class, so getValueAt can call getFloorplan and use m_placeApi.
     */
    private class TableModel extends AbstractTableModel {

        private static final int NAME_COL = 0;
        private static final int TYPE_COL = 1;
        private static final int SITE_COL = 2;
        private static final int SITE_TYPE_COL = 3;
        private static final int INSTANCE_COL = 4;
        private static final int NUM_COLS = 5;

        private ArrayList<PlaceLoc> m_locs = new ArrayList<>();

        public TableModel() {
        }

        public int getRowCount() {
            return m_locs.size();
        }

        public String getColumnName(int col) {
            switch (col) {
                case NAME_COL:
                    return "Name";
                case TYPE_COL:
                    return "Type";
                case SITE_COL:
                    return "Site";
                case SITE_TYPE_COL:
                    return "Site Type";
                case INSTANCE_COL:
                    return "Cell";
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
            PlaceLoc loc = m_locs.get(row);
            Object obj = null;
            switch (col) {
                case NAME_COL:
                    obj = loc.getName();
                    break;
                case TYPE_COL:
                    obj = loc.getBelTypeName();
                    break;
                case SITE_COL:
                    // The site's name is resolved against the floorplan's device info on every
                    // read.
                    obj = loc.getSite().getName(getFloorplan().getDeviceInfo());
                    break;
                case SITE_TYPE_COL:
                    SiteType st = loc.getSiteType();
                    // Site type may be null; the cell then shows an empty string.
                    obj = (st == null) ? "" : st.getName();
                    break;
                case INSTANCE_COL:
                    // Shows whatever the place API maps this location to, looked up on every read.
                    obj = m_placeApi.getInstance(loc);
                    break;
                default:
                    break;
            }
            return obj;
        }

        public Selectable getPlaceLoc(int row) {
            return m_locs.get(row);
        }

        public void initTable(Iterator locIter) {
            // Replaces rather than appends. A non-PlaceLoc element throws ClassCastException
            // mid-fill, and then no change event is fired.
            m_locs.clear();
            while (locIter.hasNext()) {
                PlaceLoc p = (PlaceLoc) locIter.next();
                m_locs.add(p);
            }
            fireTableChanged(new TableModelEvent(this));
        }
    }
}
