/*
 * Shows nets from a hierarchical netlist in a selectable Swing table. The Name, Flat Pins, Route
 * Status, Width and Height columns are always present; the Cell Pin, Cell Pins and Driver columns
 * are optional, and a Reused column appears in incremental flow. The outer panel wraps the inner
 * model in an HTable, builds the right-click menu and repaints on floorplan, constraint and
 * routing events. The inner model holds the row list and computes each cell on request.
 * Routing-state strings are cached per net and bounding boxes per row: both caches are dropped
 * when rows are reloaded, and the routing cache also on every Tcl event.
 */
package ui.dlg.device.view.floorplan.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.data.common.shortint.ShortIntRectangle;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.dlg.common.PAFloorplanSelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.menu.NetMenu;
import ui.resource.PAResourceItoN;
import ui.utils.collection.couples.Pair;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.views.ProjectTab;
import ui.views.properties.tcl.TclDataProvider;

/**
 * Net list panel whose rows are AHNet objects; the column set is fixed by the constructor flags
 * and the floorplan's flow at model creation.
 */
public class NetTablePanel extends PAFloorplanSelectableTablePanel{

    /**
     * Null when the project has no floorplan; then no events are registered, the Show Connectivity
     * menu item is left out and Route Status cells are empty.
     */
    private transient Floorplan m_floorplan;
    private NetTableModel m_tableModel;
    private transient AHNetlist m_ahNetlist;
    /**
     * These three flags are read by the model's initColumnInfos, so they must be assigned before
     * the model is constructed.
     */
    private boolean m_showConnectedPin;
    private boolean m_showPinCount;
    private boolean m_showDriver;
    /**
     * Parallel to the model rows: entry i is the InstTerm shown in the Cell Pin column of row i,
     * and null entries are allowed.
     */
    private ArrayList m_connectedPins; 
    /**
     * Routing-state text per net, filled lazily by the Route Status column.
     */
    private transient HashMap<AHNet, String> m_routingStateHM = new HashMap<AHNet, String>(10);
    
