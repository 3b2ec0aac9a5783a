/*
 * Turns sequential port placement mode on or off. When entering the mode, run makes sure a package
 * or device view is active. It then builds the floorplan tab's list of ports to move from the
 * selected ports and resets its sequential index before toggling. When leaving, only the toggle
 * happens.
 */
package ui.views.cmdhandler.toggle;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.diff.DiffPairType;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalInterface;
import ui.utils.PAToolMode;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.View;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ToggleSequentialPlacePortsMode extends FloorplanCommandHandler {

    public ToggleSequentialPlacePortsMode(FloorplanTab floorplanTab)
    {
        super(floorplanTab);
    }
    
    public boolean canRun()
    {
        // Same enabling rule as bank placement: any selected signal, signal bus or signal
        // interface.
        for(Selectable s: getSelection().getAllSelectedObjects()) {
            if (s instanceof Signal || s instanceof SignalBus || s instanceof SignalInterface) {
                return true;
            }
        }
        
        return false;
    }
    
    public boolean canShow() { return true; }

    public void run()
    {
        if (m_fpTab.getMode() != PAToolMode.SEQUENTIAL_PLACE_PORTS_MODE) {
            // With no active view, or with an active view other than package or device, the
            // package view is activated; an already active device view is kept.
            HInternalFrame hframe = getActiveView();
            if (hframe == null) {
                m_fpTab.getWorkspace().activatePackageView();
            } else {
                View view = hframe.getViewType();
                if (!view.equals(PAViews.PACKAGE) && !view.equals(PAViews.DEVICE)) {
                    m_fpTab.getWorkspace().activatePackageView();
                }
            }
                
            // Only PORT objects are collected, so selected buses and interfaces add no entries
            // here.
            ArrayList<Selectable> selectedPorts = getSelection().findObjects(RDISelectableType.PORT);
            
            // remove paired ports
            m_fpTab.setSequentialMovePorts(new ArrayList<Signal>(selectedPorts.size()));
            // Each selected port is appended as it is. A port that is the negative side of a diff
            // pair is skipped only if its positive partner is already in the list. For example,
            // selecting P then N gives [P]; selecting N then P gives [N, P].
            for (Selectable s : selectedPorts) {
                Signal port = (Signal)s;
                if (m_fpTab.getNetlist().getSignalTree().getDiffPairType(port) == DiffPairType.NEG) {
                    // get positive paired port
                    port = m_fpTab.getNetlist().getSignalTree().getDiffPairSignal(port);
                    
                    if (m_fpTab.getSequentialMovePorts().contains(port)) {
                        continue; // positive is already added
                    }
                }
                m_fpTab.getSequentialMovePorts().add((Signal)s);
            }
            
            // The index is reset after the list is rebuilt, so placement starts from the first
            // port in the new list.
            m_fpTab.resetSequentialIndex();
        }
        m_fpTab.toggleMode(PAToolMode.SEQUENTIAL_PLACE_PORTS_MODE);
    }

    public String getHandlerName() { return "ToggleSequentialPlacePortsMode"; }
}
