/*
 * Toggles the floorplan between a design and its dataflow design. canShow, which canRun repeats,
 * needs a floorplan tab and, depending on the current design, either its parent design or its last
 * dataflow design. run looks up that counterpart in the same way, makes it the current design
 * through SdcCommands and shows it in the PlanAhead tab. The constructor subscribes to
 * CURR_DESIGN_SET events for the tab's project, and cleanup drops that subscription.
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

public class SwitchDataflowDesignHandler extends ProjectCommandHandler implements HTclEventListener {
   /**
    * Captured from the tab at construction; run uses this field, while canShow goes through
    * getProject().
    */
   private Project m_project;
   private PlanAheadTab m_planAheadTab;

   public SwitchDataflowDesignHandler(ProjectTab tab) {
      super(tab);
      m_project = tab.getProject();
      m_planAheadTab = tab.getPlanAheadTab();
      // The listener is registered for this project's CURR_DESIGN_SET events, so the handler must
      // reach cleanup to be removed from the broker.
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.CURR_DESIGN_SET, tab.getProject(), this);
   }   
   @Override
   public boolean canShow() {
      if (getFloorplanTab() == null) {
         return false;
      }
      Design currDes = getFloorplanTab().getDesign();
      // A dataflow design needs a parent design that the project finds. Any other design needs an
      // existing dataflow design.
      if (currDes.isDataflowDesign()) {
         return getProject().getParentDesignOfDataflowDesign(currDes) != null;
      }
      Design dfvDes = getProject().getLastDataflowDesignForDesign(currDes);
      return dfvDes != null;
   }

   @Override
   protected boolean canRun() {
      return canShow();
   }
   
   @Override
   public boolean requiresTcl() {
      return false;
   }

   @Override
   protected void run() {
      // run repeats the branch choice made in canShow and relies on it having found a non-null
      // target design.
      Design currDes = getFloorplanTab().getDesign();
      if (currDes.isDataflowDesign()) {
         // Need to switch to parent design
         Design parentDes = m_project.getParentDesignOfDataflowDesign(currDes);
         // The parent becomes the current design first, then the PlanAhead tab is told to display
         // it; the dataflow branch follows the same order.
         SdcCommands.setCurrentDesign(m_project, parentDes);
         m_planAheadTab.showDesign(parentDes);
      } else {
         // Need to switch to dataflow view design
         Design dfvDes = m_project.getLastDataflowDesignForDesign(currDes);
         SdcCommands.setCurrentDesign(m_project, dfvDes);
         m_planAheadTab.showDesign(dfvDes); 
      }
   }

   @Override
   public String getHandlerName() {
      return "Switch_Design";
   }
   
   @Override
   public void handleTclEvent(HTclEvent event) {
      RDITclEventType eventType = (RDITclEventType) event.getType();
        // Every event type other than CURR_DESIGN_SET is ignored.
        switch (eventType) {
        case CURR_DESIGN_SET:
           // Show the dataflow browser when a dataflow design became current
           if (getFloorplanTab()!=null && getFloorplanTab().getDesign()!=null && getFloorplanTab().getDesign().isDataflowDesign())
           {
              getFloorplanTab().showDataflowHierarchyBrowserView();
           }
           break;
        default:
            break; // we don't care about others
        }   
   }

   @Override
   public void cleanup() {
      // All of this handler's broker registrations are removed before the parent's cleanup runs.
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      super.cleanup();
   }
} // end class SwitchDataflowDesignHandler
