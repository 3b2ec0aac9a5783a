/*
 * Shows the design's port hierarchy as a sortable tree table, where each interface row holds its
 * sub-interfaces, then its buses with their bits, then a "Scalar ports" folder of its scalar
 * ports, all under an "All ports" root folder. loadAll rebuilds the rows from the netlist's signal
 * tree, and the add and remove methods patch single rows in place; both paths keep
 * m_scalarsFolders in step with the folder rows, and updateFolders refreshes their contents
 * afterwards. The inner SignalTreeTable picks a renderer and editor for each column by matching
 * its title to a SignalTreeModel.COLUMNS entry. It also supplies the compatible property choices
 * for a row's editable signals and shows edit errors in balloon tips. Drag and drop turns dropped
 * ports, buses and interfaces into assignment commands on the target interface.
 */
package ui.views.signal;

import com.google.common.primitives.Ints;
import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.NumberCellRenderer;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.AbstractFolder;
import ui.data.common.HFolder;
import ui.data.common.ThinWrapper;
import ui.data.device.InTermType;
import ui.data.device.OffChipTerm;
import ui.data.device.SlewType;
import ui.data.device.diff.DiffPairType;
import ui.data.device.pkge.OutTermType;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalTree;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.signal.AttributeCellEditor;
import ui.dlg.signal.IOStandardRenderer;
import ui.dlg.signal.NegDiffPairEditor;
import ui.dlg.signal.PortPropertyCellEditor;
import ui.dlg.signal.SignalNameEditor;
import ui.dlg.signal.TermTypeEditor;
import ui.dlg.signal.TermTypeRenderer;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.PortMenu;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.FloorplanTab;
import ui.views.IMutableContext;
import ui.views.propeditor.CellHelpers;

/**
 * SignalTreePanel shows the table for the signal tree in the project tab.
 *
 */
public class SignalTreePanel extends PASelectableTreeTablePanel {
    //========================= fields =======================================

    private transient FloorplanTab m_fpTab;

    ///////// model objects for the list

    /** Specific folder by which interfaces divide their scalars. */
    protected transient HashMap<SignalInterface, HFolder> m_scalarsFolders;

    /** Everything in the SignalTree. */
    protected transient AbstractFolder m_rootFolder;

    //========================= Constructor =========================

    /**
     * Construct with the given objects.
     * @param fpTab
     */
    public SignalTreePanel(FloorplanTab fpTab) {

        // The super constructor builds the table through createTable, so m_treeTable exists before
        // the floorplan check and before createModel.
        super(fpTab, true, PAResourceQtoS.SignalTreePanel_SIGNAL_TREE_TABLE);
        String tip = "Signal Tree Table";
        // The check fails fast, before any field is set, because the root folder, the renderers
        // and the delay range all read from the tab's floorplan.
        if (fpTab.getFloorplan() == null) {
            throw new IllegalStateException("SignalTreePanel needs a Floorplan");
        }
        m_fpTab = fpTab;

        // The map must exist before any load, because loadAll clears it and addScalarsFolder fills
        // it.
        m_scalarsFolders = new HashMap<SignalInterface, HFolder>();

        // Columns come from the model, so the model has to be set before the columns are sized to
        // their contents below.
        createModel();
        setDragEnabled(true);
        setDropEnabled(true);
        HTableUtils.sizeAllColumns(m_treeTable);
    }

    //========================= Table state methods =========================

    /** Save our expanded state for use after hierarchy changes. */
    public void disableTable() {
        // Pairs with enableTable, which reloads the rows and re-expands the rows saved here.
        m_treeTableModel.saveExpandedRows();
    }

    /** Reload all rows and restore the expanded state. */
    public void enableTable() {
        // Rows are rebuilt from the current signal tree, so the expansion saved by disableTable is
        // reapplied to the new rows.
        m_treeTableModel.clear();
        loadAll();
        m_treeTableModel.reExpand();
    }

    /** Load all of the rows. */
    public void loadAll() {
        // The model and the folder map are cleared together so that the map never holds folders
        // whose rows have been discarded; with no signal tree the table stays empty.
        m_treeTableModel.clear();
        m_scalarsFolders.clear();
        if (m_projTab.getNetlist().getSignalTree() != null) {
            SignalInterface root = m_projTab.getNetlist().getSignalTree().getRoot();
            // Loading starts at the root interface, which addInterfaceRow shows as the "All ports"
            // folder rather than as an interface row.
            loadInterface(root);
        }
    }

    /**
     * Bus bits go under their bus row and other signals go under their interface's scalars folder
     * row; then updateFolders refreshes every scalars folder's object list.
     */
    public void addSignal(Signal signal) {

        if (signal.isBusBit()) {
            addBusBit(signal);
        }
        else {
            addScalarSignal(signal);
        }

        updateFolders();
    }

    public void removeSignal(Signal signal) {

        // A signal with no row, such as the negative side of a differential pair that was never
        // loaded, is ignored.
        SignalTreeRow row = (SignalTreeRow) getRow(signal);
        if (row != null) {
            removeRow(row);
            updateFolders();
        }
    }

    /**
     * The root interface has no row of its own; its row holds m_rootFolder, so the lookup is
     * redirected to that folder.
     */
    public void addBus(SignalBus bus) {
        SignalInterface parent = bus.getParentInterface();
        Selectable s = parent;
        if (parent.equals(m_projTab.getNetlist().getSignalTree().getRoot())) {
            s = m_rootFolder;
        }
        SignalTreeRow parentRow = (SignalTreeRow) getRow(s);

        // add the bus to the SignalTreeTable after the existing buses
        Integer position = getBusChildren(parentRow).size();

        // The bus row is added first and its bits are then loaded beneath it, skipping any
        // negative diff-pair bits as addSignalRow does.
        SignalTreeRow busRow = createRow(bus);
        addRow(parentRow, busRow, position);
        addBusBits(bus, busRow);

        updateFolders();
    }

