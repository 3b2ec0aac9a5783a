/*
 * Builds the right-click menu items for a selection of ports, port buses and port interfaces in a
 * project tab. createSelectMenus creates each item, attaches a listener that calls a private
 * action method, and sets the item's enabled state from the current selection returned by
 * getObjects(). The actions turn the selection into signals and buses through helpers such as
 * _getPorts, _getBuses and _getPosDiffPorts, then send PortSwigCommands. When more than one
 * command is sent, they are wrapped in a command group on the shared CommandsProcessor. The two
 * reset actions run as long tasks behind a ProgressDialog, and the static term helpers set input
 * or output termination to NONE when a new direction no longer supports it.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHTerminal.Directions;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.device.InTermType;
import ui.data.device.diff.DiffPairType;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.OutTermType;
import ui.data.device.pkge.PackagePin;
import ui.data.netlist.PortReader;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalBusBitIter;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalTree;
import ui.dlg.common.ProgressDialog;
import ui.dlg.signal.ConfigurePortsDialog;
import ui.dlg.signal.MakeDiffPairDialog;
import ui.dlg.signal.SelectInterfaceDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.properties.tcl.TclDataProvider;

/**
 * The PortMenu class displays options related to a selected port object.
 */
public class PortMenu extends SelectMenu {

    /**
     * Set only when the tab is a floorplan, so on other tabs this field and the getters that
     * return it stay null.
     */
    protected HMenuItem m_configureItem;
    protected HMenuItem m_placePortsItem;

    /**
     * Like the configure item, this is created only for floorplan tabs.
     */
    private HMenuItem m_swapItem;
    /**
     * This item and the rest below are created for every tab type.
     */
    private HMenuItem m_assignItem;
    private HMenuItem m_makeDiffPairItem;
    private HMenuItem m_splitDiffPairItem;

    private HMenuItem m_resetPortProperties;
    private HMenuItem m_resetInvalidPortProperties;

    /**
     * A constructor with a collection for its contents.
     *
     * @param p The project tab the menu belongs to.
     * @param ports The collection which gets returned by getObjects() and used for creating the menus.
     */
    public PortMenu(ProjectTab p, Collection<Selectable> ports) {
        super(p, ports);
    }

    /**
     * A constructor with a single item for its contents.
     *
     * @param p The project tab the menu belongs to.
     * @param port The item which gets used for creating the menus.
     */
    public PortMenu(ProjectTab p, Selectable port) {
        // Wraps the single port in a one-element collection so all the collection-based selection
        // logic applies unchanged.
        super(p, Collections.singleton(port));
    }

    /**
     * Returns a new command item on each call instead of a cached field, so each caller gets its
     * own instance.
     */
    public HMenuItem getFixPorts() {
        return createCommandMenuItem(PACommandNames.FIX_PORTS);
    }


    public HMenuItem getUnfixPorts() {
        return createCommandMenuItem(PACommandNames.UNFIX_PORTS);
    }

    private boolean isFloorplan() {
        return m_projTab.isFloorplan();
    }

