/*
 * Command handler that switches the floorplan view from an ordinary design to the last dataflow
 * design the project recorded for it. canShow and canRun enable it only when the current design is
 * not a dataflow design and such a dataflow design exists. run sets the chosen design as current
 * through SdcCommands and shows it in the PlanAhead tab. A listener registered in the constructor
 * opens the dataflow hierarchy browser whenever a dataflow design becomes current; cleanup
 * unregisters it.
 */
package ui.views.cmdhandler;

import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Design;
import ui.project.Project;
import ui.sdc.SdcCommands;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.PlanAheadTab;

public class SwitchToDataflowDesignHandler extends ProjectCommandHandler implements HTclEventListener {
    private Project m_project;
    private PlanAheadTab m_planAheadTab;
    
    public SwitchToDataflowDesignHandler(ProjectTab tab) {
        super(tab);
        m_project = tab.getProject();
        m_planAheadTab = tab.getPlanAheadTab();
        
        // Registers for this project's current-design-set events; the registration lasts until
        // cleanup.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.CURR_DESIGN_SET, tab.getProject(), this);
    }
    
    public boolean canShow() {
        if (getFloorplanTab() == null) {
            return false;
        }
        
        Design currDes = getFloorplanTab().getDesign();
        // A dataflow design is already the target kind, so the command is hidden while one is
        // shown.
        if (currDes.isDataflowDesign()) {
            return false;
        } else {
            // A null result means no dataflow design has been made for this design yet.
            Design dfvDes = getProject().getLastDataflowDesignForDesign(currDes);
            return dfvDes != null;
        }
    }
    
    protected boolean canRun() {
        return canShow();
    }
    
    public boolean requiresTcl() {
        return false;
    }

    protected void run() {
        Design currDes = getFloorplanTab().getDesign();
        // A dataflow design switches to its parent; any other design switches to its last dataflow
        // design.
        if (currDes.isDataflowDesign()) {
            Design parentDes = m_project.getParentDesignOfDataflowDesign(currDes);
            SdcCommands.setCurrentDesign(m_project, parentDes);
            m_planAheadTab.showDesign(parentDes);
        } else {                        
            Design dfvDes = m_project.getLastDataflowDesignForDesign(currDes);
            // Setting the current design comes before showing it, so the project and the tab
            // agree.
            SdcCommands.setCurrentDesign(m_project, dfvDes);
            m_planAheadTab.showDesign(dfvDes);
        }        
    }

    public String getHandlerName() {
        return "Switch_Design";
    }
    
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType)event.getType();
        
        switch (eventType) {            
            case CURR_DESIGN_SET: {
                // Guards against events that arrive with no floorplan tab or no loaded design.
                if (getFloorplanTab() != null && getFloorplanTab().getDesign() != null) {
                    if (getFloorplanTab().getDesign().isDataflowDesign()) {
                        getFloorplanTab().showDataflowHierarchyBrowserView();
                    }
                }
                break;
            }
        }
    }
    
    public void cleanup() {
        // All listener registrations of this handler are dropped before base cleanup.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        super.cleanup();
    }
}
