package ui.cmd;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.TclPropertyGuard;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstTerm;
import ui.data.ahier.AHInstTermIter;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.ahier.AHTerminal;
import ui.data.ahier.AHTerminalIter;
import ui.data.ahier.ahieri;
import ui.data.common.HFolder;
import ui.data.device.PullType;
import ui.data.device.SlewType;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.PackagePin;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstanceIter;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBitIter;
import ui.data.signal.SignalTree;
import ui.frmwork.event.HEvent;
import ui.project.Design;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;

public class ECOCommands {
    /* 
      Stand-ins for a power or ground source in connection maps. Endpoints mapped to
      one of these are connected to a newly created VCC or GND cell.
    */
    public static final Object POWER_PLACEHOLDER = new Object();
    public static final Object GROUND_PLACEHOLDER = new Object();
    
    /* 
      Splits "names" at whitespace. If "isArray" is set, each name is expanded to
      "<name>[n]" for every index from "from" to "to" (counting down if from > to).
      The names are returned as a new List.
    */
    public static List<String> getAllNames(String names, 
                                           boolean isArray, 
                                           int from, 
                                           int to) 
    {
        String[] array = names.split("\\s+");
        assert array.length > 0;
        List<String> allNames = new ArrayList<String>();
        for (String name : array) {
            if (isArray) {
                if (from > to) {
                    for (int i=from; i>=to; --i) {
                        allNames.add(name + "[" + i + "]");
                    }
                } else {
                    for (int i=from; i<=to; ++i) {
                        allNames.add(name + "[" + i + "]");
                    }
                }
            } else {
                allNames.add(name);
            }
        }
        return allNames;
    }
    /** 
     Creates new cells in the given Floorplan. 

     No checking is done to ensure cell types are valid or legitimate.
     
     @param fp The fp to create the cells in.
     @param cellNames The names of the new cells.
     @param type The primitive type to instantiate, e.g. "LUT5". Ignored if
     "blackBoxRefName" is valid.
     @param blackBoxRefName For a black box cell, the name of the module it should
     refer to.
     @param lutEquation If valid, sets the INIT property of the new cells.
     @param placement If non-null and a single cell is created, the cell is placed
     there.
     @param fix If false, the placed cell's BEL and location are left unfixed.
     
     @return The new List of cells that were created. List will be empty if the
     operation did not create any new cells.
     */
    public static List<AHInstance> createCells(Floorplan fp,
                                              List<String> cellNames,
                                              String type,
                                              String blackBoxRefName,
                                              String lutEquation, 
                                              PlaceLoc placement, 
                                              boolean fix)
    {
        // This list is final because the EDT runnable below reads it after this method may have
        // returned.
        final List<AHInstance> newCells = new ArrayList<AHInstance>();
        try {
            List<String> cmds = getCreateCellsCommands(fp, 
                                                       cellNames,
                                                       type, 
                                                       blackBoxRefName, 
                                                       lutEquation,
                                                       placement,
                                                       fix);
            execTclCommand(fp, cmds);
        } finally {
            // New cells are found by name in the finally block, so cells made before a failing
            // command are still returned and announced.
            for (String name : cellNames) {
                AHInstance newCell = fp.findInstanceLH(name);
                if (newCell != null) {
                    newCells.add(newCell);
                }
            }
            // The event is fired on the EDT and only when at least one cell exists.
            HUtils.runOnEDT(new Runnable() {
                public void run() {
                    if (!newCells.isEmpty()) {
                        // cells created
                        HEvent event = new HEvent(301,
                                                  ECOCommands.class, 
                                                  newCells);
                        fp.fireEvent(event);
                    }
                }
            });
        }
        return newCells;
    }
    /** 
     Creates one or more new nets in the given Floorplan.

     If "connectables" is non-empty, creation and connection are done in one command
     group, and the new nets are connected to the connectables as found by
     getConnections(). If it is empty, the new nets remain disconnected.
     
     @param fp The fp in which to create new nets.
     @param netNames List of strings naming each net
     @param connectables Pins, ports and nets to connect to the new nets.

     @return The new list of nets that were created. List will be empty if the operation
     did not create any new nets.
     */
    public static List<AHNet> createNets(Floorplan fp,
                                         List<String> netNames,
                                         Collection<Selectable> connectables)
    {
        final List<AHNet> newNets = new ArrayList<AHNet>();
        try {
            // A command group is opened only when a connect step follows, so creation and
            // connection can be undone as one step.
            if (!connectables.isEmpty()) {
                CommandsProcessor.sharedInstance().startCommandGroup();
            }
            try {
                List<String> cmds = getCreateNetsCommands(fp, netNames);
                execTclCommand(fp, cmds);
            } finally {
                for (String name : netNames) {
                    AHNet newNet = fp.findNetLH(name);
                    if (newNet != null) {
                        newNets.add(newNet);
                    }
                }
                HUtils.runOnEDT(new Runnable() {
                    public void run() {
                        if (!newNets.isEmpty()) {
                            // nets created
                            HEvent event = new HEvent(304,
                                                      ECOCommands.class, 
                                                      newNets);
                            fp.fireEvent(event);
                        }
                    }
                });
                // Connection is attempted only when at least one net was created and there are
                // connectables.
                if (!(newNets.isEmpty() || connectables.isEmpty())) {
                    Set<Selectable> netsAndEndPts = new HashSet<Selectable>();
                    netsAndEndPts.addAll(newNets);
                    netsAndEndPts.addAll(connectables);
                    Map<Object,Set<AHElement>> connections =
                        ECOCommands.getConnections(fp, netsAndEndPts);
                    ECOCommands.connectNets(fp, connections);
                }
            }
        } finally {
            // The group is closed whenever one is pending, even one this method did not open.
            if (CommandsProcessor.sharedInstance().isStartGroupPending()) {
                CommandsProcessor.sharedInstance().finishCommandGroup();
            }
        }
        return newNets;
    }
    /** 
     Creates one or more new buses in the given Floorplan.

     If "connectables" is non-empty, creation and connection are done in one command
     group, and the new buses are connected to the connectables as found by
     getConnections(). If it is empty, the new buses remain disconnected.

     @param fp The fp in which to create new buses.
     @param busNames List of strings naming each bus
     @param connectables Pins, ports and nets to connect to the new buses.
     @param from The first bit index.
     @param to The last bit index.

     @return The new list of buses that were created. List will be empty if the operation
     did not create any new buses.
     */
    public static List<AHBus> createBuses(Floorplan fp,
                                          List<String> busNames,
                                          Collection<Selectable> connectables, 
                                          int from,
                                          int to)
    {
        final List<AHBus> newBuses = new ArrayList<AHBus>();
        try {
            if (!connectables.isEmpty()) {
                CommandsProcessor.sharedInstance().startCommandGroup();
            }
            try {
                List<String> cmds = getCreateBusesCommands(fp, busNames, from, to);
                execTclCommand(fp, cmds);
            } finally {
                for (String name : busNames) {
                    AHBus newBus = fp.findBusLH(name);
                    if (newBus != null) {
                        newBuses.add(newBus);
                    }
                }
                HUtils.runOnEDT(new Runnable() {
                    public void run() {
                        if (!newBuses.isEmpty()) {
                            // nets created
                            HEvent event = new HEvent(304,
                                                      ECOCommands.class, 
                                                      newBuses);
                            fp.fireEvent(event);
                        }
                    }
                });
                if (!(newBuses.isEmpty() || connectables.isEmpty())) {
                    Set<Selectable> netsAndEndPts = new HashSet<Selectable>();
                    netsAndEndPts.addAll(newBuses);
                    netsAndEndPts.addAll(connectables);
                    Map<Object,Set<AHElement>> connections =
                        ECOCommands.getConnections(fp, netsAndEndPts);
                    ECOCommands.connectNets(fp, connections);
                }
            }
        } finally {
            if (CommandsProcessor.sharedInstance().isStartGroupPending()) {
                CommandsProcessor.sharedInstance().finishCommandGroup();
            }
        }
        return newBuses;
    }
    /**
    Creates new pins in the given Floorplan. 

    @param fp The fp to create the pins in.
    @param pinNames The hierarchical names of the new pins.
    @param direction The direction of the pins.
    
    @return The new List of pins that were created. List will be empty if the operation
    did not create any new pins.
     */    
    public static List<AHInstTerm> createPins(Floorplan fp, 
                                             List<String> pinNames,
                                             AHTerminal.Directions direction)
    {
        List<AHInstTerm> newPins = new ArrayList<AHInstTerm>();
        try {
            List<String> cmds = getCreatePinsCommands(fp, pinNames, direction);
            execTclCommand(fp, cmds);
        } finally {
            String separator = fp.getHierarchySeparator();
            for (String name : pinNames) {
                int index = name.lastIndexOf(separator);
                // A name without the hierarchy separator has no owning cell, so it is skipped. The
                // trailing-index check skips names ending in the separator.
                if (index != -1) {
                    AHInstance instance = fp.findInstanceLH(name.substring(0, index));
                    if (instance != null && index < name.length()-1) {
                        AHInstTerm pin =fp.findInstTermLH(name.substring(index +1), 
                                                          instance);
                        if (pin != null) {
                            newPins.add(pin);
                        }
                    }
                }
            }
            HUtils.runOnEDT(new Runnable() {
                public void run() {
                    if (!newPins.isEmpty()) {
                        // pins created
                        HEvent event = new HEvent(302,
                                                  ECOCommands.class, 
                                                  newPins);
                        fp.fireEvent(event);
                    }
                }
            });
        }
        return newPins;
    }
    /**
    Creates new pin buses in the given Floorplan. 

    @param fp The fp to create the pin buses in.
    @param busNames The hierarchical names of the new pin buses.
    @param direction The direction of the pins.
    @param from The first bit index.
    @param to The last bit index.
    
    @return The new List of pin buses that were created. List will be empty if the
    operation did not create any new pin buses.
     */    
    public static List<AHBusInstTerm> createPinBuses(Floorplan fp, 
                                                    List<String> busNames,
                                                    AHTerminal.Directions direction, 
                                                    int from, 
                                                    int to)
    {
        List<AHBusInstTerm> newPinBuses = new ArrayList<AHBusInstTerm>();
        try {
            try {
                List<String> cmds = 
                    getCreatePinBusesCommands(fp, busNames, direction, from, to);
                execTclCommand(fp, cmds);
            } finally {
                String separator = fp.getHierarchySeparator();
                for (String name : busNames) {
                    int index = name.lastIndexOf(separator);
                    if (index != -1) {
                        AHInstance instance = 
                            fp.findInstanceLH(name.substring(0, index));
                        if (instance != null && index < name.length()-1) {
                            AHBusInstTerm bus = 
                                fp.findBusInstTermLH(name.substring(index +1), 
                                                     instance);
                            if (bus != null) {
                                newPinBuses.add(bus);
                            }
                        }
                    }
                }
                HUtils.runOnEDT(new Runnable() {
                    public void run() {
                        if (!newPinBuses.isEmpty()) {
                            // pins created
                            HEvent event = new HEvent(302,
                                                      ECOCommands.class, 
                                                      newPinBuses);
                            fp.fireEvent(event);
                        }
                    }
                });
            }
        } finally {
            // This closes a group even though this method never opens one, so a group opened by a
            // caller is closed here.
            if (CommandsProcessor.sharedInstance().isStartGroupPending()) {
                CommandsProcessor.sharedInstance().finishCommandGroup();
            }
        }
        return newPinBuses;
    }
    /** 
     Removes the given cells from the design. Cells are first removed from their pblocks
     and unplaced if needed.

     @param fp The fp in which to remove cells.
     @param instances Cells to remove.
     */
    public static void removeCell(Floorplan fp, Object instances) {
        // The ECO flag is saved and restored because removeCell may run inside another ECO
        // operation.
        List<AHInstance> instanceList =
            Floorplan.filterByType(fp, instances, AHInstance.class);
        if (!instanceList.isEmpty()) {
            // Remnants are for list of objects remaining from the removal
            Set<Selectable> remnants = new HashSet<Selectable>();
            // Collect names of cells removed
            String cmd = "remove_cell [list";
            for (AHInstance instance : instanceList) {
                // Get hierarchical name of cell
                cmd += " {" + fp.getHierNameLH(instance) + "}";
                // Connected nets are reported as remnants
                AHInstTermIter itr = instance.createAHInstTermIter();
                while (itr.hasNext()) {
                    AHNet net = fp.getNet(itr.next());
                    if (net != null) {
                        remnants.add(net);
                    }
                }
            }
            cmd += "]";
            // Manage boolean for nested ECOs
            boolean isECO = fp.isECO();
            fp.setECO(true);
            try {
                // Auxiliary Tcl commands to execute before removing cell
                List<String> extCmds = new ArrayList<String>();
                for (Instance instance :
                         Floorplan.filterByType(fp, instanceList, Instance.class)) {
                    // First remove cell from pblocks it may belong to
                    Pblock pblock = 
                        fp.findPblockWithInstance(instance, true);
                    if (pblock != null) {
                        extCmds.add("remove_cells_from_pblock " +
                                    pblock.getHierName(fp.getNetlist()) +
                                    " [get_cells [list {" +
                                    instance.getHierName(fp.getNetlist()) + "}]]");
                    }
                    // Unplace cell
                    if (fp.getConstraintsHandler().isPlaced(instance)) {
                        extCmds.add("unplace_cell " +
                                    " [get_cells [list {" +
                                    instance.getHierName(fp.getNetlist()) + "}]]");
                    }
                }
                CommandsProcessor proc = CommandsProcessor.sharedInstance();
                // Execute auxiliary commands and remove cell
                if (!extCmds.isEmpty()) {
                    // A command group is opened only if none is pending, so removing a cell from
                    // its pblock, unplacing it and removing it undo together.
                    boolean startedCmdGrp = !proc.isStartGroupPending();
                    try {
                        if (startedCmdGrp) {
                            proc.startCommandGroup();
                        }
                        for (String ext : extCmds) {
                            proc.execTclCommand(ext);
                        }
                        proc.execTclCommand(cmd);
                    } finally {
                        if (startedCmdGrp && proc.isStartGroupPending()) {
                            proc.finishCommandGroup();
                        }
                    }
                } else {
                    proc.execTclCommand(cmd);
                }
            } finally {
                fp.setECO(isECO);
                // objects removed
                HEvent event = new HEvent(391,
                                          ECOCommands.class, 
                                          remnants);
                fp.fireEvent(event);
            }
        } else {
            HDebugUtils.throwIllegalArgumentException("no instances found to remove",
                                                      true);
        }
    }
    /**
     * remove_net [list xxx]
     * @param fp
     * @param nets
    */
    public static void removeNet(Floorplan fp, Object nets) {
        List<AHNet> netList = Floorplan.filterByType(fp, nets, AHNet.class);
        // Both AHNet and Net results are gathered, so a net matching both filters can appear twice
        // in the command.
        netList.addAll(Floorplan.filterByType(fp, nets, Net.class));
        if (!netList.isEmpty()) {
            // Remnants are for object remaining from net removal
            Set<Selectable> remnants = new HashSet<Selectable>();
            boolean isECO = fp.isECO();
            fp.setECO(true);
            // Build Tcl command
            String cmd = "remove_net [list";
            for (AHNet net : netList) {
                // Get full hierarchical name of net
                cmd += " {" + fp.getHierNameLH(net) + "}";
                // Connected pins and ports are reported as remnants; an unmapped pin type comes
                // back null and is skipped
                AHInstTermIter itr = net.createAHInstTermIter();
                while (itr.hasNext()) {
                    AHInstTerm pin = itr.next();
                    if (pin != null) {
                        remnants.add(pin);
                    }
                }
                AHTerminalIter itr1 = net.createAHTerminalIter();
                while (itr1.hasNext()) {
                    remnants.add(itr1.next());
                }
            }
            cmd += "]";
            try {
                execTclCommand(fp, Collections.singletonList(cmd));
            } finally {
                fp.setECO(isECO);
                // objects removed
                HEvent event = new HEvent(391,
                                          ECOCommands.class, 
                                          remnants);
                fp.fireEvent(event);
            }
        } else {
            HDebugUtils.throwIllegalArgumentException("no nets found to remove",
                                                      true);
        }
    }
    /**
     * remove_pin [list <pins>]
     * @param fp
     * @param terms
     */
    public static void removePin(Floorplan fp, Object terms) {
        // The ECO flag is only read and restored here and never set.
        boolean isECO = fp.isECO();
        String cmd = "";
        Set<AHInstance> remnants = new HashSet<AHInstance>();
        for (Object o : fp.mergeArrayElements(terms)) {
            if (o instanceof AHInstTerm) {
                AHInstTerm pin = (AHInstTerm)o;
                // exclude individual bits of a bus
                if (!pin.isBusBit()) {
                    cmd += " {" + fp.getHierNameLH(pin) + "}";
                    remnants.add(pin.getInstanceAH());
                }
            } else if (o instanceof AHBusInstTerm) {
                AHBusInstTerm bus = (AHBusInstTerm)o;
                cmd += " {" + fp.getHierNameLH(bus) + "}";
                remnants.add(bus.getInstanceAH());
            }
        }
        // An empty command string means no pin or pin bus was found.
        if (!cmd.isEmpty()) {
            try {
                cmd = "remove_pin [list" + cmd + "]";
                execTclCommand(fp, Collections.singletonList(cmd));
            } finally {
                fp.setECO(isECO);
                // objects removed
                HEvent event = new HEvent(391,
                                          ECOCommands.class, 
                                          remnants);
                fp.fireEvent(event);
            }
        } else {
            fp.setECO(isECO);
            HDebugUtils.throwIllegalArgumentException("no cell pins found to remove",
                                                      true);
        }
    }
    /** 
     Clones the given objects (ports, port buses, nets, buses, cells, pins and pin
     buses) under unique names derived from the originals and notifies listeners of
     the new objects.
     
     @param fp The fp to modify.
     @param selectables Objects to clone.
     */
    public static void cloneObjects(Floorplan fp, Object selectables) {
        // Need to record created objects and fire change event from EDT
        Map<Class,Collection<String>> addedObjects = new HashMap<Class,Collection<String>>();
        try {
            execTclCommand(fp, createCloneCommands(fp, selectables, addedObjects));
            
        } finally {
            final Set<Selectable> added = new HashSet<Selectable>(); 
            for (Class type : addedObjects.keySet()) {
                for (String name : addedObjects.get(type)) {
                    if (type == SignalBus.class) {
                        SignalBus bus = 
                            fp.getNetlist().getSignalTree().getBus(name);
                        if (bus != null) {
                            added.add(bus);
                        }
                    } else if (type == Signal.class) {
                        // A cloned port is found through its bitwise terminal, and then through
                        // that terminal's signal.
                        int cType = ahieri.get_LogPhyTypes_CIT_BITWISE();
                        Terminal term = (Terminal)fp.findTerminalLH(name, cType);
                        Signal port = term != null ? term.getSignal(fp.getNetlist()) : null;
                        if (port != null) {
                            added.add(port);
                        }
                    } else if (type == AHBus.class) {
                        AHBus bus = fp.findBusLH(name);
                        if (bus != null) {
                            added.add(bus);
                        }
                    } else if (type == AHNet.class) {
                        AHNet net = fp.findNetLH(name);
                        if (net != null) {
                            added.add(net);
                        }
                    } else if (type == AHInstance.class) {
                        AHInstance cell = fp.findInstanceLH(name);
                        if (cell != null) {
                            added.add(cell);
                        } 
                    } else if (type == AHBusInstTerm.class) {
                        // For a cloned pin or pin bus, the cell name is everything before the last
                        // separator and the pin name is everything after it. A name without a
                        // separator has no cell and is not reported.
                        int index = name.lastIndexOf(fp.getHierarchySeparator());
                        String cellName = index != -1 ? name.substring(0, index) : null;
                        String busName = 
                            index != -1 && index < name.length() 
                                ? name.substring(index+1) : name;
                        if ((Strings.isValid(cellName))) {
                            AHInstance cell = fp.findInstanceLH(cellName);
                            if (cell != null) {
                                AHBusInstTerm pinbus = fp.findBusInstTermLH(busName, 
                                                                            cell);
                                if (pinbus != null) {
                                    added.add(pinbus);
                                }                   
                            }
                        }
                    } else if (type == AHInstTerm.class) {
                        int index = name.lastIndexOf(fp.getHierarchySeparator());
                        String cellName = index != -1 ? name.substring(0, index) : null;
                        String pinName =
                            index != -1 && index < name.length() 
                                ? name.substring(index+1) : name;
                        if ((Strings.isValid(cellName))) {
                            AHInstance cell = fp.findInstanceLH(cellName);
                            if (cell != null) {
                                AHInstTerm pin = fp.findInstTermLH(pinName, cell);
                                if (pin != null) {
                                    added.add(pin);
                                }                   
                            }
                        }
                    } 
                }
            }
            // Sync to EDT and notify listeners
            HUtils.runOnEDT(new Runnable() {
                @Override
                public void run() {
                    if (added.size() > 0) {
                        // objects cloned
                        HEvent event = new HEvent(390,
                                                  ECOCommands.class, 
                                                  added);
                        fp.fireEvent(event);
                    }
                }
            });
        }
        
    }
    /** 
     * Assemble a list of Tcl commands to make the command-only portion of a clone
     * operation. The names of the new objects are recorded by type in "addedObjects".
     */
    private static List<String>
        createCloneCommands(Floorplan fp,
                            Object s,
                            Map<Class,Collection<String>> addedObjects)
    {
        // A null map is replaced by a local one, so the recorded names are lost to the caller.
        if (addedObjects == null) {
            addedObjects = new HashMap<Class,Collection<String>>();
        }
        Class type = null;
        String name = null;
        List<String> cmds = new ArrayList<String>();
        if (s != null) {
            // Collections and arrays are walked recursively, with one clone per element. An array
            // of primitives would fail the Object[] cast.
            if (Collection.class.isAssignableFrom(s.getClass())) {
                for (Object o : (Collection)s) {
                    cmds.addAll(createCloneCommands(fp, o, addedObjects));
                }
            } else if (s.getClass().isArray()) {
                for (Object o : (Object[])s) {
                    cmds.addAll(createCloneCommands(fp, o, addedObjects));
                }
            } else if (s instanceof SignalBus) {
                SignalBus bus = (SignalBus)s;
                // Every clone is named from the original with suffixes starting at 0 and counting
                // by 1, checked within the original's parent.
                name = createUniqueName(fp, SignalBus.class, null, bus.getName(), 0, 1);
                AHTerminal.Directions direction = bus.getDirection();
                int from = bus.getFirstBitIndex();
                int to = bus.getLastBitIndex();
                type = SignalBus.class;
                cmds.addAll(getCreateSignalBusesCommands(fp, 
                                                         Collections.singletonList(name), 
                                                         direction, 
                                                         from, 
                                                         to));
            } else if (s instanceof Signal) {
                Signal signal = (Signal)s;
                name = createUniqueName(fp, Signal.class, null, signal.getName(), 0, 1);
                String direction = signal.getDirection().name();
                SignalTree sigTree  = fp.getNetlist().getSignalTree();
                IOStandard iostd    = sigTree.getIOStandard(fp, signal);
                Integer drive       = sigTree.getDriveStrength(fp, signal);
                SlewType slew       = sigTree.getSlewType(fp, signal);
                PullType pull       = sigTree.getPullType(fp, signal);
                cmds.add("create_port " + name + " -direction " + direction); 
                if (iostd != null) {
                    cmds.add("set_property iostandard " + iostd +
                             " [get_ports " + name + "]");
                }
                if (drive != null) {
                    cmds.add("set_property drive " + drive +
                             " [get_ports " + name + "]");
                }
                if (slew != null) {
                    cmds.add("set_property slew " + slew +
                             " [get_ports " + name + "]");
                }
                if (pull != null) {
                    cmds.add("set_property pulltype " + pull +
                             " [get_ports " + name + "]");
                }
                type = Signal.class;
            } else if (s instanceof AHBus) {
                AHBus bus = (AHBus)s;
                name = 
                    createUniqueName(fp, 
                                     AHBus.class, 
                                     fp.getParentInstanceLH(bus), 
                                     bus.getName(), 
                                     0, 
                                     1);
                type = AHBus.class;
                cmds.addAll(getCreateBusesCommands(fp, 
                                                   Collections.singletonList(name),
                                                   0,
                                                   bus.getBitCount()-1));
            } else if (s instanceof AHNet) {
                AHNet net = (AHNet)s;
                name = 
                    createUniqueName(fp, 
                                     AHNet.class, 
                                     fp.getParentInstanceLH(net), 
                                     net.getName(), 
                                     0, 
                                     1);
                type = AHNet.class;
                cmds.addAll(getCreateNetsCommands(fp, Collections.singletonList(name)));
            } else if (s instanceof AHInstance) {
                AHInstance instance = (AHInstance)s;
                Object lutInit = null;
                // The INIT value is copied only if it can be read. Any other value, or a context
                // error, leaves the clone without INIT. A non-string INIT value would fail the
                // String cast.
                TclPropertyGuard tcl = new TclPropertyGuard((Design)fp.getDesign());
                try {
                    lutInit = tcl.getProperty(instance, "INIT").getTypedValue();
                } catch (TclPropertyGuard.CannotChangeContext e) {
                    lutInit = null;
                }
                name = 
                    createUniqueName(fp, 
                                     AHInstance.class, 
                                     fp.getParentInstanceLH(instance), 
                                     instance.getName(), 
                                     0, 
                                     1);
                String cellType = instance.getCellview().getName();
                type = AHInstance.class;
                cmds.addAll(getCreateCellsCommands(fp, 
                                                   Collections.singletonList(name),
                                                   cellType,
                                                   null,
                                                   (String)lutInit,
                                                   null,
                                                   false));
            } else if (s instanceof AHBusInstTerm) {
                AHBusInstTerm pinbus = (AHBusInstTerm)s;
                name =
                    createUniqueName(fp, 
                                     AHBusInstTerm.class, 
                                     pinbus.getInstanceAH(), 
                                     pinbus.getName(), 
                                     0, 
                                     1);
                type = AHBusInstTerm.class;
                AHInstTerm pin = 
                    (AHInstTerm)pinbus.getAllInstTerms().iterator().next();
                AHTerminal.Directions direction = pin.getTermType();
                cmds.addAll(getCreatePinBusesCommands(fp,
                                                      Collections.singletonList(name),
                                                      direction,
                                                      0,
                                                      pinbus.getBitCount()-1));
            } else if (s instanceof AHInstTerm) {
                AHInstTerm pin = (AHInstTerm)s;
                name = 
                    createUniqueName(fp, 
                                     AHInstTerm.class, 
                                     pin.getInstanceAH(), 
                                     pin.getName(), 
                                     0, 
                                     1);
                type = AHInstTerm.class;
                cmds.addAll(getCreatePinsCommands(fp, 
                                                  Collections.singletonList(name), 
                                                  pin.getTermType()));
            }
            if (type != null && name != null) {
                Collection<String> objNames = addedObjects.get(type);
                if (objNames == null) {
                    addedObjects.put(type, objNames = new HashSet<String>());
                }
                objNames.add(name);
            }
        }
        return cmds;
    }
    
