/*
 * Shows the design's debug nets in a tree table with two top-level folders: one for nets already
 * probed by debug core ports and channels, and one for nets marked for debug but not yet
 * connected. loadAll rebuilds the whole tree from the debug core manager. It walks each visible
 * port and fills the bus-to-port and net-to-channel maps. It then turns each fully covered bus
 * into a bus row with bit children, adds the remaining single nets in sorted order, and fills the
 * unassigned folder. The popup menu reads the same two maps to decide whether disconnect and
 * unmark apply to the selection. Drag and drop of gate-level nets and pins is filtered by
 * getDroppableItems and carried out by a progress-dialog task, and disableTable saves expansion
 * state that enableTable restores after reloading.
 */
package ui.dlg.debug;

import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.SortableTable;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.cmd.DebugCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreIter;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugPortIter;
import ui.data.chipscope.DebugPortSpec;
import ui.data.common.HFolder;
import ui.data.common.Sorter;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.collection.NetIter;
import ui.data.netlist.collection.NetVector;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.menu.DebugMenu;
import ui.project.Design;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;
import ui.views.cmdhandler.labtools.UnmarkDebug;

/**
 * Rows are DebugNetsTreeRow objects held by m_treeTableModel, and each is looked up by its
 * Selectable through getRow.
 */
public class DebugNetsTreePanel extends PASelectableTreeTablePanel {
    // Marked debug nets
    public HFolder m_markedNets;
    // Assigned debug nets
    public HFolder m_assignedNets;
    /**
     * Items reported as newly added; addMarkedNet and addDebugPort check it to decide what to
     * expand, and enableTable clears it after each rebuild.
     */
    private ArrayList<Selectable> m_newItems;
    /**
     * Items that enableTable adds back to the selection after a rebuild and then clears.
     */
    private ArrayList<Selectable> m_selectItems;
    /**
     * Rows that enableTable expands, together with their parents, after the model has been
     * reloaded.
     */
    private ArrayList<DebugNetsTreeRow> m_expandRows;
    /**
     * Maps a net's hierarchical name to the hierarchical name of its chosen clock; loadAll does
     * not clear it, only clearTable does, so stored choices last across reloads.
     */
    private HashMap<String, String> m_clkDomain;
    /**
     * Bus to the ports whose first channel probes a bit of that bus; loadAll rebuilds it and the
     * popup menu reads it.
     */
    private HashMap<AHBus, HashSet<DebugPort>> m_busPortSet;
    /**
     * Probed net to its debug channel; when several channels reach the same net, the last one
     * visited wins.
     */
    private HashMap<AHNet, DebugChannel> m_netChannel;
    private Design m_design;

    public DebugNetsTreePanel(ProjectTab projectTab) {
        super(projectTab, true, PAResourceAtoD.DebugNetsTreePanel_DEBUG_NETS_TREE_TABLE);
        String tip = "Debug nets tree table";
        _init();
    }

    /**
     * The folders stay null until loadAll creates them, and the design is taken once from the
     * project tab here.
     */
    private void _init() {
        // Marked debug nets
        m_markedNets = null;
        // Assigned debug nets
        m_assignedNets = null;
        m_newItems = new ArrayList<Selectable>();
        m_selectItems = new ArrayList<Selectable>();
        m_expandRows = new ArrayList<DebugNetsTreeRow>();
        m_clkDomain = new HashMap<String, String>();
        m_busPortSet = new HashMap<AHBus, HashSet<DebugPort>>();
        m_netChannel = new HashMap<AHNet, DebugChannel>();
        m_design = m_projTab.getDesign();
        createModel();
        sizeAllColumns();
        setDragEnabled(true);
        setDropEnabled(true);
    }

    /**
     * Create the tree table.
     */
    @Override
    protected SortableTable createTable() {
        // The tree table supplies its own column-preference key, per-column renderers and a
        // tooltip for the unassigned folder.
        m_treeTable = new HTreeTable(getResource()) {
            @Override
            public String getTableColumnPreferenceKey() {
                return "DEBUG_NETS_TREE_COL";
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                if (column == 0) {
                    // This is the column that has the tree piece in it and should have a special
                    // renderer to handle the tree piece. It also paints everything that
                    // CellRenderer would paint and so we return this Renderer for columnIdx = 0
                    return new NameColumnRenderer(DebugNetsTreePanel.this);
                }
                return new AbstractSelectableTablePanel.CellRenderer(DebugNetsTreePanel.this);
            }

            @Override
            public String getToolTipText(MouseEvent e) {
                // loc is in terms of the table which may not be the same as terms of the JTree
                // class
                int hitColumnIndex = columnAtPoint(e.getPoint());
                int hitRowIndex = rowAtPoint(e.getPoint());
                // Any cell whose text contains the unassigned folder name gets the resource
                // description as its tooltip; every other cell falls back to the default tooltip.
                Object obj = getValueAt(hitRowIndex, hitColumnIndex);
                if (obj != null && obj.toString().contains("Unassigned Debug Nets")) {
                    String tip = "Unassigned Debug Nets - Collect nets from Netlist and Schematic views for debugging";
                    return HResourceUtils.getDescription(PAResourceAtoD.DebugNetsTreePanel_UNASSIGNED_DEBUG_NETS);
                }
                return super.getToolTipText(e);
            }
        };
        return m_treeTable;
    }