    /**
     * Each item's enabled state is computed once, here, from the selection at creation time. Of
     * the getters, only getSplitDiffPairItem recomputes it later. Every enable call must follow
     * the assignment of its item, because it writes to that field.
     */
    protected void createSelectMenus() {
        if (isFloorplan()) {
            m_configureItem = new HMenuItem("Configure I/O Ports...", PAResourceOtoP.PortMenu_CONFIGURE_IO_PORTS);
            m_configureItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    _configurePorts();
                }
            });
            _enableConfigureItem();
            // Created through the shared command-item factory, so its behaviour comes from the
            // command name and not from a listener in this class.
            m_placePortsItem = createCommandMenuItem(PACommandNames.ADD_PBLOCK_RECT_MODE);

            m_swapItem = new HMenuItem("Swap I/O Ports", PAResourceOtoP.PortMenu_SWAP_IO_PORTS);
            m_swapItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    _swapPorts();
                }
            });
            _enableSwapItem();
        }

        m_assignItem = new HMenuItem("Assign to Interface...", PAResourceOtoP.PortMenu_ASSIGN_TO_INTERFACE);
        m_assignItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _assignToInterface();
            }
        });
        _enableAssignToInterface();

        m_makeDiffPairItem = new HMenuItem("Make Diff Pair...", PAResourceOtoP.PortMenu_MAKE_DIFF_PAIR);
        m_makeDiffPairItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _makeDiffPair();
            }
        });
        _enableMakeDiffPair();

        m_splitDiffPairItem = new HMenuItem("Split Diff Pair...", PAResourceOtoP.PortMenu_SPLIT_DIFF_PAIR);
        m_splitDiffPairItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _splitDiffPair();
            }
        });
        _enableSplitDiffPair();

        // Reset Port Properties
        m_resetPortProperties = new HMenuItem("Reset Port Properties", PAResourceOtoP.PortMenu_RESET_PORT_PROPERTIES);
        m_resetPortProperties.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                resetPortProperties();
            }
        });
        enableResetPortProperties();

        // Reset Invalid Port Properties
        m_resetInvalidPortProperties = new HMenuItem(
            "Reset Invalid Port Properties", PAResourceOtoP.PortMenu_RESET_INVALID_PORT_PROPERTIES
        );
        m_resetInvalidPortProperties.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                resetInvalidPortProperties();
            }
        });
        _enableResetInvalidPortProperties();
    }

    /**
     * Splits the selected diff pairs from their positive ends. With exactly one pair selected, a
     * failed check shows the first reason and stops. With several selected, only the pairs that
     * pass are split, inside one command group, and then a warning reports how many failed. For
     * example, with 5 pairs where 2 fail the check, 3 are split and the message reads "Unable to
     * split 2 of the 5 selected diff pairs."
     */
    @SuppressWarnings("nls")
    private void _splitDiffPair() {
        ArrayList<Signal> posDiffPorts = _getPosDiffPorts();

        PortSwigCommands cmds = new PortSwigCommands();
        PortReader r = new PortReader();
        SignalTree tree = m_projTab.getNetlist().getSignalTree();
        // Shared by every check. The single-pair path reads only its first entry, and in that path
        // only one check has run, so that entry belongs to the failing pair.
        StringVector reasons = new StringVector();
        ArrayList<Signal> temp = new ArrayList<Signal>();

        for (Signal pos : posDiffPorts) {
            // The negative end is looked up from the tree, not from the selection, so the user
            // only needs to select one end of the pair or its bus.
            Signal neg = tree.getDiffPairSignal(pos);

            if (r.canSplitDiffPair(tree, pos, neg, reasons)) {
                temp.add(pos);
            } else {
                if (posDiffPorts.size() == 1) {
                    HOptionPane
                            .showMessageDialog(
                                m_projTab.getTopLevelFrame(),
                                reasons.createIter().next(),
                                "Split Diff Pair", JOptionPane.ERROR_MESSAGE
                            );
                    return;
                } else {
                    // With several pairs selected, skip the ones that can't be split;
                    // they are only reported as a count afterwards.
                    continue;
                }
            }
        }

        // Also reached when the selection holds no positive diff-pair ends at all, because the
        // list is then empty from the start.
        if (temp.size() == 0) {
            HOptionPane
                    .showMessageDialog(
                        m_projTab.getTopLevelFrame(),
                        "Unable to split any of the selected Diff Pairs. Try splitting them individually for more detailed reasons.",
                        "Split Diff Pair", JOptionPane.ERROR_MESSAGE
                    );
            return;
        }

        // Counted before posDiffPorts is replaced with the filtered list, so the warning can
        // compare the failures against the original selection.
        int attempted = posDiffPorts.size();
        int unsuccessful = attempted - temp.size();

        posDiffPorts = temp;
        // A single split is sent on its own. The group is opened only when there are at least two
        // commands to combine.
        boolean multiple = (posDiffPorts.size() > 1);

        PACommandsProcessor cp = (PACommandsProcessor) CommandsProcessor.sharedInstance();

        if (multiple) {
            cp.startCommandGroup(m_projTab.getProject(), m_projTab.getDesign());
        }

        for (Signal pos : posDiffPorts) {
            Signal neg = tree.getDiffPairSignal(pos);

            cmds.splitDiffPair(m_projTab.getProject(), m_projTab.getDesign(), pos, neg);
        }

        if (multiple) {
            CommandsProcessor.sharedInstance().finishCommandGroup();
        }

        if (unsuccessful > 0) {
            String msg = "Unable to split " + unsuccessful + " of the " + attempted + " selected diff pairs. ";

            msg += "Try splitting them individually for more detailed reasons.";

            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Split Diff Pair", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * True only when the tree classifies the signal as the positive end of a diff pair. A negative
     * end or a single-ended port gives false.
     */
    private boolean _isPosEndedPort(SignalTree signalTree, Signal signal) {
        return signalTree.getDiffPairType(signal) == DiffPairType.POS;
    }

    /**
     * Works through a mutable copy of the selection. Every branch removes the item it handles, so
     * the loop always moves forward and ends. A selected bus is expanded into its bits, which then
     * come back through the bus-bit branch. The result goes through a HashSet, so each signal
     * appears once, but the list order is not defined.
     */
    private ArrayList<Signal> _getPosDiffPorts() {
        SignalTree signalTree = m_projTab.getNetlist().getSignalTree();

        // The copy is taken so that removing and adding items never touches the collection
        // returned by getObjects().
        HashSet<Selectable> selectables = new HashSet<Selectable>(getObjects()); // (needed for deleting items from collection)
        HashSet<Signal> posDiffPorts = new HashSet<Signal>();

        // one object at a time
        while (!selectables.isEmpty()) {
            Selectable s = selectables.iterator().next();

            // single port
            if (s.getObjectType() == RDISelectableType.PORT) {
                Signal signal = (Signal) s;
                // The bus and all its bits are removed together. A bus is therefore examined once,
                // however many of its bits are in the working set.
                if (signal.isBusBit()) {
                    SignalBus bus = signalTree.getBus(signal);
                    Collection<Signal> busbits = bus.getBits();

                    // clear out the selections so they don't get processed again
                    selectables.remove(bus);
                    selectables.removeAll(busbits);

                    // Checked against the original selection, not the working copy, because the
                    // bus itself may already have been removed from the copy.
                    if (getObjects().contains(bus)) {
                        for (Signal bit : busbits) {
                            if (_isPosEndedPort(signalTree, bit)) {
                                posDiffPorts.add(bit);
                            }
                        }
                    }

                } else {
                    if (_isPosEndedPort(signalTree, signal)) {
                        posDiffPorts.add(signal);
                    }
                }

                // Redundant for bus bits, since the bit was in busbits, but needed for single
                // ports to keep the loop moving.
                selectables.remove(signal);
            } else if (s.getObjectType() == RDISelectableType.PORT_BUS) {
                // A selected bus is replaced by its bits; those bits then land in the bus-bit
                // branch, which counts them because the bus is in the original selection.
                selectables.remove(s);
                selectables.addAll(((SignalBus) s).getBits());
            } else {
                selectables.remove(s);
            }
        }

        // Copied into a list for callers that iterate it twice by index order. The order still
        // follows the hash set.
        return new ArrayList<Signal>(posDiffPorts);
    }

    /**
     * Ignores the selection entirely. Whether each pair can actually be split is decided later,
     * when the action runs.
     */
    private void _enableSplitDiffPair() {
        m_splitDiffPairItem.setEnabled(m_projTab.getProject().isPinPlanningMode() && !HSystem.isLongTaskRunning());
    }

    /**
     * Enabled for two buses of equal width, or for no buses and exactly two ports. For example,
     * buses of 8 and 8 bits enable the item, 8 and 4 bits do not, and a single bus does not.
     * Visibility depends only on pin-planning mode, so outside that mode the item is hidden
     * whatever its enabled state.
     */
    private void _enableMakeDiffPair() {
        boolean enabled = false;

        ArrayList<SignalBus> buses = _getBuses();

        if (buses.size() > 0) {
            if (buses.size() == 2) {
                SignalBus bus0 = buses.get(0);
                SignalBus bus1 = buses.get(1);

                enabled = (bus0.getBitCount() == bus1.getBitCount());
            }
        } else {
            // With no buses selected, _getPorts adds no bus bits, so this counts only the ports
            // selected directly.
            enabled = (_getPorts().size() == 2);
        }

        m_makeDiffPairItem.setEnabled(enabled);
        m_makeDiffPairItem.setVisible(m_projTab.getProject().isPinPlanningMode());
    }

    /**
     * Relies on the enable rules above. If two buses are not selected, the first two ports are
     * used, and at least two must exist for get(1) to succeed.
     */
    private void _makeDiffPair() {
        ArrayList<SignalBus> buses = _getBuses();

        if (buses.size() == 2) {
            MakeDiffPairDialog dlg = new MakeDiffPairDialog(m_projTab, buses.get(0), buses.get(1));

            dlg.showDialog();
        } else {
            ArrayList<Signal> ports = _getPorts();
            MakeDiffPairDialog dlg = new MakeDiffPairDialog(m_projTab, ports.get(0), ports.get(1));

            dlg.showDialog();
        }
    }

    /**
     * Asks the user for a target interface, then rejects the whole request if any selected
     * interface is already an ancestor of the target or already has the target as its parent.
     * Otherwise it sends up to three assign commands, in the order interfaces, buses, then ports.
     */
    private void _assignToInterface() {
        SelectInterfaceDialog dlg = new SelectInterfaceDialog(m_projTab, "Assign to Interface:");
        dlg.showDialog();

        if (dlg.isOK()) {
            SignalInterface newParentIfc = dlg.getInterface();

            // circular ref. check and simple redundant assignment check
            for (Selectable obj : getObjects()) {
                if (obj.getObjectType() == RDISelectableType.PORT_INTERFACE) {
                    SignalInterface ifc = (SignalInterface)obj;

                    // If the target descended from a selected interface, assigning that interface
                    // under it would make the interface its own ancestor. The first such interface
                    // found aborts everything.
                    if (newParentIfc.isAncestorOf(ifc)) {
                        String msg = "Circular assignment for port interface '";
                        msg += ifc.getName() + "' ";

                        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Assign to Interface", JOptionPane.ERROR_MESSAGE);
                        return;
                    }

                    if (ifc.getParentInterface().equals(newParentIfc)) {
                        String msg = "Interface '" + newParentIfc.getName() + "' is already the parent of '" + ifc.getName() + "'";

                        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Assign to Interface", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
            }

            if (getObjects().contains(newParentIfc)) {
            }

            // associate the selectables with collections for the backend
            ArrayList<SignalInterface> ifcs = new ArrayList<SignalInterface>();
            ArrayList<SignalBus> buses = new ArrayList<SignalBus>();
            ArrayList<Signal> ports = new ArrayList<Signal>();

            // Given the three empty lists, which are read afterwards to decide which assign
            // commands to send.
            SignalInterface.uniquifyAssignment(getObjects(), ifcs, buses, ports);

            // build the commands
            Project p = m_projTab.getProject();

            // Counts the non-empty lists. For example, interfaces plus ports with no buses gives
            // 2, so the two commands are grouped. A lone list is sent ungrouped.
            int cmdCount = 0;
            if (ifcs.size() > 0) { cmdCount++; }
            if (buses.size() > 0) { cmdCount++; }
            if (ports.size() > 0) { cmdCount++; }

            boolean multiple = (cmdCount > 1);

            PortSwigCommands cmds = new PortSwigCommands();
            PACommandsProcessor cp = (PACommandsProcessor) CommandsProcessor.sharedInstance();

            if (multiple)
                cp.startCommandGroup(m_projTab.getProject(), m_projTab.getDesign());

            if (ifcs.size() > 0) {
                cmds.assignInterfaces(p, m_projTab.getDesign(), newParentIfc, ifcs);
            }

            if (buses.size() > 0) {
                cmds.assignBuses(p, m_projTab.getDesign(), newParentIfc, buses);
            }

            if (ports.size() > 0) {
                cmds.assignPorts(p, m_projTab.getDesign(), newParentIfc, ports);
            }

            if (multiple)
                CommandsProcessor.sharedInstance().finishCommandGroup();
        }
    }

    /**
     * Enabled only when the selection holds at least one port signal, does not hold exactly one
     * interface, and the design has at least one interface under the signal tree root. For
     * example, two ports with one interface selected disable the item, while two ports alone
     * enable it if any interface exists.
     */
    private void _enableAssignToInterface() {
        Floorplan fp = m_projTab.getFloorplan();
        List<Signal> ports = Floorplan.filterByType(fp, getObjects(), Signal.class);
        List<SignalInterface> interfaces = Floorplan.filterByType(fp, getObjects(), SignalInterface.class);
        if (!ports.isEmpty() && interfaces.size() != 1) {
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            // Checks for a null tree before reading its root. Only the first element of the
            // interface iterator is needed to know that one exists.
            boolean hasIfcs = sigTree != null && sigTree.getRoot().createInterfaceIter().hasNext();

            m_assignItem.setEnabled(hasIfcs && !ports.isEmpty());
        } else {
            m_assignItem.setEnabled(false);
        }
    }

    private void _swapPorts() {
    }

    private void _enableSwapItem() {
    }

    /**
     * True as soon as any selected item is a port, a bus or an interface. Both reset items use
     * this to decide whether to enable.
     */
    private boolean _hasPorts() {
        for (Selectable obj : getObjects()) {
            SelectableType typ = obj.getObjectType();
            if ((typ == RDISelectableType.PORT) || (typ == RDISelectableType.PORT_BUS) || (typ == RDISelectableType.PORT_INTERFACE))
                return true;
        }
        return false;
    }

    /**
     * Collects the selected single ports first, then appends the bits of each selected bus,
     * skipping any already present. For example, selecting bus d and its bit d[0] yields each bit
     * of d once. The contains check scans the list, so the cost grows with the square of the bit
     * count.
     */
    private ArrayList<Signal> _getPorts() {
        ArrayList<Signal> ports = new ArrayList<Signal>();

        for (Selectable obj : getObjects()) {
            if (obj.getObjectType() == RDISelectableType.PORT) {
                ports.add((Signal)obj);
            }
        }

        // put in the bits that are in the bus, as long as they are not already.
        for (SignalBus bus : _getBuses()) {
            SignalBusBitIter it = bus.createBitIter();

            while (it.hasNext()) {
                SignalBusBit bit = it.next();
                if (!ports.contains(bit))
                    ports.add(bit);
            }
        }

        return ports;
    }

    /**
     * Keeps only objects typed as port buses, in selection order. The callers rely on that order
     * when they pair bus 0 with bus 1.
     */
    private ArrayList<SignalBus> _getBuses() {
        ArrayList<SignalBus> buses = new ArrayList<SignalBus>();

        for (Selectable obj : getObjects()) {
            if (obj.getObjectType() == RDISelectableType.PORT_BUS) {
                buses.add((SignalBus)obj);
            }
        }

        return buses;
    }

    /**
     * Opens the configure dialog for the selected ports and bus bits, leaving out ports that
     * PackagePin reports as read-only. Nothing is shown if no port remains.
     */
    private void _configurePorts() {
        // filter out package pin ports
        ArrayList<Signal> arr = new ArrayList<Signal>();
        for (Signal port : _getPorts()) {
            if (!PackagePin.isReadOnly(m_floorplan, port)) {
                arr.add(port);
            }
        }
        if (arr.size() == 0) return;

        ConfigurePortsDialog dlg = new ConfigurePortsDialog(m_mainWindow.getFrame(), m_floorplan, arr);
        dlg.showDialog();
    }

    /**
     * Disabled in scratch mode. Otherwise enabled when at least one signal resolved from the
     * selection is not a read-only package pin, which is the same filter _configurePorts applies
     * when the item is clicked.
     */
    private void _enableConfigureItem() {
        if (m_projTab.getProject().isScratchMode()) {
            m_configureItem.setEnabled(false);
        } else {
            SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
            Collection<Signal> signals = sigTree.getSignals(m_floorplan, getObjects());
            // remove package pins
            for (Iterator<Signal> itr = signals.iterator(); itr.hasNext();) {
                // Removal goes through the iterator, so the collection can be changed while it is
                // being walked without a concurrent modification error.
                if (PackagePin.isReadOnly(m_floorplan, itr.next()))
                    itr.remove();
            }
            m_configureItem.setEnabled(!signals.isEmpty());
        }
    }

    /**
     * Null unless the tab was a floorplan when the menus were created.
     */
    public HMenuItem getConfigure() {
        return m_configureItem;
    }

    public HMenuItem getSwapItem() {
        return m_swapItem;
    }

    /**
     * Adds the "Set Direction" submenu for the selected ports.
     *
     * @param p The popup menu the submenu gets added to.
     */
    public void addSetDirectionMenus(JPopupMenu p) {
        // Builds three lists, one per direction, each holding the ports that do not already have
        // that direction. Each list then backs one item. For example, an input port lands in
        // notOutput and notInout, so if only input ports are selected the "in" item is disabled.
        // Connected ports and non-signal objects are skipped. The submenu is added even when it
        // ends up disabled.
        if (!m_projTab.getProject().isPinPlanningMode())
            return;

        HMenu menu = new HMenu("Set Direction", PAResourceOtoP.PortMenu_SET_DIRECTION);
        p.add(menu);

        // need to show options when the direction is different
        // for directions already there, ignore them.
        final ArrayList<Signal> notOutput = new ArrayList<Signal>();
        final ArrayList<Signal> notInput = new ArrayList<Signal>();
        final ArrayList<Signal> notInout = new ArrayList<Signal>();
        for (Selectable obj : getObjects()) {
            if (!(obj instanceof Signal))
                continue;

            final Signal port = (Signal)obj;
            if (port.isConnected())   // avoid adding ports connected to instances
                continue;

            if (!port.isInput()) {
                notInput.add(port);
            }
            if (!port.isOutput()) {
                notOutput.add(port);
            }
            if (!port.isInout()) {
                notInout.add(port);
            }
        }

        // if there are no port directions that can be set, disable the menu.
        if ((notInput.size() + notOutput.size() + notInout.size() == 0) || m_projTab.getProject().isScratchMode()) {
            menu.setEnabled(false);
        } else {
            _createSetDirectionMenu(menu, Directions.IN, notInput);
            _createSetDirectionMenu(menu, Directions.OUT, notOutput);
            _createSetDirectionMenu(menu, Directions.INOUT, notInout);
        }
    }

    /**
     * The item is enabled when its list is non-empty. Read-only package pins are filtered out only
     * at click time. Grouping is decided from the unfiltered count, so 3 ports of which 2 are
     * read-only still produce one command inside a group. Each port's termination is adjusted
     * right after its direction edit, and the GUI is refreshed once at the end.
     */
    private void _createSetDirectionMenu(HMenu menu, Directions dir, final ArrayList<Signal> ports) {
        String caption = dir.prettyName;
        String tip = "Set Direction";

        HMenuItem item = new HMenuItem(caption, PAResourceOtoP.PortMenu_SET_DIRECTION);
        HToolTipUtils.setToolTipText(item, caption);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                boolean multiCmd = ports.size() > 1;
                ArrayList<Signal> signals = new ArrayList<Signal>();
                for (Signal sig : ports) {
                    if (!PackagePin.isReadOnly(m_projTab.getFloorplan(), sig))
                        signals.add(sig);
                }
                if (signals.size() == 0)
                    return;

                PACommandsProcessor cp = (PACommandsProcessor) CommandsProcessor.sharedInstance();

                if (multiCmd)
                    cp.startCommandGroup(m_projTab.getProject(), m_projTab.getDesign());

                // set the ports direction and adjust in/out terms accordingly
                PortSwigCommands cmds = new PortSwigCommands();
                for (Signal port : signals) {
                    // The second argument is passed as null and only the direction is given, so
                    // this call changes just the direction.
                    cmds.editPort(m_projTab.getProject(), m_projTab.getDesign(), port, null, dir);
                    adjustInOutTermForDirection(dir, port, m_projTab.getFloorplan());
                }

                if (multiCmd)
                    CommandsProcessor.sharedInstance().finishCommandGroup();

                // refresh the GUI
                m_projTab.getMainWindow().updateGUI();
            }
        });

        item.setEnabled((ports.size() > 0));

        menu.add(item);
    }

    /**
     * Looks up the signal's IO standard once, then clears the input term if the signal has one
     * that the new direction does not support. Only when no input change is made is the output
     * term checked in the same way. Returns true when a term was set to NONE.
     */
    public static boolean adjustInOutTermForDirection(Directions direction, Signal signal, PAFloorplan floorplan) {
        // we adjust input term and output term settings based on the new direction of the port
        SignalTree signalTree = floorplan.getNetlist().getSignalTree();

        IOStandard ioStandard = signalTree.getIOStandard(floorplan, signal);

        if (_signalHasInTerm(signal, floorplan) && !_supportsInTerm(direction, ioStandard, floorplan)) {
            return setTermType(InTermType.class, InTermType.NONE, Arrays.asList(signal), floorplan);
        } else if (_signalHasOutTerm(signal, floorplan) && !supportsOutTerm(direction, ioStandard, floorplan)) {
            return setTermType(OutTermType.class, OutTermType.NONE, Arrays.asList(signal), floorplan);
        }

        return false;
    }

    /**
     * Accepts only InTermType or OutTermType as the class. Sends a configure command that sets
     * just the matching term and passes null or false for every other setting. Returns false when
     * the value is not an instance of the class or the signal list is null or empty.
     */
    @SuppressWarnings("unchecked")
    static boolean setTermType(Class clz, Object value, List<Signal> signals, PAFloorplan floorplan) {
        if ((clz != InTermType.class) && (clz != OutTermType.class)) {
            HDebugUtils.throwIllegalArgumentException("TermTypeEditor requires an input of InTermType.class or OutTermType.class", true);
            return false;
        }

        // Copying into a new ArrayList gives the command a resizable list, even when the caller
        // passed the fixed-size list from Arrays.asList.
        if (clz.isInstance(value) && (signals != null) && !signals.isEmpty()) {
            // Exactly one of inTerm and outTerm is non-null, chosen by the class checked above, so
            // the other term is left unchanged.
            InTermType inTerm = clz == InTermType.class ? (InTermType)value : null;
            OutTermType outTerm = clz == OutTermType.class ? (OutTermType)value : null;
            new PortSwigCommands().configurePorts(floorplan, new ArrayList<Signal>(signals), null, false, null, false, null, false, null, inTerm, outTerm, null, false, null, false);

            return true;
        }

        return false;
    }

    /**
     * Any term type other than NONE counts as having an input term.
     */
    private static boolean _signalHasInTerm(Signal signal, Floorplan floorplan) {
        SignalTree signalTree = floorplan.getNetlist().getSignalTree();
        return (signalTree.getInTermType(floorplan, signal) != InTermType.NONE);
    }

    private static boolean _signalHasOutTerm(Signal signal, Floorplan floorplan) {
        SignalTree signalTree = floorplan.getNetlist().getSignalTree();
        return (signalTree.getOutTermType(floorplan, signal) != OutTermType.NONE);
    }

    /**
     * Delegates to the signal tree. The answer depends on the floorplan, the IO standard and the
     * proposed direction together.
     */
    private static boolean _supportsInTerm(Directions direction, IOStandard ioStandard, Floorplan floorplan) {
        SignalTree signalTree = floorplan.getNetlist().getSignalTree();

        return signalTree.supportsInTerm(floorplan, ioStandard, direction);
    }

    private static boolean supportsOutTerm(Directions direction, IOStandard ioStandard, Floorplan floorplan) {
        SignalTree signalTree = floorplan.getNetlist().getSignalTree();

        return signalTree.supportsOutTerm(floorplan, ioStandard, direction);
    }


    /**
     * Resets, for each selected port, every property that is resettable, user-defined and
     * editable. The work runs as a long task with progress updated per port, so 4 ports report 25,
     * 50, 75 and 100 percent. An exception on one property is swallowed so that the remaining
     * properties are still processed.
     */
    private void resetPortProperties() {
        if (getObjects() != null) {

            final Collection<Signal> ports = Floorplan.filterByType(m_floorplan, getObjects(), Signal.class);
            if (!ports.isEmpty()) {
                MsgLongTask task = new MsgLongTask(m_projTab.getPlanAheadTab()) {
                  public String getTaskTitle() {
                      return "Reset Port Properties";
                  }

                  public String getTaskInitialMessage() {
                      return "Resetting...";
                  }

                  public boolean isIndeterminate() { return false; }

                  public void runTask() throws CommandFailedException {
                      super.runTask();

                      CommandsProcessor cmd = CommandsProcessor.sharedInstance();
                      // A group is started only if none is already pending. This lets the resets
                      // join an enclosing group, and the finally block closes only a group this
                      // task opened.
                      boolean startedNewGroup = !cmd.isStartGroupPending();
                      if (startedNewGroup)
                          cmd.startCommandGroup();

                      try {
                          TaskStatus         status = CommandsProcessor.getTaskStatus();
                          status.setDeterminate(true);
                          status.changePercentComplete(0);

                          TclDataProvider data = new TclDataProvider(m_floorplan.getDesign());

                          int             count = 0;
                          for (Signal port : ports) {
                              for (String pname : data.getProperties(port)) {
                                  // Cancellation is checked before each property. Returning here
                                  // still runs the finally block, which closes the group.
                                  if (status.isCanceled())
                                      return;
                                  status.changeStatus("Resetting " + port.getName() + ": " + pname);

                                  if (data.isResettable(port, pname) && data.isUserDefined(port, pname) && data.isEditable(port, pname)) {
                                      try {
                                          data.resetValue(port, pname);
                                      } catch (Exception e) {
                                      }
                                  }
                              }
                              count++;
                              status.changePercentComplete(100.0*((double) count / (double) ports.size()));
                          }
                      } finally {
                          if (startedNewGroup)
                              cmd.finishCommandGroup();
                      }
                  }
              };

              new ProgressDialog(task).startLongTask();
            }
        }
    }


    /**
     * Same walk as resetPortProperties, but it resets only properties whose name matches a
     * Signal.AttributeType constant and which the signal tree reports as invalid. Names that match
     * no constant are skipped. Afterwards, a dialog reports how many properties were reset.
     */
    private void resetInvalidPortProperties() {
        if (getObjects() != null) {
            final Collection<Signal> ports = Floorplan.filterByType(m_floorplan, getObjects(), Signal.class);
            if (!ports.isEmpty()) {
                MsgLongTask task = new MsgLongTask(m_projTab.getPlanAheadTab()) {
                  // Held as a field of the task so the Runnable in the finally block can read the
                  // final count.
                  private int m_invalidCount;

                  public String getTaskTitle() {
                      return "Reset Invalid Port Properties";
                  }

                  public String getTaskInitialMessage() {
                      return "Resetting...";
                  }

                  public boolean isIndeterminate() { return false; }

                  public void runTask() throws CommandFailedException {
                      super.runTask();

                      CommandsProcessor cmd = CommandsProcessor.sharedInstance();
                      boolean startedNewGroup = !cmd.isStartGroupPending();
                      if (startedNewGroup)
                          cmd.startCommandGroup();

                      m_invalidCount = 0;
                      try {
                          SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();

                          TaskStatus status = CommandsProcessor.getTaskStatus();
                          status.setDeterminate(true);
                          status.changePercentComplete(0);

                          TclDataProvider data = new TclDataProvider(m_floorplan.getDesign());

                          int             count = 0;
                          for (Signal port : ports) {
                              for (String pname : data.getProperties(port)) {
                                  if (status.isCanceled())
                                      return;
                                  status.changeStatus("Checking " + port.getName() + ": " + pname);

                                  if (data.isResettable(port, pname) && data.isUserDefined(port, pname) && data.isEditable(port, pname)) {
                                      Signal.AttributeType type;
                                      try {
                                         // valueOf matches the exact constant name and throws
                                         // IllegalArgumentException for any other name, which is
                                         // mapped to null here so that the property is skipped.
                                         type = Signal.AttributeType.valueOf(pname);
                                      } catch (IllegalArgumentException e) {
                                          type = null;
                                      }
                                      if (((type!=null) && !sigTree.isValid(m_floorplan, port, type))) {
                                          m_invalidCount++;
                                          status.changeStatus("Resetting " + port.getName() + ": " + pname);

                                          try {
                                              data.resetValue(port, pname);
                                          } catch (Exception e) {
                                          }
                                      }
                                  }
                              }
                              count++;
                              status.changePercentComplete(100.0*((double) count / (double) ports.size()));
                          }
                      } finally {
                          if (startedNewGroup)
                              cmd.finishCommandGroup();

                          // report status after all the processing is completed.
                          SwingUtilities.invokeLater(new Runnable() {
                              public void run() {
                                  String msg;

                                  if (m_invalidCount == 0)             msg = "No invalid properties found.";
                                  else if (m_invalidCount == 1)        msg = "Found 1 invalid property.";
                                  else                                 msg = "Found " + m_invalidCount + " invalid properties.";

                                  HOptionPane.showMessageDialog(null, msg, getTaskTitle(), JOptionPane.INFORMATION_MESSAGE);
                              }
                          });
                      }
                  }
              };

              new ProgressDialog(task).startLongTask();
            }
        }
    }

    private void enableResetPortProperties() {
        // Disabled while any long task is running, so a second reset cannot be started while one
        // is already in progress.
        m_resetPortProperties.setEnabled(!HSystem.isLongTaskRunning() && _hasPorts());
    }

    private void _enableResetInvalidPortProperties() {
        m_resetInvalidPortProperties.setEnabled(!HSystem.isLongTaskRunning() && _hasPorts());
    }


    public HMenuItem getAssignToInterface() {
        return m_assignItem;
    }

    public HMenuItem getMakeDiffPairItem() {
        return m_makeDiffPairItem;
    }

    /**
     * Unlike the other getters, this one recomputes the enabled state on each call, so it reflects
     * a long task that started or finished after the menu was built.
     */
    public HMenuItem getSplitDiffPairItem() {
        _enableSplitDiffPair();
        return m_splitDiffPairItem;
    }

    public HMenuItem getResetInvalidPortProperties() {
        return m_resetInvalidPortProperties;
    }

    public HMenuItem getResetPortProperties() {
        return m_resetPortProperties;
    }
}