    /**
     Given a Map of nets to endpoints and a fp, connects the endpoints to their
     nets.
     
     @param fp The fp to modify.
     @param connections Map of nets or placeholders to endpoints.
     */
    public static void connectNets(Floorplan fp, Map<Object,Set<AHElement>> connections) {
        connectNets(fp, connections, null);
    }
    /**
     Given a Map of nets to endpoints and a fp, connects the endpoints to their
     nets, one Tcl command per net.
     
     @param fp The fp to modify.
     @param connections Map of nets or placeholders to endpoints.
     @param parent The cell in which power and ground sources are created for
     placeholders.
     */
    public static void connectNets(Floorplan fp, 
                                   final Map<Object,Set<AHElement>> connections,
                                   AHInstance parent) 
    {
        final List<String> connectedNets = new ArrayList<String>();
        try {
            List<String> cmds = 
                getConnectNetsCommands(fp, connections, parent, connectedNets);
            execTclCommand(fp, cmds);
        } finally {
            // Only nets whose endpoints could be found are reported in the event.
            final Map<AHNet,Set<AHElement>> conx = new HashMap<AHNet,Set<AHElement>>();
            for (String netName : connectedNets) {
                AHNet net = fp.findNetLH(netName);
                // Placeholder nets are not keys in the map, so they are matched back to their
                // endpoints by "vcc" or "gnd" in the generated name.
                Set<AHElement> endPts = connections.get(net);
                if (endPts == null) {
                    if (netName.toLowerCase().contains("vcc")) {
                        endPts = connections.get(POWER_PLACEHOLDER);
                    } else if (netName.toLowerCase().contains("gnd")) {
                        endPts = connections.get(GROUND_PLACEHOLDER);
                    }
                }
                if (endPts != null) {
                    conx.put(net, endPts);    
                }
            }
            HUtils.runOnEDT(new Runnable() {                    
                @Override
                public void run() {
                    // nets were connected
                    HEvent event = new HEvent(309,
                                              ECOCommands.class, 
                                              conx);
                    fp.fireEvent(event);
                }
            });
        }
    }
    