    /**
     * Bit rows are removed before the bus row itself, and nothing happens when the bus has no row.
     */
    public void removeBus(SignalBus bus) {
        SignalTreeRow row = (SignalTreeRow) getRow(bus);
        if (row != null) {
            removeChildRows(row);
            removeRow(row);
            updateFolders();
        }
    }

    /**
     * The insertion index is the number of interface rows already under the parent; for example,
     * two existing sub-interfaces give index 2.
     */
    public void addInterface(SignalInterface ifc) {
        SignalTreeRow parentRow = getParentRow(ifc);
        
        // add the interface to the SignalTreeTable at the end of sub interfaces
        Integer position = getInterfaceChildren(parentRow).size();

        SignalTreeRow ifcRow = createRow(ifc);
        addRow(parentRow, ifcRow, position);
        // A new interface only gets its empty scalars folder here; its ports arrive later through
        // addSignal or addBus.
        addScalarsFolder(ifc, ifcRow);

        updateFolders();
    }

    public void removeInterface(SignalInterface ifc) {

        // The scalars folder is dropped from the map and from the table before the interface row,
        // so no map entry points at a removed interface.
        SignalTreeRow row = (SignalTreeRow) getRow(ifc);
        removeScalarsFolder(ifc);
        removeRow(row);

        updateFolders();
    }

