/*
 * Command handler that refreshes the selected DDR memory controller inside a progress dialog and
 * then redraws that controller's dashboard. canShow looks up the current selection and stores it
 * in m_ddrmc, and canRun delegates to canShow. run goes through canRun, so the selection is read
 * again just before the task is built. The inner task reads the same field: runTask passes it to
 * LabtoolsCommands.refreshDdrMc, and endTask queues a dashboard update on the Swing event thread.
 */
package ui.views.cmdhandler.labtools.ddrmc;

import javax.swing.SwingUtilities;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.dashboard.ddrmc.DdrMcDashboardView;
import ui.views.message.cmd.MsgLongTask;
import ui.views.workspace.ProgramDebugWorkspace;

public class RefreshDDRMC extends ProjectCommandHandler {

  /**
   * Filled as a side effect of canShow and shared with the inner task; null means no controller is
   * selected.
   */
  private HardwareDdrMc m_ddrmc;

  public RefreshDDRMC(ProjectTab projTab) {
    super(projTab);
  }

  @Override
  protected boolean canRun() {
    return canShow();
  }

  @Override
  public boolean canShow() {
    m_ddrmc = HardwareManager.getSelectedDdrMc(m_projTab);
    return (m_ddrmc != null);
  }

  @Override
  protected void run() {
    // Besides guarding, this call refreshes m_ddrmc right before the task is created.
    if (!canRun()) {
      return;
    }
    if (m_ddrmc != null) {
      LongTask task = new AutoRefreshDdrMcTask();
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      dlg.startLongTask();
    }
  }

  private class AutoRefreshDdrMcTask extends MsgLongTask {
    final static String m_status = "Refresh DDRMC...";

    @Override
    public String getTaskTitle() {
      return PACommandNames.REFRESH_DDRMC.getCaption();
    }

    @Override
    public String getTaskInitialMessage() {
      return m_status;
    }

    @Override
    public void runTask() throws CommandFailedException {
      TaskStatus ts = new TaskStatus(m_status);
      ts.setDeterminate(false);

      if (m_ddrmc != null) {
        LabtoolsCommands.refreshDdrMc(m_ddrmc);
      }
    }

    @Override
    public void endTask(int status) {
      // The base class finishes its own end-of-task handling before the dashboard is touched.
      super.endTask(status);

      if (m_ddrmc != null) {
        // The lookup and redraw are posted to the event thread. The project tab is checked first
        // because it may be dead by the time this runs.
        SwingUtilities.invokeLater(() -> {
          ProgramDebugWorkspace workspace = null;

          if (!m_projTab.isDead()) {
            workspace = m_projTab.getPlanAheadTab().getProgramDebugTab().getWorkspace();
            DdrMcDashboardView ddrMcDashboardView = workspace.getDdrMcDashboardView(m_ddrmc);

            // No dashboard is open for this controller, so there is nothing to redraw.
            if (ddrMcDashboardView != null) {
              ddrMcDashboardView.updateDashboardHolder();
            }
          }
        });
      }
    }
  }

  /**
   * @return the handler name
   */
  @Override
  public String getHandlerName() {
    return "RefreshDDRMC";
  }
}