    /**
     * True when the row shown for s is a channel, bus or core row, or a folder whose name starts
     * with "Assigned"; a null s or an item with no row gives false.
     */
    private boolean isAssignedDebugNet(Selectable s) {
        if (s == null) {
            return false;
        }
        boolean rc = false;
        DebugNetsTreeRow row = (DebugNetsTreeRow) getRow(s);
        if (row == null) {
            return rc;
        }
        if (row.isDebugChannel() || row.isBus() || row.isDebugCore() || row.isDebugCore()
                || (row.isFolder() && s.getName().startsWith("Assigned"))) {
            rc = true;
        }
        return rc;
    }

    /*
     * @see ui.dlg.common.selectablepanel.AbstractSelectableTablePanel#getDroppableItems(ui.data.
     * Selectable)
     */
    @Override
    protected Collection<Selectable> getDroppableItems(Selectable dropTarget) {
        // Returning null refuses the drop, so nothing can be dropped into the assigned part of the
        // tree.
        if (isAssignedDebugNet(dropTarget)) {
            return null;
        }
        m_projTab.getMainWindow().clearStatus();
        // Hovering a row that is not net-like expands that row and accepts nothing.
        if ((dropTarget.getObjectType() != RDISelectableType.NETS)
                && (dropTarget.getObjectType() != RDISelectableType.BUS_NET)
                && (dropTarget.getObjectType() != RDISelectableType.NET)) {
            m_treeTableModel.expandRow(getRow(dropTarget), true);
            return null;
        }
        int pinCount = 0;
        int netCount = 0;
        // Keeps only Net and InstTerm items from the global selection that pass the gate-level and
        // pin-target checks, and counts each kind for the status text.
        ArrayList<Selectable> dropSource = new ArrayList<Selectable>(16);
        for (Selectable item : m_selection.getAllSelectedObjects()) {
            if (!(item instanceof Net) && !(item instanceof InstTerm)) {
                continue;
            }
            AHElement cell = (AHElement) item;
            // Pins are only accepted on debug channels or ports, and only gate-level items are
            // accepted at all
            if (((item instanceof InstTerm)
                    && (dropTarget.getObjectType() != RDISelectableType.DEBUG_CHANNEL)
                    && (dropTarget.getObjectType() != RDISelectableType.DEBUG_PORT))
                    || !cell.isGateLevel()) {
                continue;
            }
            dropSource.add(item);
            if (item instanceof Net) {
                ++netCount;
            } else {
                ++pinCount;
            }
        }
        // With nothing acceptable left, null is returned, so no drop happens and the status bar
        // stays cleared.
        if (dropSource.size() == 0) {
            return null;
        }
        // Add msg to the status bar
        String msg = "";
        // One item shows its quoted hierarchical name followed by "pin" or "net"; 2 pins and 3
        // nets give "2 pins and 3 nets"; 1 net alone in a larger group gives "1 net".
        if (dropSource.size() == 1) {
            msg = "'" + m_projTab.getNetlist().getHierName((AHElement) dropSource.get(0))
                    + ((pinCount > 0) ? "' pin" : "' net");
        } else {
            if (pinCount > 0) {
                msg = pinCount + " pin" + ((pinCount > 1) ? "s" : "");
            }
            if (pinCount > 0 && netCount > 0) {
                msg = msg + " and ";
            }
            if (netCount > 0) {
                msg = msg + netCount + " net" + ((netCount > 1) ? "s" : "");
            }
        }
        // Only drops outside a channel or port wrap the text with the add and unassigned-folder
        // resource words; over a channel or port the bare count text is shown.
        if ((dropTarget.getObjectType() != RDISelectableType.DEBUG_CHANNEL)
                && (dropTarget.getObjectType() != RDISelectableType.DEBUG_PORT)) {
            String tip = "Add";
            tip = "to Unassigned Debug Nets";
            msg = PAResourceAtoD.DebugNetsTreePanel_ADD + " " + msg + " "
                    + PAResourceAtoD.DebugNetsTreePanel_UNASSIGNED_DEBUG_NETS;
        }
        m_projTab.getMainWindow().displayStatus(msg);
        return dropSource;
    }