    /** 
     Disconnects the given disconnectables in the given Floorplan. Pins and ports are
     disconnected from their nets; nets given on their own are disconnected from all
     their pins and ports.
     
     @param fp The fp to modify.
     @param disconnectables Pins, ports, nets, buses, or combinations of them.
     */
    public static void disconnectNets(Floorplan fp, 
                                      final Collection<Selectable> disconnectables)
    {
        Set<Selectable> originals = new HashSet<Selectable>(disconnectables);
        Set<Selectable> noNets = new HashSet<Selectable>(disconnectables);
        // noNets keeps pins, ports, cells and buses of those. Nets and net buses given directly
        // are handled further down as full disconnects.
        noNets.removeAll(Floorplan.filterByType(fp, noNets, AHNet.class));
        noNets.removeAll(Floorplan.filterByType(fp, noNets, AHBus.class));
        List<AHElement> pinsAndPorts = fp.getConnectedPinsAndPorts(noNets);
        List<AHNet> nets = fp.getConnectedNets(pinsAndPorts);
        originals.removeAll(Floorplan.filterByType(fp, originals, AHInstance.class));
        originals.removeAll(Floorplan.filterByType(fp, originals, AHBusInstTerm.class));
        originals.removeAll(Floorplan.filterByType(fp, originals, AHBusTerminal.class));
        originals.removeAll(Floorplan.filterByType(fp, originals, SignalBus.class));
        originals.removeAll(Floorplan.filterByType(fp, originals, Signal.class));
        // What remains in originals after this filtering is the nets given directly that none of
        // the given endpoints touch.
        originals.removeAll(pinsAndPorts);
        originals.removeAll(nets);
        for (AHNet net : nets) {
            // A net bus whose bit is already being partly disconnected is not also fully
            // disconnected.
            if (AHNet.isBusNetBit(net)) {
                originals.remove(AHNet.getBusNetFromBit(net));
            }
        }
        List<AHNet> netsForFullDisconnect = 
            Floorplan.filterByType(fp, originals, AHNet.class);
        
        Set<AHElement> pinsPortsCopy = new HashSet<AHElement>(pinsAndPorts);
        final List<String> cmds = new ArrayList<String>();
        for (AHNet net : nets) {
            Collection<AHElement> toDisconnect = fp.getConnectedPinsAndPorts(net);
            // Each pin or port is assigned to exactly one net command. The copy is reduced so
            // that, when all is consistent, every endpoint is used exactly once.
            toDisconnect.retainAll(pinsPortsCopy);
            pinsPortsCopy.removeAll(toDisconnect);
            assert !toDisconnect.isEmpty();
            String cmd = "disconnect_net -net {" + fp.getHierNameLH(net) + "} " +
                "-objects [list";
            for (AHElement s : toDisconnect) {
                cmd += " {" + fp.getHierNameLH(s) + "}";
            }
            cmd += "]";
            cmds.add(cmd);
        }
        assert pinsPortsCopy.isEmpty();
        for (AHNet net : netsForFullDisconnect) {
            Collection<AHElement> toDisconnect = fp.getConnectedPinsAndPorts(net);
            String cmd = "disconnect_net -net {" + fp.getHierNameLH(net) + "} " +
                "-objects [list";
            for (AHElement s : toDisconnect) {
                cmd += " {" + fp.getHierNameLH(s) + "}";
            }
            cmd += "]";
            cmds.add(cmd);
            // Endpoints from a full disconnect are added so the event reports them too.
            pinsAndPorts.addAll(toDisconnect);
        }
        try {
            // The ECO flag is set here and cleared only later on the EDT, after the event, not
            // restored to its earlier value.
            fp.setECO(true);
            execTclCommand(fp, cmds);
        } finally {
            HUtils.runOnEDT(new Runnable() {
                @Override
                public void run() {
                    if (!cmds.isEmpty()) {
                        // Accumulate objects that were disconnected and fire
                        // the correct type of HEvent.
                        Set allDisconnects = new HashSet();
                        allDisconnects.addAll(pinsAndPorts);
                        allDisconnects.addAll(nets);
                        allDisconnects.addAll(netsForFullDisconnect);
                        // objects disconnected
                        HEvent event = new HEvent(310,
                                                  ECOCommands.class, 
                                                  allDisconnects);
                        fp.fireEvent(event);
                    }
                    fp.setECO(false);
                }
            });
        }
    }

