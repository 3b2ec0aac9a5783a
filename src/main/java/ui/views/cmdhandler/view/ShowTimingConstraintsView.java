/*
 * Command for the timing constraints view. It is shown for synthesized or implemented designs, or
 * for elaborated ones with a debug license or the RTL constraints editor enabled. Running it opens
 * the XDC editor in the workspace unless the timing-mode check fails.
 */
package ui.views.cmdhandler.view;

import ui.project.Design;
import ui.utils.HSystem;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.timing.TimingCommandHandler;
import ui.views.task.DesignTask;

/**
 * Command Handler to Open Timing Constraints View
 *
 */
public class ShowTimingConstraintsView extends ShowView {

   public ShowTimingConstraintsView(ProjectTab projTab) {
      super(projTab, PAViews.XDC_EDITOR);
   }
   public boolean canRun() {
      return canShowCommand();
   }
   public boolean canShow() {
      Design design = m_projTab.getDesign();
      return (design != null) && 
             (design.isSynthesized() ||
             design.isImplemented() || 
             (design.isElaborated() && (HSystem.isDebugLicensed() || HSystem.isRtlConstraintsEditor())));
   }
   
   /**
    * Netlist planning and results analysis always qualify; RTL planning qualifies only under a
    * debug license.
    */
   public boolean canShowInTask(DesignTask task) {
      return (task.equals(DesignTask.NETLIST_PLANNING) ||
              task.equals(DesignTask.RESULTS_ANALYSIS) ||
              (task.equals(DesignTask.RTL_PLANNING) && HSystem.isDebugLicensed()));
   }
   public void run() {
      // Stop without opening the editor when the non-timing-mode check returns false.
      if (!TimingCommandHandler.checkForNonTimingMode(m_projTab.getMainWindow()))
         return;
      m_projTab.getWorkspace().addXdcEditorView();
   }
   /**
    * Tcl is required except while TCW is running.
    */
   public boolean requiresTcl() {
      return !HSystem.isTCWRunning();
   }
}