    /**
     * Drop the dragged objects to the specified node "dropTarget".
     * 
     * @param dropTarget
     *            node to which the dragged objects need to be added to.
     * @param dropSource
     *            dragged objects.
     */
    @Override
    protected void drop(Selectable dropTarget, Collection<Selectable> dropSource) {
        // Continues only when checkReadOnlyProject passes and the project allows debugging.
        if (!m_projTab.checkReadOnlyProject() || !m_projTab.canDebug()) {
            return;
        }
        // Can't drop on one of the folders named "Assigned Debug Nets"
        if (dropTarget instanceof HFolder) {
            if (dropTarget.getName().startsWith("Assigned")) {
                return;
            }
        }
        // DebugDropTask does the actual work inside a progress dialog started with startLongTask,
        // using the collection approved by getDroppableItems.
        DebugDropTask task = new DebugDropTask(m_projTab, dropSource, dropTarget, m_projTab.getMainWindow(), this);
        ProgressDialog dlg = new ProgressDialog(m_projTab.getMainWindow(), task, true, false);
        dlg.startLongTask();
    }

    /**
     * We want to modify the standard selectable tree panel properties popup menu so set up the
     * initPopup method to do so.
     */
    @Override
    protected void initPopup(JPopupMenu p) {
        // Copies the project tab's whole selection into a list for the menu, so the menu acts on
        // every selected object, not just this table's rows.
        Collection<Selectable> sel = m_projTab.getSelection().getAllSelectedObjects();
        ArrayList<Selectable> col = new ArrayList<Selectable>();
        Iterator<Selectable> iter = sel.iterator();
        while (iter.hasNext()) {
            col.add((Selectable) iter.next());
        }
        DebugMenu menu = new DebugMenu(m_projTab, col) {
            // Makes two passes over the menu objects: first it disconnects every port of each
            // selected bus that still occupies channels, then every channel of each selected net
            // whose pin still has a net.
            @Override
            protected void disconnectDebugPorts() {
                if (!m_projTab.checkReadOnlyProject() || !m_projTab.canDebug()) {
                    return;
                }
                DebugCommands cmds = new DebugCommands();
                for (Selectable sel : getObjects()) {
                    if (sel instanceof AHBus) {
                        HashSet<DebugPort> ports = m_busPortSet.get(sel);
                        if ((ports != null) && (ports.size() > 0)) {
                            for (DebugPort port : ports) {
                                // Don't disconnect already unconnected debug probes.
                                if (port.getOccupiedChannelCount(0) > 0) {
                                    cmds.disconnectDebugPort(m_projTab.getProject(), m_projTab.getDesign(), port);
                                }
                            }
                        }
                    }
                }
                for (Selectable sel : getObjects()) {
                    if (sel instanceof AHNet) {
                        DebugChannel chan = m_netChannel.get(sel);
                        // A channel is disconnected only while its own pin is still attached to a
                        // net.
                        if ((chan != null) && chan.getInstTerm().getNet() != null) {
                            cmds.disconnectDebugPort(m_projTab.getProject(), m_projTab.getDesign(), chan);
                        }
                    }
                }
            }

            // The item is visible if any selected bus has recorded ports or any selected net has a
            // channel, and enabled once one of those belongs to a deletable core; the loop stops
            // at the first enabled case.
            @Override
            protected void enableDisconnectDebugNet() {
                boolean visible = false;
                boolean enabled = false;
                for (Selectable sel : getObjects()) {
                    if (sel instanceof AHBus) {
                        HashSet<DebugPort> ports = m_busPortSet.get(sel);
                        if ((ports != null) && (ports.size() > 0)) {
                            visible = true;
                            // Only one port of the bus is checked, and with several ports which
                            // one comes first depends on HashSet iteration order.
                            DebugPort port = (DebugPort) ports.toArray()[0];
                            if (port.getDebugCore().canDelete()) {
                                enabled = true;
                                break;
                            }
                        }
                    }
                    if (!(sel instanceof AHNet)) {
                        continue;
                    }
                    DebugChannel chan = m_netChannel.get(sel);
                    if (chan == null) {
                        continue;
                    }
                    visible = true;
                    if (chan.getDebugPort().getDebugCore().canDelete()) {
                        enabled = true;
                        break;
                    }
                }
                this.getDisconnectDebugNet().setEnabled(enabled);
                this.getDisconnectDebugNet().setVisible(visible);
            }

            /*
             * Return a collection of unassigned marked debug nets.
             */
            private Collection<Selectable> getUnassignedMarkDebugNets(Collection<? extends Selectable> objs) {
                // Keeps buses with no recorded port and nets with no recorded channel, which is
                // what the unassigned folder holds; other object types are dropped.
                ArrayList<Selectable> col = new ArrayList<Selectable>();
                for (Selectable sel : objs) {
                    if (sel instanceof AHBus) {
                        HashSet<DebugPort> ports = m_busPortSet.get(sel);
                        if ((ports == null) || (ports.size() == 0)) {
                            col.add(sel);
                        }
                    }
                    if (sel instanceof AHNet) {
                        DebugChannel chan = m_netChannel.get(sel);
                        if (chan == null) {
                            col.add(sel);
                        }
                    }
                }
                return col;
            }

            // Unmarks only the unassigned items, so nets already connected to a port stay marked.
            @Override
            protected void unmarkDebugNets() {
                Collection<Selectable> col = getUnassignedMarkDebugNets(getObjects());
                UnmarkDebug cmdHandler = new UnmarkDebug(m_projTab, col);
                cmdHandler.run();
            }

            // Enabled state follows canShowCommand and visibility follows canRun, both for the
            // filtered collection.
            @Override
            protected void enableUnmarkDebugNets() {
                Collection<Selectable> col = getUnassignedMarkDebugNets(getObjects());
                UnmarkDebug cmdHandler = new UnmarkDebug(m_projTab, col);
                getUnmarkDebugNet().setEnabled(cmdHandler.canShowCommand());
                getUnmarkDebugNet().setVisible(cmdHandler.canRun());
            }
        };
        // Popup order is properties, then the debug actions, then schematic, followed by the
        // highlight and mark commands that the menu appends.
        p.add(menu.getProperties());
        p.addSeparator();
        p.add(menu.getDebugWizard());
        p.add(menu.getDisconnectDebugNet());
        p.add(menu.getUnmarkDebugNet());
        p.addSeparator();
        p.add(menu.getSchematic());
        menu.addHighlightMarkCmds(p);
    }

