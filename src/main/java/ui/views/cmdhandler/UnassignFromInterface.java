/*
 * Command handler that removes selected ports, buses and interfaces from the interfaces they are
 * assigned to. getObjects gathers those three kinds from the selection, sorts them into a Triplet,
 * and keeps only objects whose parent interface is not the signal tree root. canRun enables the
 * command when at least one such object remains. run checks the project is writable and the design
 * not stale, then issues unassign commands for interfaces, buses and ports in that order, grouped
 * when more than one object is involved.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;

import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalRoot;
import ui.data.signal.SignalTree;
import ui.views.FloorplanTab;

public class UnassignFromInterface extends FloorplanCommandHandler {

    public UnassignFromInterface(FloorplanTab floorplanTab) {
        super(floorplanTab);
    }
    
    /**
     * Holds the buses, ports and interfaces of one selection side by side so they can be filtered
     * and counted together.
     */
    private static class Triplet {
        ArrayList<SignalBus> m_buses = new ArrayList<SignalBus>();
        ArrayList<Signal> m_ports = new ArrayList<Signal>();
        ArrayList<SignalInterface> m_ifcs = new ArrayList<SignalInterface>();
        
        public int numObjects() {
            // Example: two buses, one port and no interfaces give three objects.
            return m_buses.size() + m_ports.size() + m_ifcs.size();
        }
    }   
    
    private Triplet getObjects() {
        SelectionMgr selection = m_fpTab.getSelection();
        SelectableType[] types = {RDISelectableType.PORT, 
                                  RDISelectableType.PORT_INTERFACE, 
                                  RDISelectableType.PORT_BUS}; 
        
        Triplet unique = new Triplet();
        Collection<Selectable> objs = selection.findObjects(types);
        // Splits the selected objects into the interface, bus and port lists of the new Triplet.
        SignalInterface.uniquifyAssignment(objs, unique.m_ifcs, unique.m_buses, unique.m_ports);
        
        // Only objects whose parent interface is not the signal root can be unassigned
        Triplet unassignable = new Triplet();
        SignalTree sigTree = m_projTab.getNetlist().getSignalTree();
        // With no signal tree, nothing is copied and the result is empty, so canRun returns false.
        if (sigTree != null) {
            SignalRoot root = sigTree.getRoot();  
            for (Signal port : unique.m_ports) {
                // An object directly under the root belongs to no interface and has nothing to
                // unassign.
                if (!port.getParentInterface().equals(root)) {
                    unassignable.m_ports.add(port);
                }
            }
            for (SignalBus bus : unique.m_buses) {
                if (!bus.getParentInterface().equals(root)) {
                    unassignable.m_buses.add(bus);
                }
            }    
            for (SignalInterface ifc : unique.m_ifcs) {
                if (!ifc.getParentInterface().equals(root)) {
                    unassignable.m_ifcs.add(ifc);
                }
            }
        }
        
        return unassignable;
    }

    public boolean canRun() {
        Triplet unassignable = getObjects();
        return unassignable.numObjects() > 0;
    }

    protected void run() {
        // Either failed check ends the run before any command is issued.
        if (!m_fpTab.checkReadOnlyProject()) {
            return;
        }
        if (!m_fpTab.checkStaleDesign()) {
            return;
        }
        
        Triplet unassignable = getObjects();
        // Example: one interface plus two ports counts three, so all three commands go into one
        // command group; a single port is sent without a group.
        boolean multiple = unassignable.numObjects() > 1;
        PortSwigCommands cmds = new PortSwigCommands();
        PACommandsProcessor cp = (PACommandsProcessor)CommandsProcessor.sharedInstance();
        
        if (multiple) {
            cp.startCommandGroup(m_projTab.getProject(), m_projTab.getDesign());
        }
        // Each kind gets one command covering all its objects, and empty lists issue no command.
        if (unassignable.m_ifcs.size() > 0) {
            cmds.unassignInterfaces(m_project, m_projTab.getDesign(), unassignable.m_ifcs);
        }
        if (unassignable.m_buses.size() > 0) {
            cmds.unassignBuses(m_project, m_projTab.getDesign(), unassignable.m_buses);
        }
        if (unassignable.m_ports.size() > 0) {
            cmds.unassignPorts(m_project, m_projTab.getDesign(), unassignable.m_ports);
        }
        
        // Closes the group opened above; the same flag guards both calls so they always pair.
        if (multiple) {
            CommandsProcessor.sharedInstance().finishCommandGroup();
        }               
    }

    public String getHandlerName() {
        return "UnassignFromInterface";
    }
}