    /** 
     Given a net, creates a new top-level output port that is connected to that net,
     places the port on the package pin and sets its iostandard.
     */
    public static void punchNetToTopPort(final Floorplan fp,
                                         final String portName,
                                         AHNet net,
                                         PackagePin packagePin,
                                         final IOStandard ioStandard)
    {
        // Order matters: the port must exist before it is connected, placed and given an
        // iostandard.
        List<String> cmds = new ArrayList<String>();
        cmds.add("create_port -direction out {" + portName + "}");
        cmds.add("connect_net -hier -net [get_nets {" + fp.getHierNameLH(net) + "}] " +
                 "-objects [get_ports {" + portName + "}]");
        cmds.add("place_ports {" + portName + "} {" + packagePin.getName() + "}");
        cmds.add("set_property iostandard {" + ioStandard.getName() + "} " +
                 "[get_ports {" + portName + "}]");
        // The event is fired only if every command succeeded.
        if (execTclCommand(fp, cmds)) {
            Set<Selectable> objects = new HashSet<Selectable>();
            Signal port = fp.getNetlist().getSignalTree().getSignal(portName);
            assert (port != null);
            objects.add(port);
            objects.add(net);
            objects.add(packagePin);
            final HEvent event = new HEvent(390,
                                            ECOCommands.class, 
                                            objects);
            fp.fireEvent(event);
        }
    }
    /**
     * opt_design with the given options
     */
    public static void optDesign(Floorplan fp, String options) {
        execTclCommand(fp, Collections.singletonList("opt_design " + options));
    }
    /**
     * phys_opt_design with the given options
     */
    public static void physOptDesign(Floorplan fp, String options) {
        execTclCommand(fp, Collections.singletonList("phys_opt_design " + options));
    }
    /**
     * place_design with the given options
     */
    public static void placeDesign(Floorplan fp, String options) {
        execTclCommand(fp, Collections.singletonList("place_design " + options));
    }
    /**
     * route_design
     */
    public static void routeDesign(Floorplan fp) {
        SdcCommands.setCurrentDesign(fp);
        // Incremental ECO routing is forced before each routing call.
        String setECO = "set_param route.incremental.forceEco 1";
        final CommandsProcessor proc = CommandsProcessor.sharedInstance();
        proc.execTclCommand(setECO);
        String cmd = "route_design";
        proc.execTclCommand(cmd);
    }
    /**
     * route ecoed pin 
     */
    public static void routePin(Floorplan fp, AHInstTerm pin) {
        SdcCommands.setCurrentDesign(fp);
        String setECO = "set_param route.incremental.forceEco 1";
        final CommandsProcessor proc = CommandsProcessor.sharedInstance();
        proc.execTclCommand(setECO);
        String cmd = "route_design -pin [get_pins {" + fp.getHierNameLH(pin) + "}]";
        proc.execTclCommand(cmd);
    }
    /**
     * route the given nets, or the physical nets if powerNets is set
     */
    public static void routeNets(Floorplan fp, List<Net> nets, boolean powerNets) {
        SdcCommands.setCurrentDesign(fp);
        String setECO = "set_param route.incremental.forceEco 1";
        final CommandsProcessor proc = CommandsProcessor.sharedInstance();
        proc.execTclCommand(setECO);
        String cmd;
        Netlist netlist = fp.getNetlist();
        if (powerNets) {
            cmd = "route_design -physical_nets";
        } else {
            cmd = "route_design -nets [get_nets {";
            for (Net n : nets) {
                cmd += " {" + n.getHierName(netlist) + "}";
            }
            // Every net name is braced inside one brace-quoted list for get_nets.
            cmd += "}]";
        }
        proc.execTclCommand(cmd);
    }
    /**
     * 
     * @param fp
     * @param cell
     * @param loc
     * @param fix
     */
    public static void placeCell(Floorplan fp, 
                                 Instance cell, 
                                 PlaceLoc loc, 
                                 boolean fix) 
    {
        CommandsProcessor proc = CommandsProcessor.sharedInstance();
        boolean startedCmdGrp = !proc.isStartGroupPending();
        try {
            // A group is opened only when fix is false, so the placement and the two unfix
            // properties undo as one step.
            if (startedCmdGrp && !fix) {
                proc.startCommandGroup();
            }
            SdcCommands.setCurrentDesign(fp);
            String belName = loc.getHierarchicalName();
            String cellName = cell.getHierName(fp.getNetlist());
            String cmd = "place_cell {" + cellName + "} {" + belName + "}";
            proc.execTclCommand(cmd);
            if (!fix) {
                Netlist netlist = fp.getNetlist();
                String hierName = cell.getHierName(netlist);
                cmd = "set_property is_bel_fixed 0 [get_cells {" + hierName + "}]";
                proc.execTclCommand(cmd);
                cmd = "set_property is_loc_fixed 0 [get_cells {" + hierName + "}]";
                proc.execTclCommand(cmd);
            }
        } finally {
            if (startedCmdGrp && proc.isStartGroupPending()) {
                proc.finishCommandGroup();
            }
        }
    }
    /**
     * 
     * @param fp
     * @param file
     * @param options
     */
    public static void writeBistream(Floorplan fp, String file, String options) {
        SdcCommands.setCurrentDesign(fp);
        String cmd = "write_bitstream -force {" + file + "} " + options;
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }
    /**
     * @param fp
     * @param file
     * @param options
     */
    public static void writeDeviceImage(Floorplan fp, String file, String options) {
        SdcCommands.setCurrentDesign(fp);
        String cmd = "write_device_image -force {" + file + "} " + options;
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }
    /**
     * write_debug_probes
     */
    public static void writeProbes(Floorplan fp, String file, boolean force) {
        String cmd = "write_debug_probes ";
        if (force) {
            cmd += "-force ";
        }
        cmd += "{" + file + "}";
        execTclCommand(fp, Collections.singletonList(cmd));
    }
    /** 
     Returns a list of Tcl commands sufficient to create cells with the given names and
     type.
     */
    private static List<String> getCreateCellsCommands(Floorplan fp, 
                                                       List<String> cellNames, 
                                                       String type,
                                                       String blackBoxRefName,
                                                       String lutEquation,
                                                       PlaceLoc placement,
                                                       boolean fix)
    {
        List<String> cmds = new ArrayList<String>();
        assert !cellNames.isEmpty();
        String cellNameList = "";
        for (String name : cellNames) {
            cellNameList += " {" + name + "}";
        }
        if (Strings.isValid(blackBoxRefName)) {
            cmds.add("create_cell -black_box -reference " + 
                     blackBoxRefName + 
                     cellNameList);
        } else {
            cmds.add("create_cell -reference " + type + cellNameList);
            // Placement applies only to a single new non-black-box cell. With several names, the
            // placement is ignored.
            if (cellNames.size() == 1 && placement != null) {
                cmds.addAll(getPlaceCellCommands(fp, 
                                                 cellNames.get(0),
                                                 placement,
                                                 fix));
            }
            if (Strings.isValid(lutEquation)) {
                cmds.addAll(getSetLutEquationCommand(fp, lutEquation, cellNames));
            }
        }
        return cmds;
    }
    private static List<String> getPlaceCellCommands(Floorplan fp, 
                                                     String cellName,
                                                     PlaceLoc placement,
                                                     boolean fix)
    {
        List<String> cmds = new ArrayList<String>();
        String belName = placement.getHierarchicalName();
        cmds.add("place_cell {" + cellName + "} {" + belName + "}");
        if (!fix) {
            cmds.add("set_property is_bel_fixed 0 [get_cells {" + cellName + "}]");
            cmds.add("set_property is_loc_fixed 0 [get_cells {" + cellName + "}]");
        }
        return cmds;
    }
    private static List<String> getSetLutEquationCommand(Floorplan fp, 
                                                         String lutEqn,
                                                         List<String> cellNames)
    {
        List<String> cmds = new ArrayList<String>();
         assert !cellNames.isEmpty();
         String cellNameList = "";
         for (String name : cellNames) {
             cellNameList += " {" + name + "}";
         }
         // The name list keeps its own braces inside an outer brace pair, so each name sits in
         // nested braces.
         cmds.add("set_property init " + lutEqn + " [get_cells {" + cellNameList + "}]");
         return cmds;
     }