    /*
     * Create an empty model for the table.
     */
    private void createModel() {
        // Starts from an empty row list; loadAll fills the model later through addRow.
        ArrayList<DebugNetsTreeRow> list = new ArrayList<DebugNetsTreeRow>();
        DebugNetsTreeModel model = new DebugNetsTreeModel(list);
        this.setModel(model);
    }

    // ----------------------------- Load / update / clear table methods
    /*
     * Return whether the debug port contains all the bits of the bus
     */
    private boolean isFullBus(DebugPort port) {
        // Counts channels whose net, either the probed net or the net of the probed pin, is a bit
        // of the port's bus; for example, an 8-bit bus with 6 such channels gives false.
        AHBus bus = getBus(port);
        if (bus == null) {
            return false;
        }
        int count = 0;
        for (DebugChannel chan : port.getDebugChannels()) {
            AHNet net = chan.getProbedNet();
            if (net == null) {
                InstTerm instTerm = chan.getProbedInstTerm();
                if (instTerm != null) {
                    net = instTerm.getNet();
                }
            }
            if (net != null) {
                AHBus bus2 = AHNet.getBusNetFromBit(net);
                if (bus.equals(bus2)) {
                    count++;
                }
            }
        }
        return (count == bus.getBitCount());
    }

    /*
     * Add the nets for this debug port to the net map
     */
    private void addNetsToMap(DebugPort port, Collection<AHNet> colNets) {
        // Walks channel indices 0 to width-1 and uses the probed net, or failing that the probed
        // pin's net; channels reaching neither are left out of both the map and the collection.
        int maxChannels = port.getWidth();
        for (int i = 0; i < maxChannels; i++) {
            DebugChannel chan = port.getChannel(i);
            AHNet net = chan.getProbedNet();
            if (net == null) {
                InstTerm instTerm = chan.getProbedInstTerm();
                if (instTerm != null) {
                    net = instTerm.getNet();
                }
            }
            if (net != null) {
                m_netChannel.put(net, chan);
                colNets.add(net);
            }
        }
    }

    /*
     * Update the maps of the ports with buses and the nets with channels found this way.
     */
    private void addToMaps(DebugPort port, Collection<AHNet> colNets) {
        // All ports even clock ports can have buses connected to them
        AHBus bus = getBus(port);
        // A port's bus comes from channel 0 only, so the port is added to that bus's set and its
        // nets are recorded.
        if (bus != null) {
            HashSet<DebugPort> portSet = m_busPortSet.get(bus);
            if (portSet == null) {
                portSet = new HashSet<DebugPort>();
            }
            portSet.add(port);
            // Storing the set after adding keeps a newly created set in the map.
            m_busPortSet.put(bus, portSet);
            addNetsToMap(port, colNets);
        }
        // Clock ports record nets only through the bus branch above, so a clock port not on a bus
        // adds no rows.
        if (!port.isClock()) {
            addNetsToMap(port, colNets);
        }
    }

