/*
 * Refreshes the selected hardware server after closing any of its targets that are open. run
 * collects the names of the opened targets, asks the user to confirm closing them, and saves the
 * dashboard waveforms unless another long task is running. It then starts a RefreshServerTask
 * under a ProgressDialog. That task closes each listed target by name and then refreshes the
 * server by its server name. The probes view is blocked from redisplaying before the task starts
 * and is unblocked again in the task's endTask.
 */
package ui.views.cmdhandler.labtools;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetIter;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.message.cmd.MsgLongTask;
import ui.views.workspace.ProgramDebugWorkspace;

public class RefreshServer extends ProjectCommandHandler
{
  /**
   * Constructor.
   */
  public RefreshServer(ProjectTab tab)
  {
    super(tab);
  }
  
  /**
   * @see ui.views.cmdhandler.PACommandHandler#canRun()
   */
  public boolean canRun()
  {
    return (HardwareManager.getSelectedServer(m_projTab) != null);
  }
  
  /**
   * @see ui.views.cmdhandler.PACommandHandler#canShow()
   */
  public boolean canShow()
  {
    return canRun();
  }

  /**
   * @see ui.frmwork.Runnable#run()
   */
  public void run()
  {
    // run checks canRun again because the selection may have changed since the command was
    // enabled.
    if (!canRun())
    {
      // bail out if unauthorized
      return;
    }

    // if any targets are opened, notify the user that the targets will be closed by this
    StringBuilder builder = new StringBuilder();

    HardwareServer server = HardwareManager.getSelectedServer(m_projTab);

    // Each opened target name is followed by one space, so two open targets "a" and "b" give "a b
    // ". An empty string means no target is open, and then the confirmation and waveform saving
    // are skipped.
    HardwareTargetIter iter = server.createTargetIter();
    while (iter.hasNext())
    {
      HardwareTarget target = iter.next();

      if (target.isOpened())
      {
        builder.append(target.getName()).append(" ");
      }
    }

    String openTargets = builder.toString();
    if (!openTargets.isEmpty())
    {
      String msg = "Refreshing the server will close the target(s): " + openTargets;
      // The extra warning is added only when dashboards hold waveforms that could be saved. The
      // text uses <br> tags, so the dialog is expected to render it as HTML.
      if (HardwareDashboardView.haveWaveformsToSave(m_projTab)) {
       	msg += "<br>Closing the target will cause one or more waveform windows to close.  "
       			+ "<br><br>If you want to save the ILA data in these waveform windows, click Cancel, "
       			+ "<br>then use the Tcl command write_hw_ila_data.  ";
      }
      msg += "<br><br>"+"Click 'OK' to close the target(s) or Cancel to abort.";

      int answer = HOptionPane.showConfirmDialog(m_mainWindow, msg,
                                                 "Refresh Server: OK to Close Target(s)",
                                                 2, 3);

      // Any answer other than 0 returns before anything is saved, closed or refreshed.
      if (answer != 0)
      {
        return;
      }
      
      // save any waveforms
      if( HSystem.checkLongTaskRunning( m_projTab.getTopLevelFrame() ) ) {
        // a long task is still running: do not continue.
      	return;
      }
      else {
      	( (ProgramDebugWorkspace)m_projTab.getWorkspace() ).saveHardwareDashboardWaveformsAndTsmFiles();
      }
    }

    // The task receives the server and the open-target list as they were when run was called. It
    // does not read the selection again.
    LongTask task = new RefreshServerTask( server, openTargets );
    ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
    // don't redisplay the probes view while the refresh is underway
    m_projTab.getProbesView().setBlockRedisplay(true);
    dlg.startLongTask();
  }

  /**
   * @see ui.frmwork.Nameable#getHandlerName()
   */
  public String getHandlerName()
  {
    return "RefreshServer";
  }

  /**
   * RefreshServerTask does the blocking work in runTask and cannot be cancelled. Its endTask only
   * re-enables probes view redisplays and does not call super.endTask.
   */
  private class RefreshServerTask extends MsgLongTask
  {
    final static String m_status = "Refreshing server...";

    private HardwareServer m_server;
    /**
     * This list is built by run with a trailing space. It is empty when no target was open.
     */
    private String m_openTargets;  // space separated list

    public RefreshServerTask(HardwareServer server, String openTargets)
    {
      m_server = server;
      m_openTargets = openTargets;
    }

    /**
     * @see ui.frmwork.Task#getTaskTitle()
     */
    public String getTaskTitle()
    {
      return PACommandNames.REFRESH_SERVER.getCaption(true);
    }

    /**
     * @see ui.frmwork.LongTask#getTaskInitialMessage()
     */
    public String getTaskInitialMessage()
    {
      return m_status;
    }

    /**
     * @see ui.frmwork.LongTask#canCancelTask()
     */
    public boolean canCancelTask()
    {
      return false;
    }

    /**
     * @see ui.frmwork.LongTask#runTask()
     */
    public void runTask()
      throws CommandFailedException
    {
      TaskStatus ts = new TaskStatus(m_status);
      ts.setDeterminate(false);

      // close open targets
      if (Strings.isValid(m_openTargets))
      {
        // split(" ") drops trailing empty strings, so "a b " yields just "a" and "b". This closes
        // each open target before the server refresh.
        for (String targetName : m_openTargets.split(" "))
        {
          LabtoolsCommands.closeTarget(targetName);
        }
      }
      
      // Send command to Labtools to refresh the HW server specified
      LabtoolsCommands.refreshServer(m_server.getVcseServerName());
    }

    /**
     * @see ui.frmwork.LongTask#endTask()
     */
    public void endTask(int state)
    {
      // This undoes the setBlockRedisplay(true) call that run makes before starting the task.
      m_projTab.getProbesView().setBlockRedisplay(false);
    }

    /**
     * @see ui.frmwork.LongTask#isIndeterminate()
     */
    public boolean isIndeterminate()
    {
      return false;
    }
    
    /**
     * @return false, the progress bar is not shown immediately
     */
    @Override
    public boolean showProgressBarImmediately()
    {
      return false;
    }
  } // end RefreshServerTask()
} // end public class RefreshServer
