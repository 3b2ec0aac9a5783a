/*
 * Command handler that runs an update of the selected DDR memory controller inside a progress
 * dialog. canShow stores the selection in m_ddrmc and canRun delegates to it. run re-checks before
 * starting the task, whose runTask calls update on the stored controller.
 */
package ui.views.cmdhandler.labtools.ddrmc;

import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class UpdateDDRMC extends ProjectCommandHandler {

  /**
   * Filled by canShow and read by the inner task; null means no controller is selected.
   */
  private HardwareDdrMc m_ddrmc;

  public UpdateDDRMC(ProjectTab projTab) {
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
    if (!canRun()) {
      return;
    }

    if (m_ddrmc != null) {
      // The task does not override endTask, so no view is redrawn after the update.
      LongTask task = new UpdateDdrMcTask();
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      dlg.startLongTask();
    }
  }

  private class UpdateDdrMcTask extends MsgLongTask {
    final static String m_status = "Update DDRMC...";

    @Override
    public String getTaskTitle() {
      return "No Need for Now";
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
        m_ddrmc.update();
      }
    }
  }

  /**
   * @return the handler name
   */
  @Override
  public String getHandlerName() {
    return "UpdateDDRMC";
  }
}
