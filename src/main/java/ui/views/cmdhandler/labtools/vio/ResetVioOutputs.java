/*
 * Resets the VIO outputs of the selected VIO vector as a background task behind a progress dialog
 * that the user cannot cancel. run checks hasValidVioCore, blocks redisplay of the Probes view,
 * then starts the task. runTask resolves the VIO vector from the current selection and passes it
 * to LabtoolsCommands.resetVioOutputs. endTask lifts the redisplay block that run set.
 */
package ui.views.cmdhandler.labtools.vio;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class ResetVioOutputs extends VioCommandHandler {
  private static final String TITLE = "Reset VIO Outputs"; //$NON-NLS-1$
  
  public ResetVioOutputs(ProjectTab projTab) {
    super(projTab);
  }
  
  /**
   * Always true; the VIO core check is deferred to run, which starts nothing when that check
   * fails.
   */
  public boolean canRun() {
    return true;
  }

  public void run() {
    if (hasValidVioCore()) {
      LongTask task = new ResetVioOutputsTask();
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      // The redisplay block must be set before the task starts and is cleared only by endTask, so
      // the two calls belong together.
      m_projTab.getProbesView().setBlockRedisplay(true);
      dlg.startLongTask();
    }
  }
  
  /* From IHandler */
  public String getHandlerName() {
    return "ResetVioOutputs"; //$NON-NLS-1$
  }

  /*******************************************************************************
   * The class that resets VIO outputs.
   */
  private class ResetVioOutputsTask extends MsgLongTask {
    private static final String m_status = "Resetting VIO outputs..."; //$NON-NLS-1$

    /* From MsgLongTask */

    public String getTaskTitle() {
      return PACommandNames.RESET_VIO_OUTPUTS.getCaption(true);
    }

    public String getTaskInitialMessage() {
      return m_status;
    }
    
    public boolean canCancelTask() {
      return false;
    }

    public void runTask() throws CommandFailedException {
      TaskStatus ts = new TaskStatus(m_status);
      ts.setDeterminate(false); // indeterminate
      // The selection is taken as the task runs, through the inherited getSelectedVioVector.
      LabtoolsCommands.resetVioOutputs(getSelectedVioVector(m_projTab.getSelection().getAllSelectedObjects()));
    }

    public void endTask(int completionState) {
      m_projTab.getProbesView().setBlockRedisplay(false);
    }

    public boolean isIndeterminate() {
      return false;
    }
    
    public boolean showProgressBarImmediately() {
      return false;
    }

  }
}
