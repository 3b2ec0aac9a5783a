/*
 * Opens the simulation library compilation dialog for a PlanAhead tab. The command is hidden for
 * debug tasks, in system view mode and in Labtools standalone mode, and it runs whenever it may be
 * shown.
 */
package ui.views.cmdhandler.simulation;

import ui.dlg.simulation.compxlib.SimulationCompileLibrariesDialog;
import ui.utils.HSystem;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;

public class SimulationCompileLibraries extends BaseCommandHandler {
  /**
   * Kept as a PlanAheadTab for the debug-task check and the dialog.
   */
  private PlanAheadTab m_tab;

  public SimulationCompileLibraries(PlanAheadTab tab) {
    super(tab);

    m_tab = tab;
  }

  @Override
  protected void run() {
    new SimulationCompileLibrariesDialog(m_mainWindow, m_tab).showDialog();
  }

  @Override
  public boolean canShow() {
    return !m_tab.isDebugTask() && !HSystem.isSystemViewMode() && !HSystem.isLabtoolsStandaloneMode();
  }

  @Override
  protected boolean canRun() {
    return canShowCommand();
  }

  @Override
  public boolean canShowInTask(DesignTask task) {
    // The command is offered in every design task.
    return true;
  }

  @Override
  public String getHandlerName() {
    return "SimulationCompileLibraries";
  }
}
