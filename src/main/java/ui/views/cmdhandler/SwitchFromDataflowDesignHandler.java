/*
 * Command handler that takes the floorplan view from a dataflow design back to the design it came
 * from. canShow and canRun enable it only when the floorplan tab's current design is a dataflow
 * design whose parent the project can find. run makes the target design current through
 * SdcCommands and then shows it in the PlanAhead tab. The constructor subscribes to
 * current-design-set events for the project, and cleanup drops that subscription.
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

public class SwitchFromDataflowDesignHandler extends ProjectCommandHandler implements HTclEventListener {
    private Project m_project;
    private PlanAheadTab m_planAheadTab;
    
    public SwitchFromDataflowDesignHandler(ProjectTab tab) {
        super(tab);
        m_project = tab.getProject();
        m_planAheadTab = tab.getPlanAheadTab();
        
        // Every current-design-set event for this project reaches handleTclEvent until cleanup
        // removes all of this handler's listeners.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.CURR_DESIGN_SET, tab.getProject(), this);
    }
    
    public boolean canShow() {
        if (getFloorplanTab() == null) {
            return false;
        }
        
        Design currDes = getFloorplanTab().getDesign();
        if (currDes.isDataflowDesign()) {
            // A null parent means the project knows no design this dataflow design belongs to, so
            // the command stays hidden and disabled.
            Design parentDes = m_project.getParentDesignOfDataflowDesign(currDes); 
            return parentDes != null;
        }
        return false;
    }
    
    protected boolean canRun() {
        return canShow();
    }
    
    public boolean requiresTcl() {
        return false;
    }

    protected void run() {
        Design currDes = getFloorplanTab().getDesign();
        // A dataflow design switches to its parent; any other design switches to the last dataflow
        // design the project recorded for it.
        if (currDes.isDataflowDesign()) {
            Design parentDes = m_project.getParentDesignOfDataflowDesign(currDes);
            // The project's current design is updated first, then the tab displays the same
            // design.
            SdcCommands.setCurrentDesign(m_project, parentDes);
            m_planAheadTab.showDesign(parentDes);
        } else {                        
            Design dfvDes = m_project.getLastDataflowDesignForDesign(currDes);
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
                // The event can arrive while no floorplan tab or design is open, so both are
                // checked before use.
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
        // Listeners are removed before the base cleanup runs.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        super.cleanup();
    }
}
