/*
 * Command handler that refreshes the selected HBM memory controller inside a progress dialog that
 * cannot be cancelled. canRun checks that HardwareManager has a selected controller, and run
 * starts the task. runTask fetches the selection again and passes it to
 * LabtoolsCommands.refreshHbmMc. The task does not override endTask, so no views are updated
 * afterwards.
 */
package ui.views.cmdhandler.labtools.hbm;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.hbm.HardwareHbmMc;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class RefreshHbmMc extends ProjectCommandHandler {

  public RefreshHbmMc(ProjectTab projTab) {
    super(projTab);
  }

  @Override
  protected boolean canRun() {
    HardwareHbmMc hbmMc = HardwareManager.getSelectedHbmMc(m_projTab);

    return (hbmMc != null);
  }

  /**
   * @return the handler name
   */
  @Override
  public String getHandlerName() {
    return "RefreshHBMMc";
  }

  @Override
  public void run() {
    if (!canRun()) {
      return;
    }

    LongTask task = new RefreshHbmMcTask();
    ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
    dlg.startLongTask();
  }

  private class RefreshHbmMcTask extends MsgLongTask {
    final static String m_status = "Refreshing HBM Memory Core...";

    @Override
    public String getTaskTitle() {
      return PACommandNames.REFRESH_HBM_MC.getCaption(true);
    }

    @Override
    public String getTaskInitialMessage() {
      return m_status;
    }

    /**
     * Returning false keeps the refresh from being cancelled through the dialog.
     */
    @Override
    public boolean canCancelTask() {
      return false;
    }

    @Override
    public void runTask() throws CommandFailedException {
      TaskStatus ts = new TaskStatus(m_status);
      ts.setDeterminate(false);

      // The selection is read again here, so it may differ from the one canRun checked if it
      // changed in between.
      LabtoolsCommands.refreshHbmMc(HardwareManager.getSelectedHbmMc(m_projTab));
    }

    @Override
    public boolean isIndeterminate() {
      return false;
    }

    @Override
    public boolean showProgressBarImmediately() {
      return false;
    }
  }

}
