/*
 * Builds a tree table of nets in which each net sits under its bus, and each bus or net sits under
 * the chain of hierarchical instances that contains it. initTable feeds net selectables to
 * addNetRow, which first creates any missing instance and bus ancestors through addInstanceRow and
 * uses getRow lookups so no object gets a second row. Each NetTreeRow works out its pin counts,
 * driver flag and route status whenever the table asks for a cell, and bus and instance rows add
 * up or defer to their child rows. Route status strings are cached in a map shared by all rows;
 * clearTable and the subscribed routing events empty it.
 */
package ui.dlg.device.view.floorplan.table;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.jidesoft.grid.AbstractExpandable;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.menu.NetMenu;
import ui.resource.PAResourceItoN;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;

/**
 * Besides the tree, the panel keeps a flat list of the net selectables it was given, and
 * getNumItems and getItemAt index into that list.
 */
public class NetTreeTablePanel extends PASelectableTreeTablePanel {
    /**
     * Set once in the constructor; initPopup and getRouteStatus check it for null before using it.
     */
    private transient Floorplan m_floorplan;
    /**
     * Taken from the floorplan at construction and replaced by initTable; used for parent instance
     * lookups, flat pin counts and the RTL test in the popup.
     */
    private transient AHNetlist m_ahNetlist;
    /**
     * Holds only NET-typed selectables, in the order initTable met them; bus and instance rows
     * added as ancestors are not included.
     */
    private ArrayList<Selectable> m_rows;
    /**
     * Maps each net to the route state string last fetched for it, so repaints do not call the
     * route API again.
     */
    private transient HashMap<AHNet, String> m_routingStateHM = new HashMap<AHNet, String>(10);
    public NetTreeTablePanel(ProjectTab projTab, boolean implementSelection) {
        super(projTab, implementSelection, PAResourceItoN.NetTreeTablePanel_NET_TREE_TABLE);
        String tip = "Net Tree Table";
        // The model starts with no rows; initTable fills it later.
        createModel();
        HTableUtils.sizeAllColumns(m_treeTable);
        m_floorplan = getFloorplan();
        m_ahNetlist = getFloorplan().getNetlist();
        m_rows = new ArrayList<Selectable>(100);
        // The panel listens for both net and design routing so that handleTclEvent can drop stale
        // cached route states.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.ROUTE_NET, null, this);
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.ROUTE_DESIGN, null, this);
    }

    /**
     * Routing commands change the route status, so the cached states are dropped and redrawn.
     */
    public void handleTclEvent(HTclEvent event) {
        // The event's contents are not inspected, so every cached state is discarded, not just the
        // routed net's.
        m_routingStateHM.clear();
        repaint();
    }

    private void createModel() {
        ArrayList<NetTreeRow> list = new ArrayList<NetTreeRow>();
        NetTreeTableModel model = new NetTreeTableModel(list);
        setModel(model);
    }

    /**
     * Counts leaf net rows below a row: a net counts 1, and a bus or instance adds up its non-null
     * children recursively. For example, an instance holding one plain net and a 4-bit bus gives 1
     * + 4 = 5; any other row type gives 0.
     */
    final int getNumberOfChildNets(NetTreeRow row) {
        int numChildNets = 0;
        if (row.isNet()) {
            numChildNets = 1;
        } else if (row.isBus() || row.isInstance()) {
            int numChildren = row.getChildrenCount();
            for (int i = 0; i < numChildren; i++) {
                Object o = row.getChildAt(i);
                if (o != null) {
                    numChildNets += getNumberOfChildNets((NetTreeRow)o);
                }
            }
        }
        return numChildNets;
    }

    protected SortableTable createTable() {
        // Each column gets its own renderer: the name column adds a child net count, the driver
        // column shows a boolean, and the rest use the shared cell renderer.
        m_treeTable = new HTreeTable(getResource()) {
            public TableCellRenderer createTableColumnCellRenderer(int columnNumber) {
                final HTreeTable treeTable = this;
                switch (columnNumber) {
                    case NetTreeTableModel.NAME_COL: // rows with children show the number of nets below them
                        return new NameColumnRenderer(NetTreeTablePanel.this) {
                            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                // The row is fetched from the tree table by the renderer's row
                                // index, so the count belongs to the row actually drawn.
                                NetTreeRow netTreeRow = (NetTreeRow)(treeTable.getRowAt(row));
                                if (netTreeRow.hasChildren()) {
                                    // For example, a bus row named data with 8 bit-net children
                                    // renders as "data (8)".
                                    setText(getText() + " (" + getNumberOfChildNets(netTreeRow) + ")");
                                }
                                // Greys the text in parentheses, i.e. the appended count.
                                SwingUtils.setTextInParensGray(this);
                                return this;
                            }
                        };
                    case NetTreeTableModel.DRIVER_COL:
                        // Matches the Boolean class declared for DRIVER_COL and the Boolean that
                        // isDriver returns.
                        return new AbstractSelectableTablePanel.BooleanCellRenderer(NetTreeTablePanel.this);
                    default:
                        return new AbstractSelectableTablePanel.CellRenderer(NetTreeTablePanel.this);
                }
            }
        };
        return m_treeTable;
    }


    /**
     * The route cache is reset too, so nets added again later fetch fresh states.
     */
    public void clearTable() {
        m_treeTableModel.clear();
        m_routingStateHM.clear();
        if (m_rows.size() > 0) {
            m_rows.clear();
        }
    }

    public void sizeAllColumns() {
        super.sizeAllColumns();
    }

    /**
     * The menu is rebuilt from the current selection each time; routing commands appear only for a
     * non-RTL netlist, and the connectivity entry only when a floorplan exists.
     */
    protected void initPopup(javax.swing.JPopupMenu p) {
        NetMenu nm = new NetMenu(m_projTab, getSelectedModelObjects());
        p.add(nm.getProperties());
        p.addSeparator();
        NetMenu.addDebugNetCommands(this.m_ahNetlist, nm, p);
        p.add(nm.getConnectPins());
        p.add(nm.getSelectNetDriverPin());
        if (!this.m_ahNetlist.isRTL()) {
            p.add(nm.getRoute());
            p.add(nm.getUnroute());
            p.add(nm.getFixRouting());
            p.add(nm.getUnfixRouting());
            p.add(nm.getEnterAssignRoutingMode());
            p.add(nm.getExitAssignRoutingMode());
        }
        p.addSeparator();
        p.add(nm.getSchematic());
        p.addSeparator();
        nm.addHighlightMarkCmds(p);
        if (m_floorplan != null) {
            p.addSeparator();
            p.add(nm.getShowConnectivity());
        }
    }

    /**
     * Adds rows without clearing the existing ones; clearTable is the reset. Every iterator
     * element must be a Selectable, and anything not of type NET is skipped. The root is marked as
     * adjusting during the bulk insert, and columns are resized once at the end.
     */
    public void initTable(AHNetlist ahNetlist, Iterator netItr) {
        m_ahNetlist = ahNetlist;
        AbstractExpandable root = (AbstractExpandable)m_treeTableModel.getRoot();
        root.setAdjusting(true);
        while (netItr.hasNext()) {
            Selectable selectable = (Selectable)netItr.next();
            if (selectable.getObjectType() == RDISelectableType.NET) {
                addNetRow(selectable);
                m_rows.add(selectable);
            }
        }
        root.setAdjusting(false);
        HTableUtils.sizeAllColumns(m_treeTable);
    }

    private NetTreeRow createRow(Object o) {
        // The table model may be wrapped, for example for sorting, so it is unwrapped to reach the
        // NetTreeTableModel that makes rows.
        NetTreeTableModel m = (NetTreeTableModel)TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel());
        return m.createRow(o);
    }

    public int getNumItems() {
        return m_rows.size();
    }

    /**
     * The index follows m_rows order, not the visible tree order.
     */
    public Selectable getItemAt(int index) {
        return (Selectable)m_rows.get(index);
    }

    /**
     * Recurses up to the root instance first, so ancestors are inserted top-down. For example, a
     * call for c, where c is in b and b is in a, recurses to b and then to a; a is added at top
     * level, then b under a, then c under b. Rows that already exist are left alone.
     */
    private void addInstanceRow(AHInstance instance) {
        AHInstance parent = m_ahNetlist.getParentInstance(instance);
        NetTreeRow row = createRow(instance);
        if (parent == null) {
            // instance is root, so it should be added as long as it hasn't already been added
            if (getRow(instance) == null) {
                addRow(null, row, true);
            }
        } else { // parent!=null
            // add the parent as long as not the root, and add the instance
            addInstanceRow(parent);
            HTreeTableRow parentRow = getRow(parent);
            // The recursive call above should already have placed the parent, so a missing row
            // here means the tree and netlist disagree.
            if (parentRow == null) {
                // this would be an illegal state since the parent should be in the tree if we added it above
                throw new IllegalStateException("InstanceTreeTablePanel was expecting an existing parent");
            }
            // Parent exists, so now can add the child if it isn't already in the tree
            if (getRow(instance) == null) {
                addRow(parentRow, row, true);
            }
        }
    }

    /**
     * Places a net or bus under its parent. A bus goes under its parent instance. A bus bit goes
     * under its bus, which is placed first by recursion. A plain net goes under its parent
     * instance, or at top level when it has none.
     */
    private void addNetRow(Selectable selectable) {
        NetTreeRow row = createRow(selectable);
        if (selectable.getObjectType() == RDISelectableType.BUS_NET) {
            AHBus bus = (AHBus)selectable;
            AHInstance parentInst = m_ahNetlist.getParentInstance(bus);
            if (parentInst != null) {
                // Make sure parent row exists
                addInstanceRow(parentInst);
            }
            // Make sure net doesn't already exist
            if (getRow(bus) == null) {
                // A bus whose parent instance has no row is added at top level.
                HTreeTableRow parentRow = getRow(parentInst);
                if (parentRow == null) {
                    addRow(null, row, true);
                } else {
                    addRow(parentRow, row, true);
                }
            }
        } else if (selectable.getObjectType() == RDISelectableType.NET) {
            AHNet net = (AHNet)selectable;
            if (AHNet.isBusNetBit(net)) {
                AHBus parent = AHNet.getBusNetFromBit(net);
                // Recursion with the bus takes the BUS_NET branch, which places the bus under its
                // own instance ancestors.
                addNetRow(parent);
                HTreeTableRow parentRow = getRow(parent);
                // If the bus still has no row, it is created at top level here and the bit is
                // added beneath it.
                if (parentRow == null) {
                    parentRow = createRow(parent);
                    addRow(null, parentRow, true);
                    if (getRow(net) == null) {
                        addRow(parentRow, row, true);
                    }
                } else if (getRow(net) == null) {
                    addRow(parentRow, row, true);
                }
            } else {
                AHInstance parentInst = m_ahNetlist.getParentInstance(net);
                if (parentInst != null) {
                    addInstanceRow(parentInst);
                }
                if (getRow(net) == null) {
                    HTreeTableRow parentRow = getRow(parentInst);
                    if (parentRow == null) {
                        addRow(null, row, true);
                    } else {
                        addRow(parentRow, row, true);
                    }
                }
            }
        }
    }
    /**
     * Wraps one Selectable; every column value is computed when requested, not stored, so counts
     * follow the current child rows.
     */
    class NetTreeRow extends HTreeTableRow {
        private Selectable m_selectable;

        public NetTreeRow(Selectable selectable, NetTreeTableModel model) {
            super(model);
            m_selectable = selectable;
        }
        /**
         * A net's value comes from the netlist's flat pin count; a bus or instance sums its
         * non-null children recursively, and other row types give 0.
         */
        private int getNumberOfFlatPins(NetTreeRow row) {
            int numFlatPins = 0;
            if (row.isNet()) {
                AHNet net = (AHNet)row.getSelectable();
                numFlatPins = m_ahNetlist.getFlatPinCount(net);
            } else if (row.isBus() || row.isInstance()) {
                int numChildren = row.getChildrenCount();
                for (int i = 0; i < numChildren; i++) {
                    Object o = row.getChildAt(i);
                    if (o != null) {
                        numFlatPins += getNumberOfFlatPins((NetTreeRow)o);
                    }
                }
            }
            return numFlatPins;
        }

        /**
         * Same recursion as getNumberOfFlatPins, but each net contributes its instance terminal
         * count.
         */
        private int getNumberOfCellPins(NetTreeRow row) {
            int numInstTerms = 0;
            if (row.isNet()) {
                AHNet net = (AHNet)row.getSelectable();
                numInstTerms = net.instTermCount();
            } else if (row.isBus() || row.isInstance()) {
                int numChildren = row.getChildrenCount();
                for (int i = 0; i < numChildren; i++) {
                    Object o = row.getChildAt(i);
                    if (o != null) {
                        numInstTerms += getNumberOfCellPins((NetTreeRow)o);
                    }
                }
            }
            return numInstTerms;
        }

        /**
         * A net with a parent net takes isParentNet. Otherwise only the first driver that is an
         * InstTerm or Terminal decides, true when that driver's net equals this net; other driver
         * types are skipped. A bus shows only its first non-null child's result, and instance rows
         * are always false.
         */
        private boolean isDriver(NetTreeRow row) {
            if (row.isNet()) {
                AHNet net = (AHNet)row.getSelectable();
                if (net.getParentNet(m_ahNetlist) != null) {
                    return net.isParentNet(m_ahNetlist);
                } else {
                    Collection<AHElement> drivers = ((Net)net).getDriver(m_floorplan.getNetlist());
                    for (AHElement driver:drivers) {
                        if (driver instanceof InstTerm) {
                            return ((InstTerm)driver).getNet().equals(net);
                        }

                        if (driver instanceof Terminal) {
                            return ((Terminal)driver).getNet().equals(net);
                        }
                    }
                }
            } else if (row.isBus()) {
                int numChildren = row.getChildrenCount();
                for (int i = 0; i < numChildren; i++) {
                    Object o = row.getChildAt(i);
                    if (o != null) {
                        return isDriver((NetTreeRow)o);
                    }
                }
            }
            return false;
        }

        /**
         * Route status exists only once route storage is initialized, and is empty otherwise. A
         * net's state string is cached in m_routingStateHM on first lookup until the table is
         * cleared or a net or the design is routed. A bus or instance shows the status of its
         * first non-null child.
         */
        private String getRouteStatus(NetTreeRow row) {
            if (m_floorplan != null && m_floorplan.hasInitRouteStorage()) {
                if (row.isNet()) {
                    AHNet net = (AHNet)row.getSelectable();
                    String routingState = (String)m_routingStateHM.get(net);
                    if (routingState == null) {
                        // The route API is called only on a cache miss; a null result is stored
                        // but still reads as a miss on the next lookup.
                        routingState = m_floorplan.getRouteApi().getNetRoutingStateString(net);
                        m_routingStateHM.put(net, routingState);
                    }
                    return routingState;
                } else if (row.isBus() || row.isInstance()) {
                    int numChildren = row.getChildrenCount();
                    for (int i = 0; i < numChildren; i++) {
                        Object o = row.getChildAt(i);
                        if (o != null) {
                            return getRouteStatus((NetTreeRow)o);
                        }
                    }
                }
            }
            return "";
        }

        public Selectable getSelectable() {
            return m_selectable;
        }

        /**
         * showCount is ignored; the count suffix is added by the name column renderer instead.
         */
        public String getName(boolean showCount) {
            return m_selectable.getName();
        }

        /**
         * The name column returns the row itself so the renderer can reach the row; an unknown
         * column index yields null.
         */
        public Object getRowValueAt(int col) {
            if (col == NetTreeTableModel.NAME_COL) {
                return this;
            } else if (col == NetTreeTableModel.PIN_COUNT_COL) {
                return getNumberOfCellPins(this);
            } else if (col == NetTreeTableModel.FLAT_PIN_COUNT_COL) {
                return getNumberOfFlatPins(this);
            } else if (col == NetTreeTableModel.DRIVER_COL) {
                return isDriver(this);
            } else if (col == NetTreeTableModel.ROUTE_STATUS_COL) {
                return getRouteStatus(this);
            }
            return null;
        }

        /**
         * The three type tests exclude each other; a row matching none of them adds nothing to
         * counts and shows false or an empty status.
         */
        private boolean isBus() {
            return m_selectable.getObjectType() == RDISelectableType.BUS_NET;
        }

        public boolean isNet() {
            return m_selectable.getObjectType() == RDISelectableType.NET;
        }

        public boolean isInstance() {
            return m_selectable.getObjectType() == RDISelectableType.INSTANCE;
        }
    }

    /**
     * Column metadata comes from a ColumnInfoMgr whose entries must stay in the same order as the
     * index constants below.
     */
    private class NetTreeTableModel extends HTreeTableModel {
        private ColumnInfoMgr m_colInfoMgr;

        /**
         * These indexes are shared by getRowValueAt, the renderer switch in createTable and
         * initColumnInfos, so changing one means changing all three.
         */
        private static final int NAME_COL = 0;
        private static final int PIN_COUNT_COL = 1; 
        private static final int FLAT_PIN_COUNT_COL = 2;
        private static final int DRIVER_COL = 3;
        private static final int ROUTE_STATUS_COL = 4;

        public NetTreeTableModel(List<NetTreeRow> rows) {
            super(rows);
            initColumnInfos();
        }
        private void initColumnInfos() {
            m_colInfoMgr = new ColumnInfoMgr();
            m_colInfoMgr.addColumnInfo(new ColumnInfo(NetTreeTableModel.NAME_COL, String.class, "Name"));
            m_colInfoMgr.addColumnInfo(new ColumnInfo(NetTreeTableModel.PIN_COUNT_COL, Integer.class, "Cell Pins"));
            m_colInfoMgr.addColumnInfo(new ColumnInfo(NetTreeTableModel.FLAT_PIN_COUNT_COL, Integer.class, "Flat Pins"));
            m_colInfoMgr.addColumnInfo(new ColumnInfo(NetTreeTableModel.DRIVER_COL, Boolean.class, "Driver"));
            m_colInfoMgr.addColumnInfo(new ColumnInfo(NetTreeTableModel.ROUTE_STATUS_COL, String.class, "Route Status"));
        }
        /**
         * The object must be a Selectable, or the cast throws ClassCastException.
         */
        public NetTreeRow createRow(Object o) {
            return new NetTreeRow((Selectable)o, this);
        }
        public int getColumnCount() {
            return m_colInfoMgr.getColumnCount();
        }
        public String getColumnName(int col) {
            return m_colInfoMgr.getColumnName(col);
        }
        @Override
        public Class getColumnClass(int col) {
            return m_colInfoMgr.getColumnClass(col);
        }
    }
}
