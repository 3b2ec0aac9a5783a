/*
 * Shows the timing summary of the project's current implementation run as a dashboard gadget. init
 * registers this object for Tcl run/report events and for the project's run events, and each
 * relevant event calls _update to rebuild the content. buildPanel either shows an overlay when no
 * timing summary protobuf exists or embeds a ProjectSummaryTimingPanel built from the run's
 * protobuf and optional RPX file names. cleanup removes both listener registrations before the
 * base class cleans up.
 */
package ui.views.summary.timing.project;

import java.awt.Dimension;

import ui.data.experiment.ExpFlowStep;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.summary.BaseGadgetPane;
import ui.views.summary.GadgetView;
import ui.views.summary.ProjectDashboardView;
import ui.views.summary.ProjectSummaryView;
import ui.views.task.DesignTask;

public class ProjectSummaryTimingGadget extends BaseGadgetPane implements
   HTclEventListener, HEventListener {
   
   /**
    * Two constructors exist only so the gadget can be hosted by either a summary view or a
    * dashboard view; both delegate straight to the base pane.
    */
   public ProjectSummaryTimingGadget(GadgetView gadgetView, ProjectSummaryView owner) {
      super(gadgetView, owner);
   }
   
   public ProjectSummaryTimingGadget(GadgetView gadgetView, ProjectDashboardView owner) {
      super(gadgetView, owner);
   }
   
   /**
    * These registrations are undone in cleanup, so any listener added here must also be removed
    * there or the gadget keeps receiving events after disposal.
    */
   @Override
   protected void init() {
      // listen for run and report changes
      initTclListeners(this);
      
      // listen for run events of the project
      ExpMgr.sharedInstance().addEventListener(getProject(), this);
   }
   
   @Override
   protected void buildPanel() {
      // Clearing first matters because buildPanel runs again on every refresh; without it each
      // event would stack another timing panel into the content.
      m_contentPanel.clearAll();
      
      // Assumes the owner's base tab is a ProjectTab; any other tab type fails the cast.
      Project project = ((ProjectTab)m_owner.getBaseTab()).getProject();
      
      ExpRun latestImplementationRun = project.getCurrImplRun();
      String protobufFileName = null;
      String rpxFileName = null;
      
      // By default there isn't an implementation run available, so the
      // data isn't available to show in this panel.
      
      boolean timingSummaryAvailable = false;
      
      if (latestImplementationRun != null) {
         // check for protobuf data and the RPX version
         protobufFileName = latestImplementationRun.getTimingSummaryFileName();
         // Availability depends only on the protobuf flag; the RPX name is optional and merely
         // enables the report link in the panel.
         timingSummaryAvailable = latestImplementationRun.hasTimingSummaryProtobuf();
         
         if (latestImplementationRun.hasTimingSummaryRpx()) {
            rpxFileName = latestImplementationRun.getTimingSummaryRpx();
         }
      }
      
      // The overlay is shown exactly when there is no summary, so the overlay and the timing panel
      // are never visible together.
      m_overlay.setOverlayVisible(!timingSummaryAvailable);
      
      if (!timingSummaryAvailable) {
         createOverLayContent(latestImplementationRun);
         // With no data the content shrinks to a fixed 300x40 size scaled for the display, and the
         // title bar text is cleared.
         m_contentPanel.setPreferredSize(SwingUtils.scaleSize(new Dimension(300, 40)));
         updateTitleBar("");
      } else {
         ProjectSummaryTimingPanel panel =
            new ProjectSummaryTimingPanel(this, protobufFileName, rpxFileName, DesignTask.RESULTS_ANALYSIS);
         m_contentPanel.addComponent(0, 0, panel, true);
         // Adds a scaled 10-pixel margin to each dimension; at a scale of 1, a 200x100 panel gives
         // a 210x110 content size.
         m_contentPanel.setPreferredSize(new Dimension(panel.getPreferredSize().width + SwingUtils.scaleSize(10.0f),
                                                       panel.getPreferredSize().height + SwingUtils.scaleSize(10.0f)));
      }
   }
   
   /**
    * Rebuilds then revalidates so the layout picks up the new preferred size set in buildPanel.
    */
   private void _update() {
      buildPanel();
      m_contentPanel.revalidate();
   }
   
   // ------------------------------------------------------------------------
   // Tcl Event Handler(s)
   // ------------------------------------------------------------------------
   
   @Override
   public void handleTclEvent(HTclEvent e) {
      // The cast assumes every Tcl event delivered here carries an RDITclEventType.
      switch ((RDITclEventType)e.getType()) {
         // REPORT_DELETE skips its before-phase notification and then falls through, so a report
         // deletion refreshes only once the deletion is done.
         case REPORT_DELETE:
            if (e.isBefore()) {
               return;
            }
         case RUN_ADD:
         case RUN_DELETE:
         case RUN_CURRENT:
         case RUN_MODIFY:
         case REPORT_MODIFY:
            // Events can arrive after the owner is gone; with no owner there is nothing to rebuild
            // into.
            if (m_owner == null) {
               return;
            }
            
            _update();
            break;
         default:
            break;
      }
   }
   
   @Override
   public void handleEvent(HEvent event) {
      // Type 157 always refreshes, while type 156 refreshes only when the latest step of an
      // implementation run is the bitstream step, matched by either its name or its abbreviation.
      if (event.getType() == 157) {
         _update();
         
         // refresh once the bitstream step is the latest step of the implementation run
      } else if (event.getType() == 156) {
         ExpRun run = getCurrentRun();
         if (run.isImplementation()) {
            ExpRunStep step = run.getLatestStep();
            if (step != null) {
               ExpFlowStep flowStep = step.getFlowStep();
               if (flowStep != null) {
                  if ("Write Bitstream".equals(flowStep.getName()) || "write_device_image".equals(flowStep.getAbbrev())) {
                     _update();
                  }
               }
            }
         }
      }
   }
   
   @Override
   public void cleanup() {
      // Mirrors init, so after cleanup neither event source calls back into this gadget.
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      ExpMgr.sharedInstance().removeEventListener(getProject(), this);
      
      super.cleanup();
   }
   
}
