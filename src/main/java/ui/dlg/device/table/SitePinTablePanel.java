/*
 * Lists site pins in a four-column table (name, direction, site, node) inside the shared
 * selectable device panel. Each row's tooltip comes from the pin's info text. initSelectableTable
 * copies pins from an iterator into the inner model, which fires a whole-table change; getObject
 * and the popup read the same rows. The floorplan is cached at construction so the site column can
 * resolve each pin's site against its device info whenever a cell is read.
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
import ui.data.ahier.AHTerminal;
import ui.data.device.node.Node;
import ui.data.device.site.SitePin;
import ui.dlg.common.PADeviceSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.SelectMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

public final class SitePinTablePanel extends PADeviceSelectableTablePanel {

    private TableModel m_tableModel;
    /**
     * Transient, so Java serialization of the panel leaves it out. It is assigned once, in the
     * constructor.
     */
    private transient Floorplan m_floorplan;

    public SitePinTablePanel(FloorplanTab fpTab) {
        super(fpTab, true, PAResourceQtoS.SitePinTablePanel_SITE_PIN_TABLE);
        String tip = "Site Pin Table";

        m_tableModel = new TableModel();
        // Cached before setModel, so it is in place when the model first reads the site column.
        m_floorplan = getFloorplan();
        setModel(m_tableModel);
    }

    protected HTable createTable() {
        // The key returned here names this table's column preferences. The renderer draws an icon
        // only in the name column.
        m_table = new HTable(getResource()) {
            public String getTableColumnPreferenceKey() {
                return "SITE_PIN_TABLE_COLUMNS";
            }
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                return new AbstractSelectableTablePanel.CellRenderer(SitePinTablePanel.this) {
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
        SelectMenu sm = new SelectMenu(m_projTab, getSelectedModelObjects());
        p.add(sm.getProperties());
        p.addSeparator();
        sm.addHighlightMarkCmds(p);
    }

    @Override
    public void clearTable() {
        super.clearTable();
        m_tableModel.m_pins.clear();
    }

    @Override
    protected String getToolTipText(Selectable s) {
        SitePin pin = (SitePin) s;
        // The cast assumes the row object is a SitePin, which holds because the model stores only
        // that type.
        return pin.getInfo(true);
    };
    
    @Override
    public void initSelectableTable(Iterator pinIter) {
        m_tableModel.initTable(pinIter);
    }

    @Override
    public Selectable getObject(int row) {
        // Indexes the model list directly; a row outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return m_tableModel.getSitePin(row);
    }

    private class TableModel extends AbstractTableModel {

        private static final int NAME_COL = 0;
        private static final int DIRECTION_COL = 1;
        private static final int SITE_COL = 2;
        private static final int NODE_COL = 3;

        private static final int NUM_COLS = 4;
        private ArrayList<SitePin> m_pins = new ArrayList<>();

        public TableModel() {
        }

        public int getRowCount() {
            return m_pins.size();
        }

        public String getColumnName(int col) {
            switch (col) {
                case NAME_COL:
                    return "Name";
                case DIRECTION_COL:
                    return "Direction";
                case SITE_COL:
                    return "Site";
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
            SitePin pin = m_pins.get(row);
            Object obj = null;
            switch (col) {
                case NAME_COL:
                    obj = pin.getName();
                    break;
                case DIRECTION_COL:
                    // AHTerminal turns the pin's direction value into its display name.
                    obj = AHTerminal.getDirectionName(pin.getDirection());
                    break;
                case SITE_COL:
                    // The site is looked up through the device info on every read, and its name is
                    // shown.
                    obj = pin.getSite(m_floorplan.getDeviceInfo()).getName();
                    break;
                case NODE_COL:
                    Node node = pin.getNode();
                    // A pin without a node leaves obj null, so the cell renders empty.
                    if (node != null) {
                        obj = node.getName();
                    }
                    // There is no default branch, so an unknown column index leaves the switch and
                    // returns null.
                    break;
            }
            return obj;
        }

        public Selectable getSitePin(int row) {
            return m_pins.get(row);
        }

        public void initTable(Iterator pinIter) {
            // Replaces rather than appends. A non-SitePin element throws ClassCastException
            // mid-fill, and then no change event is fired.
            m_pins.clear();
            while (pinIter.hasNext()) {
                SitePin p = (SitePin) pinIter.next();
                m_pins.add(p);
            }
            fireTableChanged(new TableModelEvent(this));
        }
    }
}