    /** 
     Returns a list of Tcl commands sufficient to create nets with the given names.
     */
    private static List<String> getCreateNetsCommands(Floorplan fp, List<String> netNames) {
        List<String> cmds = new ArrayList<String>();
        String netNamesList = "";
        for (String netName : netNames) {
            netNamesList += " {" + netName + "}";
        }
        cmds.add("create_net" + netNamesList);
        return cmds;
    }
    /** Returns a list of Tcl commands sufficient to create buses with the given names. */
    private static List<String> getCreateBusesCommands(Floorplan fp, 
                                                      List<String> busNames, 
                                                      int from, 
                                                      int to)
    {
        List<String> cmds = new ArrayList<String>();
        String busNamesList = "";
        for (String busName : busNames) {
            busNamesList += " {" + busName + "}";
        }
        // One create_net call makes every named bus with the same from/to range.
        cmds.add("create_net" + busNamesList + " -from " + from + " -to " + to);
        return cmds;
    }
    /**
     Get the Tcl commands to execute to connect the given endpoints to the given nets.
     
     @param fp The fp to modify.
     @param connections Map of nets or placeholders to endpoints.
     @param parent The cell in which power and ground sources are created.
     @param connectedNets Receives the names of the nets being connected.
     @return Tcl command(s) to perform action
     */
    private static List<String> getConnectNetsCommands(Floorplan fp,
                                                       Map<Object,Set<AHElement>> connections,
                                                       AHInstance parent,
                                                       List<String> connectedNets) 
    {
        // connectedNets is cleared first so it always lines up with the commands built by this
        // call.
        connectedNets.clear();
        List<String> cmds = new ArrayList<String>();
        // Each net key yields one connect_net command. A placeholder yields a new source cell, a
        // new net and a connect command.
        for (Object net : connections.keySet()) {
            Set<AHElement> endPts = connections.get(net);
            if (net instanceof AHNet) {
                AHNet ahnet = (AHNet)net;
                String netName = fp.getHierNameLH(ahnet);
                connectedNets.add(netName);
                String cmd = "connect_net -hierarchical -net {" + netName +
                    "} -objects [list";
                for (AHElement endPt : endPts) {
                    cmd += " {" + fp.getHierNameLH(endPt) + "}";
                }
                cmd += "]";
                cmds.add(cmd);
            } else if (net == POWER_PLACEHOLDER || net == GROUND_PLACEHOLDER) {
                String[] newNet = new String[1];
                cmds.addAll(
                    getConnectToPlaceholderCommands(fp, 
                                                    net, 
                                                    parent, 
                                                    new ArrayList<AHElement>(endPts),
                                                    newNet));
                // This records the name generated for the new constant net. connectNets later
                // finds the endpoints for it by looking for "vcc" or "gnd" in that name.
                connectedNets.add(newNet[0]);
                
            } else {
                // A null key, as produced by getConnections when nothing could be mapped, reaches
                // this branch and is rejected.
                HDebugUtils.throwIllegalArgumentException("can only connect nets and placeholders", true);
                return cmds;
            }
        }
        return cmds;
    }
    /**
    Creates and returns a unique name from a base name. The name is the base name with
    an integer added to the end (inside a closing '>', ']' or ')' if the base is
    enclosed in matching delimiters) so as to ensure uniqueness. The integer starts at
    <code>startIndex</code> and is incremented by <code>step</code>.
    
    @param fp Floorplan to check uniqueness against.
    @param type AHInstance, AHNet, AHBus, AHBusInstTerm, AHInstTerm, SignalBus or
    Signal class.
    @param parent Cell to scope the objects being searched, or null.
    @param base Base name that may or may not already exist.
    @param startIndex Starting value of the numeric suffix value.
    @param step Value to increment integer value; 1 or 2.
    @return A unique name based on "base".
    */
    private static String createUniqueName(Floorplan fp,
                                            Class type,
                                            AHInstance parent,
                                            String base,
                                            int startIndex,
                                            int step)
    {
        if (!(type == AHInstance.class || type == AHNet.class || 
              type == AHBus.class || type == AHBusInstTerm.class ||
              type == AHInstTerm.class || type == SignalBus.class ||
              type == Signal.class)) 
        {
            HDebugUtils.throwIllegalArgumentException("type is only AHInstance.class " +
              "or AHNet.class or AHBus.class or AHBusInstTerm.class or AHInstTerm.class " +
              "or SignalBus.class or Signal.class", true);
            return null;
        }
        if (!(step == 1 || step == 2)) {
            HDebugUtils.throwIllegalArgumentException("step is only 1 or 2", true);
            return null;
        }
        // Establish prefix before auto-increment
        String hier = 
            parent != null ? fp.getHierNameLH(parent)+fp.getHierarchySeparator() : "";
        // charAt(0) throws on an empty base, so base must hold at least one character.
        char start = base.charAt(0);
        char end = base.charAt(base.length()-1);
        // An enclosed base keeps its closing delimiter after the number. For example "<vcc>"
        // yields "<vcc0>", then "<vcc1>" if that name is taken.
        boolean parens = (start == '<' && end == '>') ||
                         (start == '[' && end == ']') ||
                         (start == '(' && end == ')');
        String firstNamePart = parens ? base.substring(0, base.length()-1) : base;
        String s1 = hier + firstNamePart;
        // s2 holds only the closing delimiter. The opening one stays in firstNamePart.
        String s2 = parens ? base.substring(base.length()-1) : "";

        int i = startIndex;
        if (type == AHInstance.class) {
            while (fp.findInstanceLH(s1 + i + s2) != null) {
                i += step;
            }
        } else if (type == AHNet.class) {
            while (fp.findNetLH(s1 + i + s2) != null) {
                i += step;
            }
        } else if (type == AHBus.class) {
            while (fp.findBusLH(s1 + i + s2) != null) {
                i += step;
            }
        } else if (type == AHBusInstTerm.class) {
            // Pins and pin buses are looked up by local name within parent, so the hierarchical
            // prefix is left out of the probe but kept in the returned name.
            while (fp.findBusInstTermLH(firstNamePart + i + s2, parent) != null) {
                i += step;
            }
        } else if (type == AHInstTerm.class) {
            while (fp.findInstTermLH(firstNamePart + i + s2, parent) != null) {
                i += step;
            }
        } else if (type == SignalBus.class) {
            // Ports are looked up by plain name, with no hierarchy prefix.
            while (fp.getNetlist().getSignalTree().getBus(firstNamePart + i + s2) != null) {
                i += step;
            }
        } else if (type == Signal.class) {
            while (fp.getNetlist().getSignalTree().getSignal(firstNamePart + i + s2) != null) {
                i += step;
            }
        }
        // The loop stops at the first free name. With startIndex 1 and step 2 it only tries odd
        // suffixes 1, 3, 5, and with 0 and 2 only even ones.
        return s1 + i + s2;
    }
    private static List<String> getConnectToPlaceholderCommands(Floorplan fp,
                                                                Object placeholder,
                                                                AHInstance parent,
                                                                List<AHElement> connectables,
                                                                String[] newNet)
    {
        if (placeholder != POWER_PLACEHOLDER && placeholder != GROUND_PLACEHOLDER) {
            HDebugUtils.throwIllegalArgumentException("placeholder power or ground is required", true);
            return null;
        }
        // If the caller gives no usable array, a local one is used and the caller cannot see the
        // new net name.
        if (newNet == null || newNet.length < 1) {
            newNet = new String[1];
        }
        List<String> cmds = new ArrayList<String>();
        boolean isVcc = placeholder == POWER_PLACEHOLDER;
        // Create unique source
        String cellName = isVcc ? "<vcc>" : "<gnd>";
        cellName = createUniqueName(fp, AHInstance.class, parent, cellName, 0, 1);
        cmds.add("create_cell -reference " + (isVcc ? "VCC" : "GND") +
                 " {" + cellName + "}");
        newNet[0] = "<const>";
        // Power nets get odd suffixes and ground nets even ones, so the two never claim the same
        // "<const>" name. Each probe is checked against the floorplan before the commands run, so
        // two placeholders in one batch could still be given the same name.
        newNet[0] = createUniqueName(fp, AHNet.class, parent, newNet[0], isVcc ? 1 : 0, 2);
        // Create new net per the elements
        cmds.add("create_net {" + newNet[0] + "}");
        // Connect new net to the pin on the power/ground source and to the endpoints
        String conxNames = " {" + cellName + fp.getHierarchySeparator() +
                           (isVcc ? "P" : "G") + "}";
        for (AHElement pinPort : connectables) {
            conxNames += " {" + fp.getHierNameLH(pinPort) + "}";
        }
        cmds.add("connect_net -hierarchical " +
                 "-net {" + newNet[0] + "} " +
                 "-object [list" + conxNames + "]");
        return cmds;
    }
    /** 
    Returns a list of Tcl commands sufficient to create pins with the given
    names and direction.
     */
    private static List<String> getCreatePinsCommands(Floorplan fp, 
                                                     List<String> pinNames, 
                                                     AHTerminal.Directions direction)
    {
        List<String> cmds = new ArrayList<String>();
        assert !pinNames.isEmpty();
        String pinNameList = "";
        for (String name : pinNames) {
            pinNameList += " {" + name + "}";
        }
        cmds.add("create_pin -direction " + direction.toString() + pinNameList);
        return cmds;
    }
    /** 
    Returns a list of Tcl commands sufficient to create pin buses with the given
    names, range and direction.
     */
    private static List<String> getCreatePinBusesCommands(Floorplan fp, 
                                                         List<String> busNames, 
                                                         AHTerminal.Directions direction, 
                                                         int from, 
                                                         int to)
    {
        List<String> cmds = new ArrayList<String>();
        String busNamesList = "";
        for (String busName : busNames) {
            busNamesList += " {" + busName + "}";
        }
        cmds.add("create_pin -from " +
                 from +
                 " -to " +
                 to +
                 " -direction " +
                 direction.toString() +
                 busNamesList);
        return cmds;
    }
    private static List<String> getCreateSignalBusesCommands(Floorplan fp, 
                                                             List<String> busNames, 
                                                             AHTerminal.Directions direction, 
                                                             int from, 
                                                             int to)
    {
        List<String> cmds = new ArrayList<String>();
        String busNamesList = "";
        for (String busName : busNames) {
            busNamesList += " {" + busName + "}";
        }
        cmds.add("create_port -from " +
                 from +
                 " -to " +
                 to +
                 " -direction " +
                 direction.toString() +
                 busNamesList);
        return cmds;
    }
    /**
     Executes the Tcl commands, several of them as one command group. Stops at the
     first failing command and returns false; returns true otherwise.
     */
    private static synchronized boolean execTclCommand(Floorplan fp, List<String> commands) {
        // The start time is taken only for the elapsed-time trace in the finally block.
        long t = System.currentTimeMillis();
        assert commands != null;
        if (commands.isEmpty()) {
            return true;
        }
        CommandsProcessor proc = CommandsProcessor.sharedInstance();
        // The ECO flag is cleared again only if this call set it, so calls nested inside an ECO
        // already in progress leave the outer flag alone.
        boolean setECO = !fp.isECO();
        try {
            if (setECO) {
                fp.setECO(true);
            }
            SdcCommands.setCurrentDesign(fp);
            proc.startSourceCommand();
            // A single command runs without starting a command group.
            if (commands.size() == 1) {
                return proc.execTclCommand(commands.get(0)) == 0;
            } else {
                // A group is opened only if none is pending, so an enclosing caller's group is
                // reused rather than split. It is closed only by the call that opened it.
                boolean startedCmdGrp = !proc.isStartGroupPending();
                try {
                    if (startedCmdGrp) {
                        proc.startCommandGroup();
                    }
                    for (String cmd : commands) {
                        // A non-zero result from the processor counts as failure. The remaining
                        // commands are not run, but the group is still closed in the finally
                        // block.
                        if (proc.execTclCommand(cmd) != 0) {
                            return false;
                        }
                    }
                } finally {
                    if (startedCmdGrp && proc.isStartGroupPending()) {
                        proc.finishCommandGroup();
                    }
                }
            }
        } finally {
            // finishSourceCommand pairs with startSourceCommand even when a command throws.
            proc.finishSourceCommand();
            if (setECO) {
                fp.setECO(false);
            }
            HSystem.yak("** execTclCommand elapsed time: " +
                        (System.currentTimeMillis() - t));
        }
        return true;
    }
    /**
    Determines if the argument object is connected in the given fp.
    A cell is connected if all its pins have nets; a net if it has more than one
    connection and exactly one driver. Buses are considered connected only if every
    bit is connected.
    @param fp Given fp
    @param o Cell, net, bus, pin, pin bus, terminal, terminal bus, port, port bus or
    package pin.
    @return True if object is connected, false otherwise.
    */
    public static boolean isConnected(Floorplan fp, Object o) {
        if (o instanceof AHInstance) {
            AHInstTermIter i = ((AHInstance)o).createAHInstTermIter();
            while (i.hasNext()) {
                // A cell with no pins counts as connected.
                if (fp.getNet(i.next()) == null) {
                    return false;
                }
            }
            return true;
        } else if (o instanceof AHNet) {
            AHNet net = (AHNet)o;
            int connectionCount = net.instTermCount() + net.terminalCount();
            // A net needs at least two connections and exactly one driver. A net with a single
            // pin, or with several drivers, is not connected.
            return connectionCount > 1 && net.getNumDrivers() == 1;
        } else if (o instanceof AHBus) {
            AHNetIter i = ((AHBus)o).createNetBitIter();
            while (i.hasNext()) {
                if (!isConnected(fp, i.next())) {
                    return false;
                }
            }
            return true;
        } else if (o instanceof AHInstTerm) {
            AHInstTerm pin = ((AHInstTerm)o);
            // A pin on a hierarchical cell also needs the matching terminal inside the cell to be
            // netted. A primitive pin only needs its own net.
            return fp.getNet(pin) != null && 
                   (pin.getInstanceAH().isPrimitive() ||
                           pin.getTerminalAH().getNetAH() != null);
        } else if (o instanceof AHBusInstTerm) {
            AHInstTermIter i = ((AHBusInstTerm)o).createInstTermBitIter();
            while (i.hasNext()) {
                if (!isConnected(fp, i.next())) {
                    return false;
                }
            }
            return true;
        } else if (o instanceof AHTerminal) {
            AHTerminal terminal = (AHTerminal)o;
            return terminal.getNetAH() != null;
        } else if (o instanceof AHBusTerminal) {
            AHTerminalIter i = ((AHBusTerminal)o).createTerminalBitIter();
            while (i.hasNext()) {
                if (!isConnected(fp, i.next())) {
                    return false;
                }
            }
            return true;
        } else if (o instanceof Signal) {
            Signal port = (Signal)o;
            return isConnected(fp, port.getTerminal());
        } else if (o instanceof SignalBus) {
            SignalBusBitIter i = ((SignalBus)o).createBitIter();
            while (i.hasNext()) {
                if (!isConnected(fp, i.next())) {
                    return false;
                }
            }
            return true;
        } else if (o instanceof PackagePin) {
            PackagePin pp = (PackagePin)o;
            Signal port = fp.getNetlist().getSignalTree().getSignal(fp, pp);
            // A package pin counts as connected when a port is bound to it and that port has a
            // net.
            return port != null && port.getNet() != null;
        } else if (o == null) {
            throw new NullPointerException("argument cannot be null");
        } else {
            HDebugUtils.throwIllegalArgumentException("unknown arg type: " +
                                                      o.getClass().getName(),
                                                      true);
        }
        // This is reached only if the illegal-argument helper returns without throwing.
        return false;
    }
    /**
     * Determines if a given instance is placed in its entirety. A primitive must be
     * placed itself; for a hierarchical instance, all primitive leaf cells below it
     * must be placed.
     * 
     * @param fp The Floorplan to check.
     * @param instance The instance to check.
     * 
     * @return True, if instance is primitive and placed or is not primitive and
     *         all its primitive leaf cells are placed.
     */
    private static boolean isPlaced(Floorplan fp, AHInstance instance) {
        if (instance.isPrimitive()) {
            return isPrimitivePlaced(fp, instance);
        } else {
            Deque<AHInstance> stack = new ArrayDeque<AHInstance>();
            stack.push(instance);
            while (!stack.isEmpty()) {
                AHInstance inst = stack.pop();
                if (inst.isPrimitive()) {
                    if (!isPrimitivePlaced(fp, inst)) {
                        return false;
                    }
                } else {
                    InstanceIter i = inst.createInstanceIterLH();
                    while (i.hasNext()) {
                        // The traversal is depth-first and ends on the first unplaced leaf. A
                        // hierarchical cell with no leaves counts as placed.
                        stack.add(i.next());
                    }
                }
            }
            return true;
        }
    }
    /** Lower-case cell types of primitives that always count as placed. */
    private static List<String> ALWAYS_PLACED =
        Arrays.asList(new String[] {"vcc", "gnd", "keeper", "pulldown", "pullup"});
    /**
     * Checks and returns true if the argument primitive instance is placed, or if its
     * cell type is listed in ALWAYS_PLACED.
     * 
     * @param fp The floorplan to check placement status.
     * @param instance The instance to check placement status.
     * @return True, if the instance is placed or its cell type is part of
     *         ALWAYS_PLACED. False, otherwise.
     */
    private static boolean isPrimitivePlaced(Floorplan fp, AHInstance instance) {
        assert instance.isPrimitive();
        if (fp.getConstraintsHandler().isPlaced((Instance)instance)) {
            return true;
        } else {
            AHCellview cellview = instance.getCellview();
            // Constant sources and pull or keeper cells count as placed even without a site.
            return ALWAYS_PLACED.contains(cellview.getName().toLowerCase());
        }
    }
    
