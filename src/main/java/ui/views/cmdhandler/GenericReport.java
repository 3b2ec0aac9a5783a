/*
 * Opens the utilization report dialog for the floorplan tab, and is offered only in the netlist
 * planning and results analysis tasks.
 */
package ui.views.cmdhandler;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.utilization.ReportUtilizationDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

public class GenericReport extends ProjectCommandHandler {

  public GenericReport(ProjectTab projectTab) {
    super(projectTab);
  }

  @Override
  public boolean canRun() {
    return canShowCommand();
  }

  @Override
  public boolean canShow() {
    // Hidden from general menus, so visibility comes only through the two tasks accepted by
    // canShowInTask.
    return false;
  }

  @Override
  public boolean canShowInTask(DesignTask task) {
    return task.equals(DesignTask.NETLIST_PLANNING) || 
        task.equals(DesignTask.RESULTS_ANALYSIS);
  }

  @Override
  public void run() {
    // The base run step happens before the dialog opens.
    super.run();
    BaseMsgDialog dialog = new ReportUtilizationDialog(m_fpTab);
    dialog.showDialog();
  }

  @Override
  public String getHandlerName() {
    return "GenericReport";
  }
}
