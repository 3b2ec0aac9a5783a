/*
 * Runs the commit of VIO outputs as a background task behind a progress dialog that the user
 * cannot cancel. run goes on only when hasValidVioCore passes. It then blocks redisplay of the
 * Probes view and starts the task. runTask builds a VIO vector and a probe vector from the current
 * selection and passes both to LabtoolsCommands.commitVioOutputs. endTask lifts the redisplay
 * block, so run and endTask share that flag and must stay paired.
 */
package ui.views.cmdhandler.labtools.vio;

import java.util.Collection;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbeVector;
import ui.data.common.TaskStatus;
import ui.data.labtools.vio.HardwareVioVector;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class CommitVioOutputs extends VioCommandHandler {
  private static final String TITLE = "Commit VIO Outputs"; //$NON-NLS-1$
  
  public CommitVioOutputs(ProjectTab projTab) {
    super(projTab);
  }
  
  /**
   * Always true; the VIO core check happens in run instead, and when it fails run starts no task.
   */
  public boolean canRun() {
    return true;
  }

  public void run() {
    if (hasValidVioCore()) {
      LongTask task = new CommitVioOutputsTask();
      ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
      // The block is set before startLongTask so the view is not redrawn while outputs are being
      // committed; only endTask clears it again.
      m_projTab.getProbesView().setBlockRedisplay(true);
      dlg.startLongTask();
    }
  }
  
  /* From IHandler */
  public String getHandlerName() {
    return "CommitVioOutputs"; //$NON-NLS-1$
  }

  /*******************************************************************************
   * The class that commits VIO outputs.
   */
  private class CommitVioOutputsTask extends MsgLongTask {
    private static final String m_status = "Committing VIO outputs..."; //$NON-NLS-1$

    /* From MsgLongTask */

    public String getTaskTitle() {
      return PACommandNames.COMMIT_VIO_OUTPUTS.getCaption(true);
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
      // The selection is read once so that the VIO vector and the probe vector come from the same
      // set of selected objects.
      Collection<Selectable> selList = m_projTab.getSelection().getAllSelectedObjects();
      HardwareVioVector vioVec = getSelectedVioVector(selList);
      DebugProbeVector probeVec = getSelectedProbeVector(selList);
      LabtoolsCommands.commitVioOutputs(vioVec, probeVec);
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