    /**
    Determines if the argument object is placed and routed in the given fp.
    Instances are considered placed if all of their leaf primitives are placed.
    Nets are considered routed if they are fully or internally routed, or internal
    without loads. Buses are considered routed only if every bit is.
    @param fp Given fp
    @param o Cell, net, bus, pin, pin bus, terminal, terminal bus, port, port bus or
    package pin.
    @return True if object is placed and routed, false otherwise.
    */
    public static boolean isPlacedAndRouted(Floorplan fp, Object o) {
        if (o instanceof AHInstance) {
            return isPlaced(fp, (AHInstance)o);
        } else if (o instanceof AHNet) {
            AHNet net = (AHNet)o;
            AHNet.RouteStatus status = fp.getRouteApi().getRouteStatus(net);
            return status == AHNet.RouteStatus.FULLY_ROUTED ||
                   status == AHNet.RouteStatus.INTERNALLY_ROUTED ||
                   status == AHNet.RouteStatus.INTERNAL_NOLOADS;
        } else if (o instanceof AHBus) {
            AHNetIter i = ((AHBus)o).createNetBitIter();
            while (i.hasNext()) {
                if (!isPlacedAndRouted(fp, i.next())) {
                    return false;
                }
            }
            return true;
        } else if (o instanceof AHInstTerm) {
            return fp.getRouteApi().isRouted((InstTerm)o);
        } else if (o instanceof AHBusInstTerm) {
            AHInstTermIter i = ((AHBusInstTerm)o).createInstTermBitIter();
            while (i.hasNext()) {
                if (!isPlacedAndRouted(fp, i.next())) {
                    return false;
                }
            }
            return true;
        } else if (o instanceof AHTerminal) {
            return fp.getConstraintsHandler().isPlaced((Terminal)o);
        } else if (o instanceof AHBusTerminal) {
            AHTerminalIter i = ((AHBusTerminal)o).createTerminalBitIter();
            while (i.hasNext()) {
                if (!isPlacedAndRouted(fp, i.next())) {
                    return false;
                }
            }
            return true;
        } else if (o instanceof Signal) {
            Signal port = (Signal)o;
            return isPlacedAndRouted(fp, port.getTerminal());
        } else if (o instanceof SignalBus) {
            SignalBusBitIter i = ((SignalBus)o).createBitIter();
            while (i.hasNext()) {
                if (!isPlacedAndRouted(fp, i.next())) {
                    return false;
                }
            }
            return true;
        } else if (o instanceof PackagePin) {
            PackagePin pp = (PackagePin)o;
            Signal port = fp.getNetlist().getSignalTree().getSignal(fp, pp);
            // A package pin counts as routed when its bound port's net counts as routed.
            return port != null && isPlacedAndRouted(fp, port.getNet());
        } else if (o == null) {
            throw new NullPointerException("argument cannot be null");
        } else {
            HDebugUtils.throwIllegalArgumentException("unknown arg type: " +
                                                      o.getClass().getName(),
                                                      true);
        }
        return false;
    }

