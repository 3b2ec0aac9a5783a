package ui.dlg.device;

import java.util.List;

import ui.cmd.floorplan.PortSwigCommands;
import ui.data.PAFloorplan;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.views.ProjectTab;

public class PinEditorHelper {
    /** The editable pins for the context the helper is used in */
    private List<PackagePin>  m_editablePins;
    /** The ProjectTab we are working in */
    private ProjectTab        m_projectTab;

    public PinEditorHelper() {
    }

    /**
     * Set the context for this helper
     * 
     * @param editablePins a list of the editable pins for this context
     * @param projectTab the project tab for this context
     */
    public void setContext(List<PackagePin> editablePins, ProjectTab projectTab) {
        // The list is stored as given, so changes the caller makes to it later affect this helper.
        m_editablePins = editablePins;
        m_projectTab = projectTab;
    }

    /**
     * Helper function for set signal placement
     * 
     * @param signal - the Signal to set placement on
     * @return true, if successful
     */
    public boolean setSignalPlacement(Signal signal) {
        PortSwigCommands cmds = new PortSwigCommands();
        // Placement runs only when checkStaleDesign returns true; otherwise the command is skipped
        // and false is returned.
        return m_projectTab.checkStaleDesign() && cmds.setSignalPlacement(
                m_projectTab.getProject(), m_projectTab.getDesign(), signal,
                m_editablePins);
    }

    /**
     * Helper function for Set Signal Placement command
     * 
     * @param signalName the name of the signal
     * @return true, if successful
     */
    public boolean setSignalPlacement(String signalName) {
        PortSwigCommands cmds = new PortSwigCommands();
        return m_projectTab.checkStaleDesign() && cmds.setSignalPlacement(
                    m_projectTab.getProject(), m_projectTab.getDesign(),
                    signalName, m_editablePins);
    }

    
    /**
     * Get the list of unplaced Signals that have pins that are editable.
     * 
     * @return a list of unplaced Signals with editable pins.
     */
    public List<Signal> getUnplacedSignals() {
        // setContext must be called first; until then the pins list and project tab are null.
        return getFloorplan().getUnplacedSignals(m_editablePins);
    }

    /**
     * Return the PAFloorplan object associated with the design
     * for this PinEditorHelper. 
     * 
     * @return the PAFloorplan 
     */
    private PAFloorplan getFloorplan() {
        return m_projectTab.getFloorplan();
    }

}