    /**
     * Clears rows, queued expansions, the object map and both lookup maps before rebuilding, so
     * earlier rows never survive a reload.
     */
    public void loadAll() {
        m_treeTableModel.clear();
        m_expandRows.clear();
        clearObjectMap();
        m_busPortSet.clear();
        m_netChannel.clear();
        // With no debug core manager the tree is left with no rows at all.
        DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
        if (mgr == null) {
            return;
        }
        // Assigned debug nets
        m_assignedNets = new HFolder(RDISelectableType.NETS, "Assigned Debug Nets");
        DebugNetsTreeRow assignedNetsRow = new DebugNetsTreeRow(m_projTab.getDesign(), m_assignedNets, m_treeTableModel);
        addRow(null, assignedNetsRow);
        DebugCoreIter coreIter = mgr.createDebugCoreIter();
        HashSet<AHNet> nets = new HashSet<AHNet>();
        while (coreIter.hasNext()) {
            DebugCore core = coreIter.next();
            DebugPortIter portIter = core.createPortIter();
            while (portIter.hasNext()) {
                DebugPort port = portIter.next();
                DebugPortSpec portSpec = port.getPortSpec();
                // Ports whose spec is hidden from the GUI are skipped, while ports with no spec
                // are included.
                if ((portSpec != null) && !portSpec.isVisibleInGUI()) {
                    continue;
                }
                addToMaps(port, nets);
            }
        }
        // Only buses with every bit present in nets become bus rows; addBusTreeRow removes their
        // bits from nets, so the loop below adds only loose nets.
        Collection<AHBus> busCol = getBusNets(nets);
        DebugNetsTreeRow parentRow = (DebugNetsTreeRow) getRow(m_assignedNets);
        Iterator<AHBus> busIter = busCol.iterator();
        while (busIter.hasNext()) {
            AHBus bus = busIter.next();
            // A complete bus with no entry in m_busPortSet gets no row here, and its bits stay in
            // nets and appear as single rows.
            addBusTreeRow(bus, nets, parentRow);
        }
        ArrayList<AHNet> netsList = new ArrayList<AHNet>(nets.size());
        netsList.addAll(nets);
        Sorter<AHNet> sorter = new Sorter<AHNet>();
        // The HashSet order is replaced by the Sorter's order so single nets always appear sorted.
        netsList = sorter.sort(netsList);
        // Add all normal / single nets
        Iterator<AHNet> netIter = netsList.iterator();
        while (netIter.hasNext()) {
            AHNet net = netIter.next();
            addNetTreeRow(net, parentRow);
        }
        // Marked debug nets
        m_markedNets = new HFolder(RDISelectableType.NETS, "Unassigned Debug Nets");
        DebugNetsTreeRow unassignedNetsRow = new DebugNetsTreeRow(m_projTab.getDesign(), m_markedNets, m_treeTableModel);
        addRow(null, unassignedNetsRow);
        // Fills the unassigned folder that was just added, which is why that folder must exist
        // before this call.
        this.updateMarkedNets();
        // Only the first two levels are expanded, to keep from expanding all the buses,
        // individual nets, etc.
        m_treeTable.expandFirstLevel();
        m_treeTable.expandNextLevel();
    }

    /**
     * Does nothing until loadAll has created the unassigned folder's row; setAdjusting brackets
     * the batch of added rows.
     */
    public void updateMarkedNets() {
        DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
        DebugNetsTreeRow row = (DebugNetsTreeRow) getRow(m_markedNets);
        if (row != null) {
            row.setAdjusting(true);
            // Marked debug nets
            NetIter netIter = m_projTab.getNetlist().getUnassignedMarkDebugNetsIter();
            if (netIter != null) {
                // The folder gets the raw marked nets, while its rows come from getMarkedNets,
                // where full buses replace their bits.
                m_markedNets.setObjects(netIter);
                Collection<Selectable> nets = getMarkedNets();
                Iterator<Selectable> iter = nets.iterator();
                while (iter.hasNext()) {
                    Selectable n = iter.next();
                    addMarkedNet(n);
                }
            }
            row.setAdjusting(false);
        }
    }

    @Override
    public void clearTable() {
        m_treeTableModel.clear();
        m_expandRows.clear();
        m_newItems.clear();
        m_selectItems.clear();
        m_clkDomain.clear();
        m_busPortSet.clear();
        m_netChannel.clear();
    }

    @Override
    public boolean isEmpty() {
        // A model with one row or none counts as empty.
        return (m_treeTableModel.getRowCount() <= 1);
    }

    /**
     * Queued items affect only the next rebuild, since enableTable clears them at its end.
     */
    public void addNewItems(ArrayList<Selectable> newItems) {
        m_newItems.addAll(newItems);
    }

    /**
     * Reloads the whole tree through the save-and-rebuild pair and then expands the unassigned
     * folder row.
     */
    public void addNewMarkedNets(NetVector nets) {
        disableTable();
        enableTable();
        DebugNetsTreeRow row = (DebugNetsTreeRow) getRow(m_markedNets);
        m_treeTableModel.expandRow(row, true);
    }