    public static enum ConnectionRule {
        /**
         Besides the given nets, nets already connected to given endpoints may be used
         for the remaining endpoints.
         */
        GREEDILY_FIND_NETS,
        /**
         No nets are used for the endpoints.
         */
        IGNORE_NETS
    }
    /**
    Given connectables, returns a Map of nets (or power/ground placeholders) to the
    InstTerms/Terminals that should be connected to each of them.
    Given pins and ports that are already netted and have no partner contribute their
    net. With GREEDILY_FIND_NETS, if no net is found that way, a net of an endpoint
    may be picked that can reach another unnetted endpoint at the same level of
    hierarchy. The remaining endpoints are handed out to the nets in turn. If no
    connection results, the usable endpoints are mapped to the null key.

    @param fp Floorplan to draw hierarchy from
    @param inputs Any combination of nets, buses, pins, pin buses, terminals, terminal
    buses, ports, port buses, placeholders, folders, arrays and collections of these.
    @param rule Whether nets are searched for.
    @return A Map of nets to endpoints
    */
    public static Map<Object,Set<AHElement>> getConnections(Floorplan fp,
                                                            Object inputs,
                                                            final ConnectionRule rule)
    {
        // Establish connections; populate nets and endpoints
        List<Object> connectables = new ArrayList<Object>(findConnectionElements(inputs));
        // Sorting puts endpoints first, ordered by natural hierarchical name, then ground, then
        // power placeholders, then nets by name. This fixes which endpoint pairs with which net
        // when they are handed out in turn below.
        Collections.sort(connectables, new ConnectableComparator(fp));
        
        List<Object> nets =
            Lists.newArrayList(Iterables.filter(connectables,
                                                new Predicate<Object>() {
                                                    @Override
                                                    public boolean apply(Object o) {
                                                        return
                                                            o instanceof AHNet ||
                                                            o == POWER_PLACEHOLDER ||
                                                            o == GROUND_PLACEHOLDER;
                                                    }
                                                }));

        List endPts =
            Lists.newArrayList(Iterables.filter(connectables,
                                                new Predicate<Object>() {
                                                    @Override
                                                    public boolean apply(Object o) {
                                                        return
                                                            !(o instanceof AHNet) &&
                                                            o != POWER_PLACEHOLDER &&
                                                            o != GROUND_PLACEHOLDER;
                                                    }
                                                }));

        Iterable<AHElement> replaceWithNet =
            Iterables.filter(endPts,
                             new Predicate<AHElement>() {
                                 @Override
                                 public boolean apply(AHElement o) {
                                     assert o instanceof AHInstTerm || 
                                            o instanceof AHTerminal;
                                     // An endpoint whose own net is set and that has no partner
                                     // adds its net instead of being connected. A netted pin that
                                     // has a partner stays an endpoint.
                                     return fp.getNetLH(o) != null && 
                                            fp.getPartnerLH(o) == null;
                                 }});

        // The filtered view is copied first because endPts is modified inside the loop, and the
        // lazy filter reads endPts as it goes.
        for (AHElement pinOrPort : Lists.newArrayList(replaceWithNet)) {
            endPts.remove(pinOrPort);
            AHNet net = fp.getNetLH(pinOrPort);
            if (!nets.contains(net)) {
                nets.add(net);
            }
        }

        if (rule != ConnectionRule.IGNORE_NETS) {
            // The greedy search runs only while no net has been found. It stops after the first
            // net is added, so at most one net is picked this way.
            for (int i=0; i<endPts.size() && nets.isEmpty(); ++i) {
                AHElement conxPt = null;
                AHElement endPt = (AHElement)endPts.get(i);
                AHElement partner = fp.getPartnerLH(endPt);
                AHElement pt1 = fp.getNetLH(endPt) != null ? endPt : null;
                AHElement pt2 = 
                    partner != null && fp.getNetLH(partner) != null ? partner : null;
                AHInstance level1 = 
                    pt1 != null ? getConnectionEndPointLevel(fp, pt1) : null;
                AHInstance level2 = 
                    pt2 != null ? getConnectionEndPointLevel(fp, pt2) : null;
                // At least one of the endpoint or its partner must already carry a net to offer.
                // An endpoint whose partner is null or unnetted only checks its own side.
                if (pt1 != null || pt2 != null) {
                    // Look for an unnetted endpoint at the same level of hierarchy
                    for (int j=0; j<endPts.size() && conxPt == null; ++j) {
                        AHElement jEndPt = (AHElement)endPts.get(j);
                        AHElement jPartner = fp.getPartnerLH(jEndPt);
                        AHElement[] pts = {pt1, pt2};
                        AHInstance[] lvs = {level1, level2};
                        for (int k=0; k<2 && conxPt == null; ++k) {
                            // An endpoint must not be matched against itself or its own partner,
                            // or a net would be picked with nothing new to connect.
                            if (pts[k] != null && 
                                !pts[k].equals(jEndPt) && 
                                !pts[k].equals(jPartner))
                            {
                                if (fp.getNetLH(jEndPt) == null) {
                                    AHInstance level = 
                                        getConnectionEndPointLevel(fp, jEndPt);
                                    // Levels match when both are null (for example two top ports
                                    // with no partner) or both name the same instance.
                                    if (level == null ? 
                                            lvs[k] == null : level.equals(lvs[k])) 
                                    {
                                        conxPt = pts[k];
                                    }
                                }
                                if (conxPt == null &&
                                    jPartner != null &&
                                    fp.getNetLH(jPartner) == null)
                                {
                                    AHInstance level = 
                                        getConnectionEndPointLevel(fp, jPartner);
                                    if (level == null ? 
                                            lvs[k] == null : level.equals(lvs[k]))
                                    {
                                        conxPt = pts[k];
                                    }
                                }
                            }
                        }
                    }
                }
                if (conxPt != null) {
                    nets.add(fp.getNetLH(conxPt));
                    // Both the endpoint and its partner leave the endpoint list, because the
                    // chosen net already reaches them.
                    endPts.remove(endPt);
                    endPts.remove(partner);
                }
            }
        } else {
            // IGNORE_NETS drops every net, including nets given directly and nets taken from
            // netted endpoints. With no nets, no endpoint can be mapped.
            nets = Collections.emptyList();
        }
        
        // Build Map from nets/pwr/gnd to endpoint(s)
        Map<Object,Set<AHElement>> connections = new HashMap<Object,Set<AHElement>>();
        // Endpoints are dealt round-robin over the nets. With nets [A, B] and endpoints p1, p2,
        // p3, A gets p1 and p3 and B gets p2. With no nets, hasNext is false and no endpoint is
        // mapped.
        Iterator netItr = Iterators.cycle(nets);
        Set<AHElement> badEndPoints = new HashSet<AHElement>();
        for (AHElement endPt : (List<AHElement>)endPts) {
            AHElement partner = fp.getPartnerLH(endPt);
            AHNet eptNet = fp.getNetLH(endPt);
            AHNet ptrNet = partner != null ? fp.getNetLH(partner) : null;
            // An endpoint whose own net and partner's net are both set already joins two nets, so
            // it is never given a third.
            if (eptNet != null && ptrNet != null) {
                badEndPoints.add(endPt);
            } else {
                if (netItr.hasNext()) {
                    Object net = netItr.next();
                    // A net that the endpoint or its partner already carries is skipped. The
                    // endpoint counts as bad, and that net's turn in the cycle is used up.
                    if (!net.equals(eptNet) && !net.equals(ptrNet)) {
                        Set<AHElement> endPoints = connections.get(net);
                        if (endPoints == null) {
                            connections.put(net, endPoints = new HashSet<AHElement>());
                        }
                        endPoints.add(endPt);
                    } else {
                        badEndPoints.add(endPt);
                    }
                }
            }
        }
        // The null key is used only when nothing could be mapped. It then holds the endpoints that
        // were neither doubly netted nor skipped, so a caller can see what was left unconnected.
        if (connections.isEmpty()) {
            endPts.removeAll(badEndPoints);
            if (!endPts.isEmpty()) {
                connections.put(null, new HashSet<AHElement>(endPts));
            }
        }
        return connections;
    }
    