    /**
     * The table does not create columns from the model automatically (see the SignalTreeTable
     * constructor), so after the model resets its columns the table columns are rebuilt
     * explicitly.
     */
    public void updateColumns() {
        SignalTreeModel m = (SignalTreeModel) TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel());
        m.resetColumns();
        m_treeTable.createDefaultColumnsFromModel();
    }

    //========================= Override super methods =========================

    /** Create the signal tree table. */
    @Override
    protected SortableTable createTable() {
        // autoResized is overridden so that auto-resizing always gives the name column its
        // DPI-scaled width of 150.
        m_treeTable = new SignalTreeTable(getResource()) {
            @Override
            public void autoResized() {
                // keep the name column at its preferred width
                m_treeTable.getColumnModel().getColumn(0).setPreferredWidth(SwingUtils.scaleSize(150.0F));
            }
        };
        return m_treeTable;
    }

    //========================= Internal Methods =========================

    private void createModel() {
        // The model starts with no rows; loadAll fills it later.
        List<SignalTreeRow> empty = Collections.emptyList();

        SignalTreeModel model = new SignalTreeModel(empty, m_fpTab);
        setModel(model);
        m_treeTable.createDefaultColumnsFromModel();
    }

    /** Create a new SignalTreeRow.
     */
    protected SignalTreeRow createRow(Object o) {

        // The table's model may be wrapped by sorting or filtering models, so the unwrapped
        // SignalTreeModel is the one that creates rows.
        SignalTreeModel m = (SignalTreeModel) TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel());
        return m.createRow(o);
    }

    /** Reload all rows. */
    public void hierarchyChanged() {
        // Same steps as disableTable followed by enableTable, in a single call.
        m_treeTableModel.saveExpandedRows();
        loadAll();
        m_treeTableModel.reExpand();
    }

    /** Create a new row for the given interface. */
    private void loadInterface(SignalInterface ifc) {

        // Passing a null parent makes the root interface appear as the "All ports" folder; the
        // tree is then collapsed and only its first level expanded.
        addInterfaceRow(null, ifc);
        collapseAll();
        expandFirstLevel();
    }

    private void addInterfaceRow(SignalTreeRow parentRow, SignalInterface ifc) {

        SignalTreeRow ifcRow;
        if (parentRow == null) {
            // The root folder computes its contents on each call from the floorplan's current
            // signal tree, so it needs no refresh when ports change.
            m_rootFolder = new AbstractFolder() {
                {
                    m_objType = RDISelectableType.PORTS;
                    setName("All ports");
                }

                @Override
                public Collection<Signal> getObjects() {
                    Floorplan fp = m_fpTab.getFloorplan();
                    SignalTree sigTree = fp.getNetlist().getSignalTree();
                    return sigTree.getRoot().getFlatSignals();
                }

                @Override
                public int getCount() {
                    Floorplan fp = m_fpTab.getFloorplan();
                    SignalTree sigTree = fp.getNetlist().getSignalTree();
                    return sigTree.getRoot().getFlatSignalCount();
                }
            };
            ifcRow =
                    createRow(m_rootFolder);
        } else {
            ifcRow = createRow(ifc);
        }
        // Children are added in a fixed order: sub-interfaces recursively, then buses, then the
        // scalars folder with its scalars, each group in the iterators' sorted order.
        addRow(parentRow, ifcRow);
        Iterator<SignalInterface> ifcIt = ifc.createSortedInterfaceIter();
        while (ifcIt.hasNext()) {
            SignalInterface kidIfc = ifcIt.next();
            addInterfaceRow(ifcRow, kidIfc);
        }

        Iterator<SignalBus> busIt = ifc.createSortedBusIter();
        while (busIt.hasNext()) {
            SignalBus bus = busIt.next();
            addBusRow(ifcRow, bus);
        }

        // The scalars folder row is created even when the interface has no scalar ports.
        SignalTreeRow scalarsRow = addScalarsFolder(ifc, ifcRow);

        Iterator<Signal> scalarIt = ifc.createSortedSignalIter();
        // The adjusting flag brackets the batch of child additions and is cleared once every
        // scalar has been added.
        scalarsRow.setAdjusting(true);
        while (scalarIt.hasNext()) {
            Signal scalar = scalarIt.next();
            addSignalRow(scalarsRow, scalar);
        }
        scalarsRow.setAdjusting(false);
    }

    /** 
     * Folder for scalars belonging to this interface.
     */
    private SignalTreeRow addScalarsFolder(SignalInterface ifc, SignalTreeRow ifcRow) {
        // A new folder replaces any folder already mapped to this interface, and its object list
        // starts from the sorted scalars.
        String name = "Scalar ports";
        HFolder scalarsFolder = new HFolder(RDISelectableType.PORTS, name);
        m_scalarsFolders.put(ifc, scalarsFolder);

        scalarsFolder.setObjects(ifc.createSortedSignalIter());
        SignalTreeRow scalarsRow = createRow(scalarsFolder);
        addRow(ifcRow, scalarsRow);
        return scalarsRow;
    }

    private void removeScalarsFolder(SignalInterface ifc) {
        // The folder is removed from the map and its row from the table together, keeping the two
        // in step.
        HFolder f = m_scalarsFolders.remove(ifc);
        HTreeTableRow scalarsRow = getRow(f);
        removeRow(scalarsRow);
    }

    /**
     * Create the new row for this bus.
     */
    private void addBusRow(SignalTreeRow parentRow, SignalBus bus) {

        // A bus that is the negative side of a differential pair gets no row and neither do its
        // bits, so only the positive side is shown.
        if (m_projTab.getNetlist().getSignalTree().isNegDiffPair(bus)) {
            return;
        }
        SignalTreeRow busRow = createRow(bus);
        addRow(parentRow, busRow);
        addBusBits(bus, busRow);
    }

    private void addBusBits(SignalBus bus, SignalTreeRow busRow) {
        Iterator<SignalBusBit> it = bus.createBitIter();
        // The adjusting flag is set only while the bit rows are being added to this bus row.
        busRow.setAdjusting(true);
        while (it.hasNext()) {
            Signal signal = it.next();
            addSignalRow(busRow, signal);
        }
        busRow.setAdjusting(false);
    }

    /**
     * Create the new row for this signal (possibly a scalar or a bus bit)
     */
    private void addSignalRow(SignalTreeRow parentRow, Signal signal) {

        Floorplan fp = m_fpTab.getFloorplan();
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        // Negative members of differential pairs are skipped, so each pair is shown by its
        // positive signal only.
        if (sigTree.getDiffPairType(signal) == DiffPairType.NEG) {
            return;
        }

        SignalTreeRow signalRow = createRow(signal);
        addRow(parentRow, signalRow);
    }

    /**
     * Return a list of children that are SignalInterfaces.
     *
     * @param parentRow The parent row
     * @return A list of SignalTreeRows
     */
    protected Collection<SignalTreeRow> getInterfaceChildren(SignalTreeRow parentRow) {
        // Only direct children are checked; addInterface uses the size of this list as an
        // insertion index.
        ArrayList<SignalTreeRow> runRows = new ArrayList<SignalTreeRow>();
        for (Object obj : parentRow.getChildren()) {
            SignalTreeRow row = (SignalTreeRow) obj;
            if (row.isInterface()) {
                runRows.add(row);
            }
        }
        return runRows;
    }

    /**
     * Adds a scalar signal to the table.
     * @param signal
     */
    private void addScalarSignal(Signal signal) {

        SignalInterface parent = signal.getParentInterface();
        // The parent row is found through the interface's scalars folder, so the interface must
        // already have been loaded or added.
        HFolder f = m_scalarsFolders.get(parent);
        SignalTreeRow parentRow = (SignalTreeRow) getRow(f);

        SignalTreeRow signalRow = createRow(signal);
        addRow(parentRow, signalRow);
    }

    /**
     * Adds a bit of a bus to the table.
     * @param signal Actually a SignalBusBit.
     */
    private void addBusBit(Signal signal) {

        // A signal that reports being a bus bit but is not a SignalBusBit is ignored.
        if (signal instanceof SignalBusBit) {
            SignalBusBit bit = (SignalBusBit) signal;
            SignalBus bus = bit.getBus();
            SignalTreeRow parentRow = (SignalTreeRow) getRow(bus);

            SignalTreeRow signalRow = createRow(bit);
            addRow(parentRow, signalRow);
        }
    }

    /**
     * Return a list of children that are SignalBuses.
     *
     * @param parentRow The parent row
     * @return A list of SignalTreeRows
     */
    private Collection<SignalTreeRow> getBusChildren(SignalTreeRow parentRow) {
        // Only direct children are checked; addBus uses the size of this list as an insertion
        // index.
        ArrayList<SignalTreeRow> runRows = new ArrayList<SignalTreeRow>();
        for (Object obj : parentRow.getChildren()) {
            SignalTreeRow row = (SignalTreeRow) obj;
            if (row.isBus()) {
                runRows.add(row);
            }
        }
        return runRows;
    }

    private SignalTreeRow getParentRow(SignalInterface ifc) {
        SignalInterface parent = ifc.getParentInterface();
        Selectable s = parent;
        // The root interface is shown by m_rootFolder, so its children hang under the folder's
        // row.
        if (parent.equals(m_projTab.getNetlist().getSignalTree().getRoot())) {
            s = m_rootFolder;
        }
        return (SignalTreeRow) getRow(s);
    }

    /** Pass along any modifications to ports to all the
     * existing scalar folders by resetting their objects.
     */
    private void updateFolders() {
        // Change the list in each folder so that if a port has been added
        // or removed the folder is kept up to date
        for (SignalInterface ifc : m_scalarsFolders.keySet()) {
            // Each folder's objects are reset from the interface's current signals, so the folder
            // contents follow added and removed ports.
            HFolder f = m_scalarsFolders.get(ifc);
            SignalIter it = ifc.createSignalIter();
            f.setObjects(it);
        }

        repaint();
    }

    @Override
    protected void addExportMenuItems(JPopupMenu p) {
        // --------- Export pinout
        HMenuItem exportMI;
        // When the HMenuItem constructor throws IllegalStateException, the export item is left out
        // of the menu instead of failing the whole popup.
        try {
            exportMI = new HMenuItem(PACommandNames.EXPORT_PINOUT, m_projTab);
        } catch (IllegalStateException e) {
            exportMI = null;
        }
        if (exportMI != null) {
            p.add(exportMI);
            // The item is shown only when the tab holds a project.
            exportMI.setVisible(m_projTab.isProject());
        }
    }

    /** Initialize the context sensitive popup.
     */
    @Override
    protected void initPopup(JPopupMenu p) {
        // The port menu is built from the current selection, so each item acts on the selected
        // rows.
        PortMenu sm = new PortMenu(m_projTab, getSelectedModelObjects());
        p.add(sm.getProperties());
        p.add(sm.getDelete());
        p.addSeparator();
        String tip = "Expand Selected Rows";
        // This is the one item defined here rather than taken from PortMenu; it expands the
        // selected rows of this table.
        p.add(new HMenuItem(new AbstractAction() {
            {
                putValue(Action.NAME, "Expand Selection");
                putValue(Action.SHORT_DESCRIPTION, "Expand Selected Rows");
                putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(
                        PAResourceQtoS.SignalTreePanel_EXPAND_SELECTED_ROWS));
            }
            public void actionPerformed(ActionEvent e) {
                m_treeTable.expandSelectedRows();
            }
        }, PAResourceQtoS.SignalTreePanel_EXPAND_SELECTED_ROWS));
        p.addSeparator();
        p.add(sm.getCreatePortInterface());
        p.add(sm.getCreatePorts());
        p.add(sm.getAssignToInterface());
        p.add(sm.getUnassignFromInterface());
        p.addSeparator();
        // ---------- Configure ports
        p.add(sm.getConfigure());
        p.add(sm.getResetInvalidPortProperties());
        p.add(sm.getResetPortProperties());
        sm.addSetDirectionMenus(p);
        p.add(sm.getMakeDiffPairItem());
        p.add(sm.getSplitDiffPairItem());
        p.add(sm.getAutoplacePorts());
        p.addSeparator();
        // ---------- Placement
        p.add(sm.getPlacePortsBank());
        p.add(sm.getPlacePortsArea());
        p.add(sm.getSequentialPlacePorts());
        p.addSeparator();
        p.add(sm.getUnplace());
        p.add(sm.getSwapLocations());
        p.add(sm.getFixPorts());
        p.add(sm.getUnfixPorts());
        p.add(sm.getSchematic());
        sm.addHighlightMarkCmds(p);
        sm.addGotoSourceMenus(p);
    }

    /** Drop ports onto an interface. When more than one kind of object is
     * assigned, the assignments are run as a single command group. */
    @Override
    protected void drop(Selectable dropTarget, Collection<Selectable> dropSource) {
        // A stale design stops the drop before any command runs.
        if (!m_projTab.checkStaleDesign()) { return; }

        SignalInterface parent = (SignalInterface) dropTarget;
        ArrayList<Signal> uniquePorts = new ArrayList<>();
        ArrayList<SignalInterface> uniqueIfcs = new ArrayList<>();
        ArrayList<SignalBus> uniqueBuses = new ArrayList<>();
        // The dropped items are split into separate lists of interfaces, buses and ports before
        // any commands are issued.
        SignalInterface.uniquifyAssignment(dropSource, uniqueIfcs, uniqueBuses, uniquePorts);

        // Each non-empty kind counts as one command; for example, ports and buses with no
        // interfaces give a count of 2, so the two assignments are wrapped in one command group.
        int cmdCount = 0;
        if (uniquePorts.size() > 0) { cmdCount++; }
        if (uniqueIfcs.size() > 0) { cmdCount++; }
        if (uniqueBuses.size() > 0) { cmdCount++; }
        boolean multiple = (cmdCount > 1);

        PortSwigCommands cmds = new PortSwigCommands();
        PACommandsProcessor cp = (PACommandsProcessor) CommandsProcessor.sharedInstance();
        if (cmdCount > 0) {
            if (multiple) {
                cp.startCommandGroup(m_projTab.getProject(), m_projTab.getDesign());
            }
            // Assignments run in a fixed order: interfaces, then buses, then ports.
            if (uniqueIfcs.size() > 0) {
                cmds.assignInterfaces(m_fpTab.getProject(),
                        m_projTab.getDesign(), parent, uniqueIfcs);
            }
            if (uniqueBuses.size() > 0) {
                cmds.assignBuses(m_fpTab.getProject(), m_projTab.getDesign(), parent, uniqueBuses);
            }
            if (uniquePorts.size() > 0) {
                cmds.assignPorts(m_fpTab.getProject(), m_projTab.getDesign(), parent, uniquePorts);
            }
            // Closes the group that was opened only when more than one command ran, so a single
            // assignment is never wrapped in a group.
            if (multiple) {
                CommandsProcessor.sharedInstance().finishCommandGroup();
            }
        }
    }

    /** Pick out the ports, interfaces, and their contents for dragging onto an
     * interface.
     */
    @Override
    protected Collection<Selectable> getDroppableItems(Selectable dropTarget) {
        ArrayList<Selectable> dropSource = new ArrayList<Selectable>(16);

        // A null return means the target accepts no drop.
        if (dropTarget.getObjectType() != RDISelectableType.PORT_INTERFACE) {
            return null; // Only interfaces accept drops
        }
        SignalInterface parent = (SignalInterface) dropTarget;

        // Objects already parented by this interface, or that are this
        // interface, are ignored; the rest may be assigned to the drop parent.

        ArrayList<Selectable> sigs = m_selection.findObjects(RDISelectableType.PORT);
        ArrayList<Selectable> ifcs = m_selection.findObjects(RDISelectableType.PORT_INTERFACE);
        ArrayList<Selectable> buses = m_selection.findObjects(RDISelectableType.PORT_BUS);
        ArrayList<Selectable> folders = m_selection.findObjects(RDISelectableType.PORTS);

        for (Selectable s : sigs) {
            Signal sig = (Signal) s;
            // Bus bits are left out, so a bit cannot be moved apart from its bus.
            if (sig.isBusBit()) { continue; } // bus bits are skipped

            if (!parent.equals(sig.getParentInterface())) {
                dropSource.add(sig);
            }
        }

        for (Selectable s : buses) {
            SignalBus bus = (SignalBus) s;
            if (!parent.equals(bus.getParentInterface())) {
                dropSource.add(bus);
            }
        }

        for (Selectable s : ifcs) {
            SignalInterface ifc = (SignalInterface) s;
            // An interface is also excluded when it is the drop target itself.
            if (!parent.equals(ifc.getParentInterface()) &&
                    !parent.equals(ifc)) {
                dropSource.add(ifc);
            }
        }

        // A selected folder contributes all of its objects, which are non-bit signals; they are
        // added without checking their current parent.
        for (Selectable s : folders) {
            assert( s instanceof AbstractFolder);
            for (Object o : ((AbstractFolder) s).getObjects()) {
                assert(o instanceof Signal && !((Signal) o).isBusBit());
                dropSource.add((Signal) o);
            }
        }

        return dropSource;
    }

    @Override
    public void clearTable() {
        // Unlike loadAll, this leaves m_scalarsFolders untouched.
        m_treeTableModel.clear();
    }
    
    /* 
     * Use the signal tree's delay value bounds as the range, with 0..255 as defaults.
     */  
    private Integer[] getDelayValueRange(int row) {
        Integer[] range = new Integer[2];
        Floorplan fp = m_fpTab.getFloorplan();
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        // A negative bound from the signal tree means there is no limit, so defaults are used; for
        // example, min -1 and max 63 give the range [0, 63], and -1 for both gives [0, 255].
        int min = sigTree.getDelayValueMin(fp);
        int max = sigTree.getDelayValueMax(fp);
        range[0] = (min>-1) ? min : 0;
        range[1] = (max>-1) ? max : 255;
        return range;
    }

    /**
     * The table for this panel: it sets up drag transfer, hidden default columns, per-column
     * renderers and editors, editing errors and row icons, and as a SignalProvider it lists the
     * compatible property values for a row's editable signals.
     */
    private class SignalTreeTable extends HTreeTable implements SignalProvider {
        //========================= Constructor =========================

        private SignalTreeTable(HResource resource) {
            super(resource);
            // Columns are created explicitly by createModel and updateColumns rather than on each
            // model change.
            setAutoCreateColumnsFromModel(false);
            setTransferHandler(new TransferHandler() {
                @Override
                public int getSourceActions(JComponent c) {
                    // Allow copying and moving
                    return TransferHandler.COPY_OR_MOVE;
                }

                @Override
                protected Transferable createTransferable(JComponent c) {
                    // The selection is copied into a set so that the signals added below do not
                    // change the panel's selection.
                    Set<Selectable> selectables = new HashSet<Selectable>(SignalTreePanel.this.getSelectedObjects());
                    // Read-only selections cannot be dragged
                    if (PackagePin.isReadOnly(m_fpTab.getFloorplan(), selectables)) {
                        // Returning null produces no transfer, so a read-only selection cannot be
                        // dragged.
                        return null;
                    }
                    // The text form is built before the signals are added, so it names only the
                    // selected objects, while the payload also carries their signals from the
                    // floorplan.
                    String text = DataTransferUtils.SelectableCollectionTransferable.toString(selectables);
                    selectables.addAll(m_fpTab.getFloorplan().getSignals(selectables));
                    Transferable transferable = new DataTransferUtils.SelectableCollectionTransferable(text, selectables);
                    return transferable;
                }
            });
        }

        @Override
        public String getTableColumnPreferenceKey() {
            return "SIGNAL_TREE_COLUMNS";
        }

        @Override
        public int[] getDefaultHiddenColumns() {
            List<Integer> hidden = new ArrayList<Integer>();
            // Each of these columns is hidden by default when it exists in the table.
            hidden.add(Integer.valueOf(getModelIndexOfColumn(SignalTreeModel.COLUMNS.OFFSET_CNTRL_COL)));
            hidden.add(Integer.valueOf(getModelIndexOfColumn(SignalTreeModel.COLUMNS.PRE_EMPHASIS_COL)));
            hidden.add(Integer.valueOf(getModelIndexOfColumn(SignalTreeModel.COLUMNS.EQUALIZATION_COL)));
            hidden.add(Integer.valueOf(getModelIndexOfColumn(SignalTreeModel.COLUMNS.DFE_EQ_COL)));
            hidden.add(Integer.valueOf(getModelIndexOfColumn(SignalTreeModel.COLUMNS.CTLE_EQ_COL)));
            hidden.add(Integer.valueOf(getModelIndexOfColumn(SignalTreeModel.COLUMNS.LVDS_PRE_EMPHASIS_COL)));
            // Columns that were not found yield -1 and are dropped here, so the array holds only
            // real model indexes.
            hidden.removeAll(Collections.singleton(-1));
            return Ints.toArray(hidden);
        }

        /**
         * Columns are matched by title; the first match is converted from a view index to a model
         * index, and -1 means no column has that title.
         */
        private int getModelIndexOfColumn(SignalTreeModel.COLUMNS c) {
            String name = c.getTitle();
            for (int i = 0; i < this.getColumnCount(); i++) {
                String cname = this.getModel().getColumnName(i);
                if (name != null ? name.equals(cname) : cname == null) {
                    return convertColumnIndexToModel(i);
                }
            }
            return -1;
        }

        /**
         * Maps a column title back to its COLUMNS constant, or null when no constant has that
         * title.
         */
        private SignalTreeModel.COLUMNS getColumn(String columnName) {
            for (SignalTreeModel.COLUMNS c : SignalTreeModel.COLUMNS.values()) {
                if (c.getTitle().equals(columnName)) {
                    return c;
                }
            }
            return null;
        }

        /** Perform row/column specific rendering.
         * @param column int in view coordinates
         * @return TableCellRenderer specific to table column
         */
        @Override
        public TableCellRenderer createTableColumnCellRenderer(int column) {
            // The renderer is chosen by column title, so it stays correct when columns are
            // reordered or hidden.
            String colName = getColumnName(column);
            SignalTreeModel.COLUMNS c = getColumn(colName);
            
            switch (c) {
                case NAME_COL:
                    return new NameColumnRenderer(SignalTreePanel.this) {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    // Only the first column of a cell span gets the icon.
                    CellSpan cellSpan = SignalTreeTable.this.getCellSpanAt(row, column);
                    // Inside a cell span, only the cell whose model column starts the span gets
                    // the icon and colour.
                    if (cellSpan != null && cellSpan.getColumn() != SignalTreeTable.this.convertColumnIndexToModel(column)) {
                        return this;
                    }
                    assert(value instanceof SignalTreeRow);
                    SignalTreeRow r = (SignalTreeRow) value;
                    boolean isFolder = r.isFolder();
                    boolean isInterface = r.isInterface();
                    if (isFolder || isInterface) {
                        boolean placed = false;
                        // The placed state is computed only for rows with fewer than 3000
                        // children; larger rows skip the fixed-signal query and show the unplaced
                        // icon.
                        if (r.getChildrenCount() < 3000) { // handle very large interfaces more efficiently...
                            Collection<Signal> signals = r.getEditableSignals();
                            int nPorts = signals.size();
                            SignalTree sigTree = m_fpTab.getNetlist().getSignalTree();
                            int nFixed = sigTree.getFixedSignals(m_fpTab.getFloorplan(), signals).size();
                            // A folder counts as placed only when it has at least one port and all
                            // of them are fixed; for example, 10 ports with 10 fixed is placed,
                            // while 0 ports is not.
                            placed = nPorts > 0 && nPorts == nFixed;
                        }
                        boolean opened = r.isExpanded();
                        HIcon icon = SignalTreeTable.this.getRowIcon(isFolder, isInterface, placed, opened);
                        setIcon(icon.getSmallIcon());
                    }
                    Color fg = isSelected ? table.getSelectionForeground() : table.getForeground();
                    // Controller rows are drawn in red when the signal tree reports them as
                    // illegal for the floorplan.
                    if (r.isController()) { // Is this a controller path?
                        Floorplan fp = SignalTreePanel.this.getFloorplan();
                        SignalTree sigTree = fp.getNetlist().getSignalTree();
                        if (!sigTree.isLegal(fp, (ThinWrapper) r.getSelectable())) {
                            fg = Color.red;
                        }
                    }
                    setForeground(fg);
                    return this;
                }
            };
                case PACKAGE_PIN_COL:
                    return new CellHelpers.ComboRenderer();
                case DIR_COL:
                    return new CellHelpers.ComboRenderer();
                case DRIVE_STRENGTH_COL:
                    return new CellHelpers.ComboRenderer();
                case VOH_COL:
                    return new CellHelpers.ComboRenderer();
                case IO_STD_COL:
                    return new HTableCellRendererWrappers.StyledComboBox(
                            new IOStandardRenderer(SignalTreePanel.this, SignalTreePanel.this.getFloorplan()));
                case SLEW_TYPE_COL:
                    return new CellHelpers.ComboRenderer();
                case PULL_TYPE_COL:
                    return new CellHelpers.ComboRenderer();
                case DC_BIAS_COL:
                    return new CellHelpers.ComboRenderer();
                case IN_TERM_TYPE_COL:
                    return new HTableCellRendererWrappers.StyledComboBox(
                            new TermTypeRenderer(SignalTreePanel.this, SignalTreePanel.this.getFloorplan(), InTermType.class));
                case OUT_TERM_TYPE_COL:
                    return new HTableCellRendererWrappers.StyledComboBox(
                            new TermTypeRenderer(SignalTreePanel.this, SignalTreePanel.this.getFloorplan(), OutTermType.class));
                case OFFCHIPTERM_COL:
                    return new CellHelpers.ComboRenderer();
                case FIXED_COL:
                    return new CellHelpers.BooleanRenderer();
                case SLR_COL:
                    // Numbers in this column are right-aligned.
                    NumberCellRenderer renderer = new NumberCellRenderer();
                    renderer.setHorizontalAlignment( JLabel.TRAILING );
                    return renderer;
                case OUTPUT_IMPEDANCE_COL:
                case ODT_COL:
                case OFFSET_CNTRL_COL:
                case PRE_EMPHASIS_COL:
                case EQUALIZATION_COL:
                case DFE_EQ_COL:
                case CTLE_EQ_COL:
                case DIFF_TERM_ADV_COL:
                case LVDS_PRE_EMPHASIS_COL:
                    return new CellHelpers.ComboRenderer();
                // Any other column gets the panel's generic cell renderer.
                default:
                    return new AbstractSelectableTablePanel.CellRenderer(SignalTreePanel.this);
            }
        }

        /** Perform row/column specific editing.
         * @param column int in view coordinates
         * @return TableCellEditor specific to table column
         */
        @Override
        public TableCellEditor createTableColumnCellEditor(int column) {
            String colName = getColumnName(column);
            SignalTreeModel.COLUMNS c = getColumn(colName);
            switch (c) {
                case NAME_COL:
                    return new SignalNameEditor();
                case PACKAGE_PIN_COL:
                    return new SignalCellHelpers.LocsIntelliHintsEditor(m_fpTab);
                case DIR_COL:
                    // Property editors are typed by the attribute that SignalTreeRow maps to this
                    // column.
                    return new PortPropertyCellEditor(SignalTreeRow.getAttrType(c));
                case DRIVE_STRENGTH_COL:
                    return new PortPropertyCellEditor(SignalTreeRow.getAttrType(c));
                case VOH_COL:
                    return new AttributeCellEditor(m_fpTab, SignalTreeRow.getAttrType(c));
                case IO_STD_COL:
                    return new SignalCellHelpers.IOStdEditor(m_fpTab);
                case SLEW_TYPE_COL:
                    return new PortPropertyCellEditor(SignalTreeRow.getAttrType(c));
                case PULL_TYPE_COL:
                    return new PortPropertyCellEditor(SignalTreeRow.getAttrType(c));
                case DC_BIAS_COL:
                    return new PortPropertyCellEditor(SignalTreeRow.getAttrType(c));
                case IN_TERM_TYPE_COL:
                    return new TermTypeEditor(SignalTreePanel.this.getFloorplan().getDevicePackage(), InTermType.class);
                case OUT_TERM_TYPE_COL:
                    return new TermTypeEditor(SignalTreePanel.this.getFloorplan().getDevicePackage(), OutTermType.class);
                case OFFCHIPTERM_COL:
                    return new PortPropertyCellEditor(SignalTreeRow.getAttrType(c));
                case FIXED_COL:
                    return new CellHelpers.BooleanEditor();
                case OUTPUT_IMPEDANCE_COL:
                case ODT_COL:
                case OFFSET_CNTRL_COL:
                case PRE_EMPHASIS_COL:
                case EQUALIZATION_COL:
                case DFE_EQ_COL:
                case CTLE_EQ_COL:
                case DIFF_TERM_ADV_COL:
                case LVDS_PRE_EMPHASIS_COL:
                    return new PortPropertyCellEditor(SignalTreeRow.getAttrType(c));
                case DELAY_VALUE_COL:
                    return new CellHelpers.RangeBoundIntegerEditor() {
                        @Override
                        public Integer[] getValueRange(int row, int column) {
                            // The editor gets a fresh copy of the computed range each time it
                            // asks.
                            Integer[] range = SignalTreePanel.this.getDelayValueRange(row);
                            return Arrays.copyOf(range, range.length, Integer[].class);
                        }
                    };
                case DIFF_PAIR_COL:
                    return new NegDiffPairEditor();
                // No column-specific editor is returned, so the table's default applies.
                default:
                    return null;
            }
        }

        //========================= Implement SignalProvider ===========

        @Override
        public List<Signal> getEditableSignals(int rowIndex) {
            // Each SignalProvider method below works on the editable signals of the row at this
            // index.
            Row row = getRowAt(rowIndex);
            assert(row instanceof SignalTreeRow);
            return ((SignalTreeRow) row).getEditableSignals();
        }

        @Override
        public List<Integer> getDriveStrenths(int rowIndex) {
            Floorplan fp = m_fpTab.getFloorplan();
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            // Returns the drive strengths the signal tree reports as compatible with all of the
            // row's editable signals; the VOH, slew and off-chip lookups below work the same way.
            return sigTree.getCompatibleDriveStrengths(fp, getEditableSignals(rowIndex));
        }
        
        @Override
        public List<Integer> getVohs(int rowIndex) {
            Floorplan fp = m_fpTab.getFloorplan();
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            return sigTree.getCompatibleVohs(fp, getEditableSignals(rowIndex));
        }

        @Override
        public List<SlewType> getSlewTypes(int rowIndex) {
            Floorplan fp = m_fpTab.getFloorplan();
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            return sigTree.getCompatibleSlewTypes(fp, getEditableSignals(rowIndex));
        }

        @Override
        public List<OffChipTerm> getOffChipTerminations(int rowIndex) {
            Floorplan fp = m_fpTab.getFloorplan();
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            return sigTree.getCompatibleOffChipTerms(fp, getEditableSignals(rowIndex));
        }

        @Override            
        public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
            // Editors that implement IMutableContext.Signals get the row's editable signals and
            // the project tab before each edit, so one editor instance can serve every row.
            TableCellEditor cellEditor = super.getCellEditor(rowIndex, columnIndex);
            if (cellEditor instanceof IMutableContext.Signals) {
                Row row = getRowAt(rowIndex);
                assert(row instanceof SignalTreeRow);
                List<Signal> editableSignals = ((SignalTreeRow) row).getEditableSignals();
                ((IMutableContext.Signals) cellEditor).setContext(editableSignals, m_projTab);
            }
            return cellEditor;
        }

        @Override
        protected ISortableTableModel createSortableTableModel(final TableModel model) {
            // When a row comparator exists, the normal sortable model is used; otherwise values
            // are read through the row's index in the SignalTreeModel.
            if (createRowComparator() != null) {
                return super.createSortableTableModel(model);
            }
            return new SortableTreeTableModel(model) {

                protected Object getValueAt(Row row, int column) {
                    if (row != null) {
                        SignalTreeModel m =
                                (SignalTreeModel) TableModelWrapperUtils.getActualTableModel(this);
                        // The row object is mapped back to its index in the unwrapped model, which
                        // is independent of the current sort order.
                        int rowIndex = m.getRowIndex((SignalTreeRow) row);
                        // The column is already a model column; it is only mapped through any
                        // model wrappers, so reordered or hidden columns still read the right value.
                        int colIndex = TableModelWrapperUtils.getActualColumnAt(this, column);
                        return m.getValueAt(rowIndex, colIndex);
                    }
                    return null;
                }
            };
        }

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            String colName = getColumnName(column);
            SignalTreeModel.COLUMNS c = getColumn(colName);
            Floorplan fp = SignalTreePanel.this.getFloorplan();
            if (c == SignalTreeModel.COLUMNS.PACKAGE_PIN_COL) {
                try {
                    // A package pin entry is first converted into a placement value; when that
                    // fails, the message is shown in a balloon and the edit is dropped.
                    aValue = SignalCellHelpers.prepForPlacement(getEditorComponent(), fp, aValue,
                            SignalTreePanel.this.getObject(row));
                } catch (IllegalStateException e) {
                    // Show balloon tip for this pin location editor
                    if (Strings.isValid(e.getMessage())) { 
                        showBalloon(row, column, e.getMessage());
                    }
                    requestFocusInWindow();
                    return;
                }
            } else if (c == SignalTreeModel.COLUMNS.IO_STD_COL) {
                Object currIOStd = getValueAt(row, column);
                // An unchanged IO standard is not written back, so no command is issued for it.
                if (aValue == null ? currIOStd == null : aValue.equals(currIOStd)) {
                    // do not propagate identical IO standard edit
                    return;
                }
            }
            try {
                // Any failure while setting the value is reported in a balloon instead of being
                // thrown.
                super.setValueAt(aValue, row, column);
            } catch (Exception e) {
                showBalloon(row, column, e.getMessage());
            } finally {
                // Whether the edit succeeds or fails, a command group left pending by the edit is
                // closed, so later commands are not folded into it.
                if (CommandsProcessor.sharedInstance().isStartGroupPending()) {
                    CommandsProcessor.sharedInstance().finishCommandGroup();
                }
            }
            requestFocusInWindow();
        }

        private void showBalloon(int row, int column, String msg) {
            // Editing is cancelled first so that the balloon does not cover an active editor.
            if (isEditing()) {
                cellEditor.cancelCellEditing();
            }
            Rectangle editRect = getCellRect(row, column, false);
            // The balloon appears only when the cell is at least partly visible, anchored at the
            // bottom centre of the cell.
            if (getVisibleRect().intersects(editRect)) {
                final HMultilinePanel label = new HMultilinePanel(msg);

                label.setSize(new Dimension(600, 100));
                label.setText(msg);
                final HBalloonTip tip = new HBalloonTip(label);
                tip.setType(HBalloonTip.Type.ERROR);
                // Pressing the mouse on the message hides the tip and removes this listener.
                final MouseListener tipHider = new MouseAdapter() {

                    @Override
                    public void mousePressed(MouseEvent e) {
                        tip.hide();
                        label.removeMouseListener(this);
                    }
                };
                label.addMouseListener(tipHider);
                tip.show(SignalTreeTable.this, (int) editRect.getCenterX(),
                        (int) editRect.getY() + (int) editRect.getHeight());
                // Auto-hide after 4 seconds
                new Timer(4000, new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The timer hides the tip after 4000 ms and removes the click listener.
                        tip.hide();
                        label.removeMouseListener(tipHider);
                    }
                }).start();
            }
        }

        private HIcon getRowIcon(boolean isFolder, boolean isInterface,
                boolean isPlaced, boolean isExpanded) {
            HIcon icon = null;
            // A row that is both a folder and an interface, or neither, gets a null icon.
            if (isFolder && !isInterface) {
                if (isExpanded) {
                    return isPlaced ? HIcon.PORT_COLLECTION_PLACED_OPENED
                            : HIcon.PORT_COLLECTION_OPENED;
                } else {
                    return isPlaced ? HIcon.PORT_COLLECTION_PLACED_CLOSED
                            : HIcon.PORT_COLLECTION_CLOSED;
                }
            } else if (isInterface && !isFolder) {
                if (isExpanded) {
                    return isPlaced ? HIcon.PORT_INTERFACE_PLACED_OPEN
                            : HIcon.PORT_INTERFACE_OPEN;
                } else {
                    return isPlaced ? HIcon.PORT_INTERFACE_PLACED
                            : HIcon.PORT_INTERFACE;
                }
            }
            return icon;
        }
    }
}
