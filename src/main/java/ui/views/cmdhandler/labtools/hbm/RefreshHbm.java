/*
 * Command handler that refreshes the selected high bandwidth memory core inside a progress dialog
 * and then redraws the views that show it. It keeps no field: canRun, runTask and endTask each ask
 * HardwareManager for the current selection again. run blocks redisplay of the probes view before
 * the task starts, and endTask unblocks it. endTask then shows the core's properties and refreshes
 * the HBM panels of each dashboard tied to it.
 */
package ui.views.cmdhandler.labtools.hbm;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.hbm.HardwareHbm;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.labtools.dashboard.hbm.HbmDashboardView;
import ui.views.message.cmd.MsgLongTask;
import ui.views.workspace.ProgramDebugWorkspace;

public class RefreshHbm extends ProjectCommandHandler {

  public RefreshHbm(ProjectTab projTab) {
    super(projTab);
  }

  @Override
  protected boolean canRun() {
    HardwareHbm hbm = HardwareManager.getSelectedHbm(m_projTab);

    return (hbm != null);
  }

  /**
   * @return the handler name
   */
  @Override
  public String getHandlerName() {
    return "RefreshHBM";
  }

  @Override
  public void run() {
    if (!canRun()) {
      return;
    }

    LongTask task = new RefreshHbmTask();
    ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
    // Blocked before the dialog starts, so the probes view does not redisplay during the refresh;
    // endTask is the only place it is unblocked.
    m_projTab.getProbesView().setBlockRedisplay(true);
    dlg.startLongTask();
  }

  private class RefreshHbmTask extends MsgLongTask {
    final static String m_status = "Refreshing High Bandwidth Memory Core...";

    @Override
    public String getTaskTitle() {
      return PACommandNames.REFRESH_HBM.getCaption(true);
    }

    @Override
    public String getTaskInitialMessage() {
      return m_status;
    }

    @Override
    public boolean canCancelTask() {
      return false;
    }

    @Override
    public void runTask() throws CommandFailedException {
      TaskStatus ts = new TaskStatus(m_status);
      ts.setDeterminate(false);

      // The selection is fetched again here rather than reusing the one canRun checked.
      LabtoolsCommands.refreshHbm(HardwareManager.getSelectedHbm(m_projTab));
    }

    @Override
    public boolean isIndeterminate() {
      return false;
    }

    @Override
    public boolean showProgressBarImmediately() {
      return false;
    }

    @Override
    public void endTask(int status) {
      // Unblocked before the null check below, so the probes view is released even when the
      // selection has gone away.
      m_projTab.getProbesView().setBlockRedisplay(false);

      HardwareHbm hbm = HardwareManager.getSelectedHbm(m_projTab);

      // If nothing is selected by the time the task ends, neither properties nor dashboards are
      // updated.
      if (hbm != null) {
        m_projTab.getPropertiesView().showObjectProperties(hbm);

        ProgramDebugTab debugtab = m_projTab.getPlanAheadTab().getProgramDebugTab();
        ProgramDebugWorkspace workspace = debugtab.getWorkspace();

        // A null workspace skips the dashboard refresh; the properties view has already been
        // updated by then.
        if (workspace != null) {
          for (HardwareDashboardView view : workspace.getHardwareDashboards(hbm)) {
            // only the HBM panels of the dashboard are refreshed
            for (HbmDashboardView hbmViewPanel : view.getHbmPanels(hbm.getDevice())) {
              hbmViewPanel.refresh();
            }
          }
        }
      }
    }
  }

}