    public static Map<Object,Set<AHElement>> getConnections(Floorplan fp, Object inputs) {
        return getConnections(fp, inputs, ConnectionRule.GREEDILY_FIND_NETS);
    }

    /**
     * Recursively flattens folders, collections, arrays, port buses and net/pin/terminal buses
     * into single pins, terminals, nets and placeholders. A port is replaced by its terminal.
     * Anything else is dropped silently. The result is a set, so duplicates collapse.
     */
    public static Set<Object> findConnectionElements(Object inputs) {
        Set<Object> connectables = new HashSet<Object>();
        if (inputs != null) {
            if (inputs instanceof HFolder) {
                for (Object child : ((HFolder)inputs).getObjects()) {
                    connectables.addAll(findConnectionElements(child));
                }
            } else if (inputs instanceof Collection) {
                for (Object child : (Collection)inputs) {
                    connectables.addAll(findConnectionElements(child));
                }
            } else if (inputs.getClass().isArray()) {
                // The array is passed on as a List so it goes through the Collection branch.
                // Arrays of primitives would fail this cast.
                List<Object> list = Arrays.asList((Object[])inputs);
                connectables.addAll(findConnectionElements(list));
            } else if (inputs instanceof SignalBus) {
                for (Signal port : ((SignalBus)inputs).getBusBitsInOrder()) {
                    connectables.addAll(findConnectionElements(port));
                }
            } else if (inputs instanceof Signal) {
                connectables.addAll(findConnectionElements(((Signal)inputs).getTerminal()));
            } else if (inputs instanceof AHElement) {
                if (inputs instanceof AHBus) {
                    AHNetIter i = ((AHBus)inputs).createNetBitIter();
                    while (i.hasNext()) {
                        connectables.addAll(findConnectionElements(i.next()));
                    }
                } else if (inputs instanceof AHBusInstTerm) {
                    AHInstTermIter itr = 
                        ((AHBusInstTerm)inputs).createInstTermBitIter();
                    while (itr.hasNext()) {
                        connectables.addAll(findConnectionElements(itr.next()));
                    }
                } else if (inputs instanceof AHBusTerminal) {
                    AHTerminalIter itr = 
                        ((AHBusTerminal)inputs).createTerminalBitIter();
                    while (itr.hasNext()) {
                        connectables.addAll(findConnectionElements(itr.next()));
                    }
                } else if (inputs instanceof AHInstTerm || 
                           inputs instanceof AHTerminal ||
                           inputs instanceof AHNet) 
                {
                    connectables.add(inputs);
                }
            } else if (inputs == POWER_PLACEHOLDER || 
                       inputs == GROUND_PLACEHOLDER) 
            {
                connectables.add(inputs);
            }
        }
        return connectables;
    }

    /**
     * For a pin this returns the instance it sits in. For a port or terminal it returns the
     * instance of its partner pin, or null when there is none. Two endpoints are treated as the
     * same level when these values are equal.
     */
    private static AHInstance getConnectionEndPointLevel(Floorplan fp, AHElement o) {
        if (o instanceof AHInstTerm) {
            return fp.getParentInstanceLH(o);
        } else if (o instanceof AHTerminal) {
            // This cast assumes a terminal's partner is always an instance pin.
            AHInstTerm partner = (AHInstTerm)fp.getPartnerLH(o);
            return partner != null ? partner.getInstanceAH() : null;
        } else {
            HDebugUtils.throwIllegalArgumentException("expecting InstTerm or " +
                                                      "Terminal", true);
            return null;
        }
    }
    private static class ConnectableComparator implements Comparator<Object> {
        private Floorplan m_fp;
        public ConnectableComparator(Floorplan fp) {
            m_fp = fp;
        }
        @Override
        public int compare(Object o1, Object o2) {
            // Ordering among non-nets puts power placeholders after everything else and ground
            // placeholders after pins and ports. Nets always sort after every non-net.
            if (!(o1 instanceof AHNet) && !(o2 instanceof AHNet)) { 
                if (o1 == POWER_PLACEHOLDER || o2 == POWER_PLACEHOLDER) {
                    return o1 == o2 ? 0 : o1 == POWER_PLACEHOLDER ? 1 : -1;
                } else if (o1 == GROUND_PLACEHOLDER || o2 == GROUND_PLACEHOLDER) {
                    return o1 == o2 ? 0 : o1 == GROUND_PLACEHOLDER ? 1 : -1;
                } else {
                    assert o1 instanceof AHInstTerm || o1 instanceof AHTerminal;
                    assert o2 instanceof AHInstTerm || o2 instanceof AHTerminal;
                    return Strings.getNaturalComparator()
                                  .compare(m_fp.getHierNameLH((AHElement)o1), 
                                           m_fp.getHierNameLH((AHElement)o2));
                }
            } else if (o1 instanceof AHNet && o2 instanceof AHNet) {
                return Strings.getNaturalComparator()
                              .compare(m_fp.getHierNameLH((AHNet)o1), 
                                       m_fp.getHierNameLH((AHNet)o2));
            } else {
                // Exactly one argument is a net here, and it sorts last.
                return o1 instanceof AHNet ? 1 : -1;
            }
        }
    }
}
