package ui.views.cmdhandler;

import ui.data.Floorplan;
import ui.data.design.FileSet;
import ui.dlg.clock.ReportClockNetworksDialog;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HSystem;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.timing.TimingCommandHandler;
import ui.views.task.DesignTask;

/**
 * Command Handler for Clocking : Clock Networking : Report Clock Networks command
 * <p>
 * Pops up a Report Clock Networks dialog
 */
public class ReportClockNetworks extends FloorplanCommandHandler
{

   public ReportClockNetworks(FloorplanTab floorplanTab) {
      super(floorplanTab);
   }

   @Override
   public boolean canRun() {
      return canShowCommand();
   }

   @Override
   public boolean canShow() {
        // UCF projects show this only when clock networking is available; other projects need a
        // non-empty design that is synthesized or implemented.
        boolean ucfProject = (getFloorplan().getConstrFlowType()
                              == Floorplan.ConstrFlow.UCF_FLOW);

        if (ucfProject && !HSystem.isClockNetworking()) {
            return false;
        } else {
            Design design = getFloorplanTab().getDesign();
            return(!design.isEmpty() && (design.isSynthesized() || design.isImplemented()));
        }
   }
   /**
    * Where: (Clocking->Clock Networking) Clock Networks tree
    * @param task
    * @return true for the Netlist Planning and Results Analysis tasks, unless clock networking is
    *         unavailable for a UCF constraint set
    */
   @Override
   public boolean canShowInTask(DesignTask task) {

      Project project = getProject();
        if (project != null &&
            (project.getActiveCnsSet().getCnsSetType()
             == FileSet.ConstrSetType.UCF) &&
            !HSystem.isClockNetworking()) {
            return false;
        }

        // The PROJECT_MANAGER check is redundant with the two accepted tasks, but the result is
        // the same either way.
        return !task.equals(DesignTask.PROJECT_MANAGER) && ((task.equals(DesignTask.NETLIST_PLANNING)) || (task.equals(DesignTask.RESULTS_ANALYSIS)));
   }

   //executes run with true flag. By default keep it true.
   @Override
   public void run() {
      run(true);
   }

   /**
    * Constructs an instance of ReportClockNetworksDialog and displays it
    */
   public void run(boolean runInBackground) {
      // Nothing opens when the non-timing-mode check fails; the parent run happens before the
      // dialog is built.
      if (!TimingCommandHandler.checkForNonTimingMode(m_projTab.getMainWindow())) {
          return;
      }

      super.run();

      ReportClockNetworksDialog dialog = new ReportClockNetworksDialog(m_fpTab, runInBackground);
      dialog.showDialog();
   }

   public String getHandlerName() {
      return "ReportClockNetworks";
   }
}
