package ui.views.genericreports;

import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.project.Project;
import ui.views.cmdhandler.timing.OpenExistingReport;

/**
 * Static helpers for opening reports.
 */
public class ReportUtils {
  
  /**
   * Open the default implementation run reports for the current design of a project,
   * if the design is implemented.
   * 
   * @throws CommandFailedException 
   */
  public static void openDefaultReportsForImplRun(Project p) throws CommandFailedException {
    Design d = p.getCurrentDesign();
    // Does nothing unless the design exists, is implemented and has a spec with an implementation
    // run.
    if (d != null && d.isImplemented() && d.getSpec() != null && d.getSpec().getImplRun() != null) {
      OpenExistingReport.openDefaultReportsForImplRun(d.getFloorplan(), d.getSpec().getImplRun());
    }
  }
  
}