    public NetTablePanel(ProjectTab projTab, 
                         boolean showConnectedPinCol, 
                         boolean showPinCountCol, 
                         boolean showDriverCol,
                         boolean registerEvents) {
        super(projTab, true, PAResourceItoN.NetTablePanel_NET_TABLE);
        String tip = "Net Table";

        m_showConnectedPin = showConnectedPinCol;
        m_showPinCount = showPinCountCol;
        m_showDriver = showDriverCol;

        // Created after the flags are set because its constructor builds the column list from
        // them.
        m_tableModel = new NetTableModel();
        setModel(m_tableModel);
        setDragEnabled(true);
        m_floorplan = getFloorplan();

        // Listeners are attached only when a floorplan exists and the caller asked for events.
        if (m_floorplan != null && registerEvents) {
            m_floorplan.addEventListener(this);            
            HTclEventBroker broker = HTclEventBroker.sharedInstance();

            // Adding listener and registering for the same to get notification of the event.
            broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_floorplan, this);
            broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_floorplan, this);
            broker.addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, m_floorplan, this);
            broker.addListener(RDITclEventType.FLOORPLAN_MODIFY, m_floorplan, this);
            broker.addListener(RDITclEventType.PHY_BLOCK_NEW, m_floorplan, this);
            broker.addListener(RDITclEventType.PHY_BLOCK_DELETE, m_floorplan, this);
            broker.addListener(RDITclEventType.PHY_BLOCK_MODIFY, m_floorplan, this);
            broker.addListener(RDITclEventType.PHY_BLOCK_ADD_INST, m_floorplan, this);
            // The routing events are registered with a null source, unlike the floorplan-scoped
            // events above.
            broker.addListener(RDITclEventType.ROUTE_NET, null, this);
            broker.addListener(RDITclEventType.ROUTE_DESIGN, null, this);
        }
    }

    protected HTable createTable() {
        m_table = new HTable(getResource()) {

            @Override
            public String getTableColumnPreferenceKey() {
                return "NET_TABLE_COLS";
            }

            @Override
            public int[] getDefaultHiddenColumns() {
                // Returns null when the model has not been built yet, meaning no default-hidden
                // columns.
                int[] cols = null;
                if (m_tableModel != null) {
                    cols = m_tableModel.getDefaultHiddenColumns();
                }
                return cols;
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                // Converts the view column to the model column first, so that hidden or reordered
                // columns still get the renderer for their own column id.
                columnIndex = getInnerModelColumnIndex(this, columnIndex);
                int columnId = m_tableModel.getColumnId(columnIndex);            
                switch (columnId) {
                    // The Driver and Reused columns hold Boolean values and use the boolean
                    // renderer; every other column uses the plain renderer.
                    case NetTableModel.DRIVER_COL_ID:
                    case NetTableModel.REUSED: 
                       return new AbstractSelectableTablePanel.BooleanCellRenderer(NetTablePanel.this);
                    default:
                       return new AbstractSelectableTablePanel.CellRenderer(NetTablePanel.this) {                           
                           // Only the first column carries an icon.
                           protected boolean isIconColumn(int column) {
                               return column == 0;
                           }
                       };
                }
            }
        };
       return m_table;
    }
    
    /**
     * The pin list must be in the same order as the nets in the iterator, because getValueAt looks
     * pins up by row index.
     */
    public void initTable(AHNetlist ahNetlist, ArrayList connectedPins, Iterator netIter) {

        m_ahNetlist = ahNetlist;
        m_connectedPins = connectedPins; 
        initTable(netIter);
    }

    /**
     * Uses the netlist stored by the three-argument initTable; if that was never called, the model
     * receives a null netlist.
     */
    public void initSelectableTable(Iterator netIter) {
        m_tableModel.initTable(m_ahNetlist, netIter);
    }

    protected void initPopup(JPopupMenu p) {
        NetMenu nm = new NetMenu(m_projTab, getSelectedModelObjects());
        p.add(nm.getProperties());
        p.addSeparator(); 
        NetMenu.addDebugNetCommands(m_ahNetlist, nm, p);
        p.add(nm.getConnectPins());
        p.add(nm.getSelectNetDriverPin());
        // Routing commands are offered only for non-RTL netlists; this dereferences the stored
        // netlist, so the table must have been initialised first.
        if(!m_ahNetlist.isRTL()) {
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
     * Assumes every row is an AHNet, which holds because the model stores only AHNet rows.
     */
    protected String getToolTipText(Selectable s) {
        AHNet n = (AHNet) s;
        return n.getToolTipText(m_ahNetlist);
    }

    /**
     * The index is a model row, not a view row.
     */
    public Selectable getObject(int row) {
        return m_tableModel.m_rows.get(row);
    }

    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType) event.getType();
        // These floorplan, constraint and routing events only trigger a repaint; the rows
        // themselves are not reloaded.
        if (eventType == RDITclEventType.LOC_CONSTRAINT_ADD ||
            eventType == RDITclEventType.LOC_CONSTRAINT_REMOVE ||
            eventType == RDITclEventType.LOC_CONSTRAINT_MODIFY ||
            eventType == RDITclEventType.FLOORPLAN_MODIFY ||
            eventType == RDITclEventType.PHY_BLOCK_NEW ||
            eventType == RDITclEventType.PHY_BLOCK_MODIFY ||
            eventType == RDITclEventType.PHY_BLOCK_ADD_INST ||
            eventType == RDITclEventType.PHY_BLOCK_DELETE ||
            eventType == RDITclEventType.ROUTE_NET ||
            eventType == RDITclEventType.ROUTE_DESIGN) {
            repaint();
        }
        // The routing cache is cleared for every event type, not just the ones that repaint, and
        // before the base class sees the event.
        m_routingStateHM.clear();
        super.handleTclEvent(event);
    }

    public void clearTable() {
        super.clearTable();
        m_tableModel.clearTable();
    }

    /**
     * Table model that maps column positions to stable column ids through ColumnInfoMgr and
     * computes cell values on request.
     */
    private class NetTableModel extends AbstractTableModel {

        private ColumnInfoMgr m_colnInfoMgr;
        /**
         * Holds the canonical AHNet for each row, as returned by getOneTrueSelectable.
         */
        private ArrayList<Selectable> m_rows;
        /**
         * Per-row (width, height) cache; null until a Width or Height cell is requested, then one
         * slot per row that is filled on first use.
         */
        private ArrayList<Pair<Integer, Integer>> m_widthHeight;
        private TclDataProvider m_tclDataProvider;
        
        /**
         * Ids, not positions: with only Driver enabled the positions are Name 0, Flat Pins 1,
         * Driver 2, Route Status 3, Width 4, Height 5.
         */
        public static final int NAME_COL_ID = 0;
        public static final int CONNECTED_PIN_COL_ID = 1;
        public static final int PIN_COUNT_COL_ID = 2;
        public static final int FLAT_PIN_COUNT_COL_ID = 3;
        public static final int DRIVER_COL_ID = 4;
        public static final int ROUTE_STATUS_ID = 5;
        public static final int BOUND_WIDTH_ID = 6;
        public static final int BOUND_HEIGHT_ID = 7;
        public static final int REUSED = 8;
        
        
        public NetTableModel() {
            initColumnInfos();
            // Requires the project tab's floorplan to be non-null at construction; the provider
            // serves the Reused column.
            m_tclDataProvider = new TclDataProvider(m_projTab.getFloorplan().getDesign());
            m_rows = new ArrayList<Selectable>(100);
        }

        public AHNetlist getNetlist() {return m_ahNetlist;}
        
        public void clearTable() {
            // Fires a change only when rows existed, so clearing an empty table sends no event.
            if (m_rows.size() > 0) {
                m_rows.clear();
                fireTableDataChanged();
            }
        }

        public void initTable(AHNetlist ahNetlist, Iterator netIter) {
            // The row indices change, so the cached bounding boxes and routing strings no longer
            // apply.
            m_widthHeight  = null;
            m_routingStateHM.clear();
            m_ahNetlist = ahNetlist;
            m_rows.clear();
            while(netIter.hasNext()) {
                Selectable sel = (Selectable) netIter.next();
                AHNet net = (AHNet)sel;
                // Swaps each net for the project tab's canonical instance, so that selection state
                // matches other views.
                net = (AHNet) m_projTab.getOneTrueSelectable(net);
                m_rows.add(net);
            }
            fireTableDataChanged();
        }
        
        /**
         * The order of the addColumnInfo calls fixes each column's position.
         */
        private void initColumnInfos() {

            // initialize the object that contains the column information
            m_colnInfoMgr = new ColumnInfoMgr();

            // Populate the initial set of columns
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL_ID,
                                                     String.class,
                                                     "Name"));
            if (m_showConnectedPin) {
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(CONNECTED_PIN_COL_ID,
                                                         String.class,
                                                         "Cell Pin"));
            }
            if (m_showPinCount) {
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(PIN_COUNT_COL_ID,
                                                         Integer.class,
                                                         "Cell Pins"));
            }

            m_colnInfoMgr.addColumnInfo(new ColumnInfo(FLAT_PIN_COUNT_COL_ID,
                                                     Integer.class,
                                                     "Flat Pins"));
            if (m_showDriver) {
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(DRIVER_COL_ID,
                                                         Boolean.class,
                                                         "Driver"));
            }
            
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(ROUTE_STATUS_ID,
                                                       String.class,
                                                       "Route Status"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(BOUND_WIDTH_ID,
                                                       Integer.class,
                                                       "Width"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(BOUND_HEIGHT_ID,
                                                       Integer.class,
                                                       "Height"));
            
            // The Reused column exists only in the incremental flow.
            if(m_projTab.getFloorplan().isIncrementalFlow()) {
               m_colnInfoMgr.addColumnInfo(new ColumnInfo(REUSED,
                                                          Boolean.class,
                                                          "Reused"));                
            }
        }
        
        
        /**
         * Returns positions, not ids: with every optional column and no Reused column, Width is 6
         * and Height is 7.
         */
        public int[] getDefaultHiddenColumns() {
            int[] hiddenCols = new int[2];
            hiddenCols[0] = getColumnNumber(BOUND_WIDTH_ID);
            hiddenCols[1] = getColumnNumber(BOUND_HEIGHT_ID);
            return hiddenCols;
        }

        public int getRowCount() {
            return m_rows.size();
        }

        public int getColumnCount() {
            return m_colnInfoMgr.getColumnCount();
        }

        public String getColumnName(int col) {
            return m_colnInfoMgr.getColumnName(col);
        }

        public Class getColumnClass(int col) {
            return m_colnInfoMgr.getColumnClass(col);
        }

        public int getColumnId(int col) {
            return m_colnInfoMgr.getColumnId(col);
        }

        public int getColumnNumber(int columnId) {
            return m_colnInfoMgr.getColumn(columnId);
        }

        public Object getValueAt(int row, int col) {

            final AHNet net = (AHNet) m_rows.get(row);
            // Translates the position to an id so that the switch stays correct whichever optional
            // columns exist.
            int columnId = m_colnInfoMgr.getColumnId(col);

            switch (columnId) {

                case NAME_COL_ID:
                    return m_ahNetlist.getHierName(net);
                case CONNECTED_PIN_COL_ID:
                    String pinName = "";
                    // An empty string is shown when there is no pin list or when the row's entry
                    // is null.
                    if (m_connectedPins != null) {
                        InstTerm pin = (InstTerm) m_connectedPins.get(row);
                        if (pin != null) {
                            // Pins the netlist marks as hidden secure elements are shown as
                            // "<hidden>" instead of their names.
                            if (m_ahNetlist.isHideSecureElement(pin)) {
                                pinName = "<hidden>"; 
                            } else {
                                pinName = pin.getName();
                            }
                        }
                    }
                    return pinName;
                case PIN_COUNT_COL_ID:
                    return net.instTermCount();
                case FLAT_PIN_COUNT_COL_ID:
                    return m_ahNetlist.getFlatPinCount(net);
                case DRIVER_COL_ID:
                    {
                        // A net that has a parent net reports isParentNet; otherwise the driver is
                        // looked up in the floorplan netlist.
                        if (net.getParentNet(m_ahNetlist) != null) {
                            return net.isParentNet(m_ahNetlist);
                        } else {
                            Collection<AHElement> drivers = ((Net)net).getDriver(m_floorplan.getNetlist());
                            // Only the first driver that is an InstTerm or a Terminal decides the
                            // result: true when that driver's net equals this net. If no such
                            // driver exists, the flag falls through to false.
                            for(AHElement driver : drivers) {
                                if (driver instanceof InstTerm) {
                                    return ((InstTerm)driver).getNet().equals(net);
                                } else if (driver instanceof Terminal) {
                                    return ((Terminal)driver).getNet().equals(net);
                                }
                            }                            
                        }
                    }
                    return false;                   
                case ROUTE_STATUS_ID:
                    if(m_floorplan != null) {
                        if(m_floorplan.hasRouteApi()) {
                            // While route storage is initialising or needs an update, "Unknown" is
                            // returned, and it is neither fetched nor cached.
                            String routingState = m_floorplan.getRouteApi().isInitRouteStorageRunningOrRequiresUpdate() ? "Unknown" : m_routingStateHM.get(net);
                            // The cache is cleared when rows are reloaded and on every Tcl event
                            // the panel receives, so routing changes are picked up again.
                            if(routingState == null) {
                                // Queried once per net until the next cache clear.
                                routingState = m_floorplan.getRouteApi().getNetRoutingStateString(net);
                                m_routingStateHM.put(net, routingState);
                            }
                            return routingState;
                        }
                    }
                    // An empty string is returned when there is no floorplan or it has no route
                    // API.
                    return "";
                    
                case BOUND_WIDTH_ID:
                    {
                        // Width and Height share one lazily created cache, so whichever column is
                        // read first creates it.
                        if(m_widthHeight == null) initWidthHeight();
                        // Rows past the cache size yield null rather than an index error.
                        if(m_widthHeight != null && m_widthHeight.size() > row) {
                            Pair<Integer, Integer> val = m_widthHeight.get(row);
                            if(val == null) {
                                // A single bounding-box query fills both values: for example, a 12
                                // by 5 box stores (12, 5), and the Height cell for that row then
                                // reads 5 without a second query.
                                ShortIntRectangle rect = m_floorplan.getConstraintsHandler().getNetBoundingBox((Net)net);
                                val = new Pair<Integer, Integer>((int)rect.width(), (int)rect.height());
                                m_widthHeight.set(row, val);
                            }
                            return val.getObj1();
                        }
                    }
                    return null;

                case BOUND_HEIGHT_ID:
                    {
                        if(m_widthHeight == null) initWidthHeight();
                        if(m_widthHeight != null && m_widthHeight.size() > row) {
                            Pair<Integer, Integer> val = m_widthHeight.get(row);
                            if(val == null) {
                                ShortIntRectangle rect = m_floorplan.getConstraintsHandler().getNetBoundingBox((Net)net);
                                val = new Pair<Integer, Integer>((int)rect.width(), (int)rect.height());
                                m_widthHeight.set(row, val);
                            }
                            return val.getObj2();
                        }
                    }
                    return null;
                case REUSED:
                    // Read through the Tcl property IS_REUSED of the net.
                    return m_tclDataProvider.getValue(net, "IS_REUSED");
                  
                default:
                    return "";
            }
        }
        
        /**
         * Adds a null slot per row, because set(row, ...) needs existing elements and the capacity
         * alone would not allow it.
         */
        private void initWidthHeight() {
            m_widthHeight = new ArrayList<Pair<Integer, Integer>>(m_rows.size());
            for( Selectable sel : m_rows) {
                m_widthHeight.add(null);
            }
        }
    }
    
    @Override
    public void cleanup() {
        // Removes the broker registrations made in the constructor before the base cleanup runs.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        super.cleanup();
    }
}
