/*
 * Refreshes VIO inputs, or with the two-argument constructor both sides, as a background task
 * behind a progress dialog that the user cannot cancel. run checks hasValidVioCore and blocks
 * Probes view redisplay before starting the task. runTask picks the refresh command from
 * m_updateBoth and applies it to the VIO vector taken from the current selection. endTask removes
 * the redisplay block again.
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

public class RefreshVioInputs extends VioCommandHandler {
  
  /**
   * Chooses refreshVioBoth when true and refreshVioInputs when false; the one-argument constructor
   * sets it to false.
   */
  private boolean m_updateBoth;
  
  public RefreshVioInputs(ProjectTab projTab) {
    super(projTab);
    m_updateBoth = false;
  }
  
  public RefreshVioInputs(ProjectTab projTab, boolean bUpdateBoth) {
    super(projTab);
    m_updateBoth = bUpdateBoth;
  }
  
  public boolean canRun() {
    return true;
  }

  public void run() {
    if (hasValidVioCore()) {
      LongTask task = new RefreshVioTask();
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      // Redisplay is blocked before the task starts and is released only in endTask, so these
      // calls must stay paired.
      m_projTab.getProbesView().setBlockRedisplay(true);
      dlg.startLongTask();
    }
  }
  
  /* From IHandler */
  public String getHandlerName() {
    return "RefreshVioInputs"; //$NON-NLS-1$
  }

  /*******************************************************************************
   * The class that refreshes VIO inputs.
   */
  private class RefreshVioTask extends MsgLongTask {
    private static final String m_status = "Refreshing VIO inputs..."; //$NON-NLS-1$

    /* From MsgLongTask */

    public String getTaskTitle() {
      return PACommandNames.REFRESH_VIO_INPUTS.getCaption(true);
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
      // The selection is read when the task runs rather than when the handler is built, so it
      // reflects what is selected once the dialog starts.
      if (m_updateBoth) {
        LabtoolsCommands.refreshVioBoth(getSelectedVioVector(m_projTab.getSelection().getAllSelectedObjects()));
      }
      else {
        LabtoolsCommands.refreshVioInputs(getSelectedVioVector(m_projTab.getSelection().getAllSelectedObjects()));
      }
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