    public void setSingleSelection() {
        ListSelectionModel model = m_treeTable.getSelectionModel();
        model.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    // Get the bus for this debug port
    private AHBus getBus(DebugPort port) {
        // Only channel 0 decides; a first channel that probes through a pin has no probed net, so
        // such a port gets null here.
        AHBus bus = null;
        AHNet net0 = port.getChannel(0).getProbedNet();
        if ((net0 != null) && AHNet.isBusNetBit(net0)) {
            bus = AHNet.getBusNetFromBit(net0);
        }
        return bus;
    }

    // Get the bus for this net bit
    private AHBus getBus(Net net) {
        AHBus bus = null;
        // A null net or a net that is not a bus bit gives null.
        if ((net != null) && AHNet.isBusNetBit(net)) {
            bus = AHNet.getBusNetFromBit(net);
        }
        return bus;
    }

    // Add the bus debug port row and all the sub rows for the individual net bit probes
    private DebugNetsTreeRow addBusTreeRow(AHBus bus, HashSet<AHNet> nets, DebugNetsTreeRow parentRow) {
        // The bus row is built from whichever port the set's iterator returns first; each bit row
        // takes its channel from m_netChannel, or null for a bit no channel was recorded for, and
        // null is returned when the bus has no ports.
        DebugNetsTreeRow rowBus = null;
        HashSet<DebugPort> ports = m_busPortSet.get(bus);
        if ((ports != null) && ports.size() > 0) {
            DebugPort port = ports.iterator().next();
            rowBus = new DebugNetsTreeRow(m_projTab.getDesign(), port, bus, m_treeTableModel);
            addRow(parentRow, rowBus);
            // Add the 1-bit nets as children of the bus
            Iterator<AHNet> iter = bus.createSortedNetBitIter();
            while (iter.hasNext()) {
                AHNet netBit = iter.next();
                DebugChannel chan = m_netChannel.get(netBit);
                DebugNetsTreeRow rowCh = new DebugNetsTreeRow(m_projTab.getDesign(), chan, netBit, m_treeTableModel);
                addRow(rowBus, rowCh);
                nets.remove(netBit); // This bit now has a row under the bus
            }
        }
        return rowBus;
    }

    // Add the row for this single bit net.
    private DebugNetsTreeRow addNetTreeRow(AHNet net, DebugNetsTreeRow parentRow) {
        // Nets passed in by loadAll were put in m_netChannel when they were collected, so their
        // channel is found here.
        DebugChannel chan = m_netChannel.get(net);
        DebugNetsTreeRow rowNet = new DebugNetsTreeRow(m_projTab.getDesign(), chan, net, m_treeTableModel);
        addRow(parentRow, rowNet);
        return rowNet;
    }

    // Add the debug port (Buses) and their individual debug channel (Nets) to the Assigned Debug
    // Nets folder.
    private DebugNetsTreeRow addDebugPort(DebugPort port) {
        // A bus port gets its own row under the assigned folder with its channels below it; a
        // non-bus, non-clock port puts its channels directly in the folder; a clock port with no
        // bus adds nothing.
        DebugNetsTreeRow row = null;
        DebugNetsTreeRow parentRow = (DebugNetsTreeRow) getRow(m_assignedNets);
        AHBus bus = getBus(port);
        if (bus != null) {
            // This is a debug port for a bus
            row = new DebugNetsTreeRow(m_projTab.getDesign(), port, bus, m_treeTableModel);
            addRow(parentRow, row);
            // Add all the debug channels under the port row
            addDebugChannel(port, row);
        } else if (!port.isClock()) {
            // Else if this is an individual bit debug port
            addDebugChannel(port, parentRow);
        }
        // When the port is new, the assigned folder row is queued for expansion once, not the bus
        // row.
        if (m_newItems.contains(port)) {
            if (!m_expandRows.contains(parentRow)) {
                m_expandRows.add(parentRow);
            }
        }
        return row;
    }

    // Add all the debug channels to the parent row. The parentRow is either the assigned nets
    // folder or the parent bus debug port row. Channels probing bits of a bus through a pin are
    // grouped under a row for that bus.
    private void addDebugChannel(DebugPort port, DebugNetsTreeRow parentRow) {
        // Bus group rows are tracked per call, so grouping happens only among the channels of one
        // port.
        HashMap<AHBus, DebugNetsTreeRow> newParentRows = new HashMap<AHBus, DebugNetsTreeRow>();
        int maxChannels = port.getWidth();
        for (int i = 0; i < maxChannels; i++) {
            DebugChannel chan = port.getChannel(i);
            AHNet net = chan.getProbedNet();
            // A channel with a probed net gets a row directly under parentRow.
            if (net != null) {
                DebugNetsTreeRow rowCh = new DebugNetsTreeRow(m_projTab.getDesign(), chan, net, m_treeTableModel);
                addRow(parentRow, rowCh);
            } else {
                // No probed net, so use the net of the probed pin or of the channel's own pin
                InstTerm instTerm = chan.getProbedInstTerm();
                if (instTerm == null) {
                    instTerm = chan.getInstTerm();
                }
                if (instTerm != null) {
                    Net net2 = instTerm.getNet();
                    if (net2 != null) {
                        DebugNetsTreeRow rowCh = new DebugNetsTreeRow(m_design, chan, net2, m_treeTableModel);
                        AHBus bus = getBus(net2);
                        // For example, pins on bits 0 and 1 of bus D share one D row, created for
                        // bit 0 and reused for bit 1.
                        if (bus != null) {
                            DebugNetsTreeRow parentRow2 = newParentRows.get(bus);
                            if (parentRow2 == null) {
                                parentRow2 = new DebugNetsTreeRow(m_design, port, bus, m_treeTableModel);
                                newParentRows.put(bus, parentRow2);
                                addRow(parentRow, parentRow2);
                            }
                            addRow(parentRow2, rowCh);
                        } else {
                            addRow(parentRow, rowCh);
                        }
                    }
                }
            }
        }
    }

    /**
     * An AHNet gets a single row; anything else is cast to AHBus and gets a bus row with sorted
     * bit rows; the folder expands if the item or any bit is in m_newItems.
     */
    public void addMarkedNet(Selectable net) {
        boolean expandFolder = false;
        DebugNetsTreeRow parentRow = (DebugNetsTreeRow) getRow(m_markedNets);
        if (parentRow != null) {
            if (net instanceof AHNet) {
                DebugNetsTreeRow row = new DebugNetsTreeRow(m_projTab.getDesign(), (AHNet) net, m_treeTableModel);
                addRow(parentRow, row);
            } else {
                AHBus bus = (AHBus) net;
                DebugNetsTreeRow row = new DebugNetsTreeRow(m_projTab.getDesign(), bus, m_treeTableModel);
                addRow(parentRow, row);
                Iterator<AHNet> iter = bus.createSortedNetBitIter();
                while (iter.hasNext()) {
                    AHNet netBit = iter.next();
                    DebugNetsTreeRow netRow = new DebugNetsTreeRow(m_projTab.getDesign(), netBit, m_treeTableModel);
                    addRow(row, netRow);
                    if (m_newItems.contains(netBit)) {
                        expandFolder = true;
                    }
                }
            }
            if (m_newItems.contains(net)) {
                expandFolder = true;
            }
            if (expandFolder) {
                m_treeTableModel.expandRow(parentRow, true);
            }
        }
    }

    // Set the clock pin for the debug channel row
    private void updateNetClockDomain(DebugNetsTreeRow row, AHNet net) {
        // The manager fills clkVec and returns the clock, and a null clock leaves the row
        // unchanged.
        NetVector clkVec = new NetVector();
        Net clkDomain = m_projTab.getProject().getDebugCoreMgr(m_projTab.getDesign().getNetlist()).getClocksForNetOrBusNet(net, clkVec);
        if (clkDomain == null) {
            return;
        }
        String fullNetName = m_projTab.getNetlist().getHierName(net);
        String fullClkName = m_projTab.getNetlist().getHierName(clkDomain);
        // The first clock found for a net is recorded; later calls look up the stored name with
        // findNet, so a recorded choice overrides the manager's answer.
        if (m_clkDomain.containsKey(fullNetName)) {
            fullClkName = m_clkDomain.get(fullNetName); // the stored clock takes precedence
            clkDomain = (Net) m_projTab.getNetlist().findNet(fullClkName);
        } else {
            m_clkDomain.put(fullNetName, fullClkName);
        }
        row.setClockDomain(clkDomain, clkVec);
    }

    // Return the stored clock domain for this net, or null if none is stored
    public Net getClockDomainSelection(AHNet net) {
        // Returns the stored clock only if its name still resolves to a Net; an unknown net name
        // or another net type gives null.
        String fullNetName = m_projTab.getNetlist().getHierName(net);
        if (m_clkDomain.containsKey(fullNetName)) {
            String fullClkName = m_clkDomain.get(fullNetName);
            AHNet ahNet = m_projTab.getNetlist().findNet(fullClkName);
            if (ahNet instanceof Net) {
                return (Net) ahNet;
            }
        }
        return null;
    }

    /**
     * The core's row is found through its instance, and its children are removed before the row
     * itself; a core with no row is ignored.
     */
    public void removeDebugCore(DebugCore core) {
        DebugNetsTreeRow row = (DebugNetsTreeRow) getRow(core.getInstance());
        if (row != null) {
            removeChildRows(row);
            removeRow(row);
        }
    }

    /**
     * Children are removed before the port row; a port with no row is ignored.
     */
    public void removeDebugPort(DebugPort port) {
        DebugNetsTreeRow row = (DebugNetsTreeRow) getRow(port);
        if (row != null) {
            removeChildRows(row);
            removeRow(row);
        }
    }

    /**
     * Save the expanded rows so the table can be rebuilt by enableTable, which reloads it and
     * restores the expansion and selection.
     */
    public void disableTable() {
        m_treeTableModel.saveExpandedRows();
    }

    /**
     * Reloads the model, collapses it and re-applies the expansion saved by disableTable; loadAll
     * empties m_expandRows first, so only rows queued during this load are expanded after that.
     */
    public void enableTable() {
        m_treeTableModel.clear();
        loadAll();
        m_treeTableModel.collapseAll();
        m_treeTableModel.reExpand();
        for (DebugNetsTreeRow row : m_expandRows) {
            m_treeTableModel.expandRow(row, true);
            // The parent is expanded as well so the queued row can be seen.
            Expandable parentRow = row.getParent();
            if (parentRow != null) {
                m_treeTableModel.expandRow((DebugNetsTreeRow) parentRow, true);
            }
        }
        // The saved selection is applied once and then dropped, so a later rebuild will not select
        // it again.
        if (m_selectItems.size() > 0) {
            this.getSelection().addAll(m_selectItems.iterator(), this);
            m_selectItems.clear();
        }
        m_newItems.clear();
        m_expandRows.clear();
    }

    /**
     * Size all the columns, then give the name and driver type columns fixed preferred widths.
     */
    @Override
    public void sizeAllColumns() {
        // Auto-sizing runs first, then the name column gets a scaled 500 and column 4 a scaled 100
        // preferred width.
        super.sizeAllColumns();
        sizeNameColumn();
        sizeDriverTypeColumn();
    }

    private void sizeNameColumn() {
        TableColumn tc = HTableUtils.getTableColumn(m_treeTable, 0);
        // A column that is missing from the table is skipped.
        if (tc != null) {
            tc.setPreferredWidth(SwingUtils.scaleSize(500.0F));
        }
    }

    private void sizeDriverTypeColumn() {
        TableColumn tc = HTableUtils.getTableColumn(m_treeTable, 4);
        if (tc != null) {
            tc.setPreferredWidth(SwingUtils.scaleSize(100.0F));
        }
    }

    private Collection<Selectable> getMarkedNets() {
        // Complete buses come first and stand for their bits, then the remaining single nets
        // sorted; for example, marked A[0], A[1] of a 2-bit bus A plus net n give [A, n], while
        // with only A[0] marked the result is the sorted pair of A[0] and n.
        DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
        HashSet<AHNet> nets = new HashSet<AHNet>();
        NetIter netIter = m_projTab.getNetlist().getUnassignedMarkDebugNetsIter();
        if (netIter != null) {
            while (netIter.hasNext()) {
                nets.add(netIter.next());
            }
        }
        Collection<AHBus> busCol = getBusNets(nets);
        ArrayList<Selectable> busAndNets = new ArrayList<Selectable>();
        Iterator<AHBus> busIter = busCol.iterator();
        while (busIter.hasNext()) {
            AHBus bus = busIter.next();
            Iterator<AHNet> iter = bus.createSortedNetBitIter();
            while (iter.hasNext()) {
                nets.remove(iter.next());
            }
            // The bus stands for all of its bits
            busAndNets.add(bus);
        }
        // We only have non-bus nets left in this collection
        ArrayList<Selectable> nets2 = new ArrayList<Selectable>();
        // A fresh iterator is needed because the first pass used up its own, and this one keeps
        // only nets not covered by a full bus.
        netIter = m_projTab.getNetlist().getUnassignedMarkDebugNetsIter();
        if (netIter != null) {
            while (netIter.hasNext()) {
                AHNet net = netIter.next();
                if (nets.contains(net)) {
                    nets2.add(net);
                }
            }
        }
        Sorter<Selectable> sorter = new Sorter<Selectable>();
        nets2 = sorter.sort(nets2);
        busAndNets.addAll(nets2);
        return busAndNets;
    }

    /**
     * Return the sorted buses whose bits are all contained in the given nets.
     */
    public static Collection<AHBus> getBusNets(Collection<AHNet> nets) {
        // Counts bits per bus and adds the bus when its count reaches getBitCount; for example, a
        // 4-bit bus with 4 bits present is included and with 3 it is not. Callers pass a HashSet,
        // so no bit is counted twice.
        HashSet<AHBus> col = new HashSet<AHBus>();
        HashMap<AHBus, Integer> busMap = new HashMap<AHBus, Integer>();
        for (AHNet net : nets) {
            if (AHNet.isBusNetBit(net)) {
                AHBus bus = AHNet.getBusNetFromBit(net);
                int count = 1;
                if (busMap.containsKey(bus)) {
                    Integer val = busMap.get(bus);
                    count = val.intValue() + 1;
                }
                busMap.put(bus, count);
                if (bus.getBitCount() == count) {
                    col.add(bus);
                }
            }
        }
        ArrayList<AHBus> ret = new ArrayList<AHBus>(col.size());
        ret.addAll(col);
        // Collections.sort orders the buses by AHBus's natural ordering, so callers always get
        // them in the same order.
        Collections.sort(ret);
        return ret;
    }
}
