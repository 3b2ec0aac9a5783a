/*
 * Lists device sites in a floorplan tab as a five-column table showing name, type, IOB alias, tile
 * and placed cell count. The panel builds an HTable that reports column 0 to the shared
 * selectable-cell renderer as its icon column. It backs that table with an inner model over a list
 * of sites. initSelectableTable fills the list from an iterator, swapping each site for the
 * floorplan's canonical selectable. getValueAt then derives each cell on demand from the
 * floorplan, the tab's active coordinate holder, the device package and the constraints handler.
 */
package ui.dlg.device.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.holder.CoordHolder;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

public final class SiteTablePanel extends PADeviceSelectableTablePanel {
    private transient Floorplan m_floorplan;
    private TableModel m_tableModel;

    public SiteTablePanel(FloorplanTab fpTab) {
        super(fpTab, true, PAResourceQtoS.SiteTablePanel_SITE_TABLE);
        String tip = "Site Table";

        // Cached here so the model's getValueAt can reach device info, the device package and the
        // constraints handler without asking the panel each time.
        m_floorplan = getFloorplan();

        m_tableModel = new TableModel();

        setModel(m_tableModel);
    }

    protected HTable createTable() {
        m_table = new HTable(getResource()) {
            public String getTableColumnPreferenceKey() {
                return "SITE_TABLE_COLUMNS";
            }

            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                return new AbstractSelectableTablePanel.CellRenderer(SiteTablePanel.this) {
                    // Only column 0, the Name column, is reported to the shared renderer as an
                    // icon column.
                    protected boolean isIconColumn(int column) {
                        return (column == 0);
                    }
                };
            }
        };
        return m_table;
    }

    protected void initPopup(JPopupMenu p) {
        // The selection is read once, so the properties item, both prohibit items and the
        // remaining commands all act on the same set of objects.
        Collection<Selectable> selectables = getSelectedModelObjects();
        SelectMenu sm = new SelectMenu(m_projTab, selectables);
        p.add(sm.getProperties());
        p.addSeparator();
        p.add(sm.getSetProhibitSite(selectables));
        p.add(sm.getClearProhibit(selectables));
        p.addSeparator();
        sm.addHighlightMarkCmds(p);
        p.add(sm.getAddCell());
    }

    public void clearTable() {
        super.clearTable();
        // Empties the model's backing list after the base panel has cleared its own state, so
        // getRowCount then reports zero.
        m_tableModel.m_sites.clear();
    }

    protected String getToolTipText(Selectable s) {
        // The cast assumes each object shown here is a Site; any other Selectable would raise
        // ClassCastException.
        Site site = (Site) s;
        return site.getInfo(true);
    }

    public void initSelectableTable(Iterator siteIter) {
        m_tableModel.initTable(siteIter);
    }

    public Selectable getObject(int row) {
        return m_tableModel.getSite(row);
    }

    public String getName() {
        return "Sites";
    }

    private class TableModel extends AbstractTableModel {
        private static final int NAME_COL = 0;
        private static final int TYPE_COL = 1;
        private static final int IOB_ALIAS_COL = 2;
        private static final int TILE_COL = 3;
        private static final int INSTANCES_COL = 4;
        private static final int NUM_COLS = 5;

        /**
         * Row i of the model is m_sites.get(i); the list is filled only by initTable and emptied
         * by clearTable.
         */
        private ArrayList<Site> m_sites = new ArrayList<Site>();

        public TableModel() {
        }

        public int getRowCount() {
            return m_sites.size();
        }

        public String getColumnName(int col) {
            switch (col) {
            case NAME_COL:
                return "Name";
            case TYPE_COL:
                return "Type";
            case IOB_ALIAS_COL:
                return "IOB Alias";
            case TILE_COL:
                return "Tile";
            case INSTANCES_COL:
                return "Cells";
            }
            return " ";
        }

        /**
         * Alias cells report Strings.XYString and the Cells column reports Integer; every other
         * column, including unknown indexes, reports String.
         */
        public Class getColumnClass(int col) {
            switch (col) {
            case IOB_ALIAS_COL:
                return Strings.XYString.class;
            case INSTANCES_COL:
                return Integer.class;
            }
            return String.class;
        }

        public int getColumnCount() {
            return NUM_COLS;
        }

        public Object getValueAt(int row, int col) {
            // Every cell is null when HCollectionUtils.isValid rejects the site list.
            if (!HCollectionUtils.isValid(m_sites)) {
                return null;
            }
            FloorplanTab fpTab = (FloorplanTab) getProjectTab();

            Site site = m_sites.get(row);
            Object obj = null;
            switch (col) {
            case NAME_COL:
                obj = site.getName(m_floorplan.getDeviceInfo());
                break;
            case TYPE_COL:
                // The type name is chosen in order: the site's device oracle type if it has one,
                // else the type the tab's active coordinate holder assigns to the site, else the
                // site's own type name.
                if (site.hasDeviceOracleSiteType()) {
                    obj = site.getDeviceOracleSiteTypeName();
                } else {
                    CoordHolder coordHolder = fpTab.getActiveCoordHolder(site);
                    if (coordHolder != null) {
                        obj = coordHolder.getSiteType(site).getName();
                    } else {
                        obj = site.getSiteTypeName();
                    }
                }
                break;
            case IOB_ALIAS_COL:
                // A site with no package pin gets an empty alias, still wrapped in XYString so the
                // value matches the class getColumnClass reports.
                String iobName = "";
                PackagePin pp = m_floorplan.getDevicePackage().getLastPackagePinAdded(site);
                if (pp != null) {
                    iobName = pp.getIOBAlias();
                }
                obj = new Strings.XYString(iobName);
                break;
            case TILE_COL:
                obj = site.getTile().getName();
                break;
            case INSTANCES_COL:
                ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
                // Shows how many location constraints the constraints handler holds for this site.
                obj = ch.getLocConstraintCount(site);
                break;
            }
            return obj;
        }

        public Selectable getSite(int row) {
            return m_sites.get(row);
        }

        public void initTable(Iterator siteIter) {
            m_sites.clear();
            while (siteIter.hasNext()) {
                Site site = (Site) siteIter.next();
                // Each incoming site is replaced by the floorplan's canonical selectable for it,
                // and sites that map to null are dropped. The row count can therefore be smaller
                // than the number of elements iterated.
                site = (Site) m_floorplan.getOneTrueSelectable(site);
                if (site != null) {
                    m_sites.add(site);
                }
            }
            // A TableModelEvent built from the source alone tells listeners that all rows changed,
            // so they requery the row count and every value.
            fireTableChanged(new TableModelEvent(this));
        }
    }
    //end class TableModel
}
