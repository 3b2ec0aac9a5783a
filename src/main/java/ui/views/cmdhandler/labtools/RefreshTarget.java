package ui.views.cmdhandler.labtools;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

/**
 * RefreshTarget Hardware Manager class is responsible for perform a refresh
 * operation.
 */
public class RefreshTarget extends ProjectCommandHandler
{
  /**
   * Constructor.
   */
  public RefreshTarget(ProjectTab tab)
  { 
    super(tab);
  }
    
  /**
   * @see ui.views.cmdhandler.PACommandHandler#canRun()
   */
  public boolean canRun()
  {
    HardwareTarget target = HardwareManager.getSelectedTarget(m_projTab);
    // Only an opened target can be refreshed, and the menu item is hidden otherwise.
    return (target != null && target.isOpened());
  }
  
  /**
   * @see ui.views.cmdhandler.PACommandHandler#canShow()
   */
  public boolean canShow()
  {
    return canRun();
  }

  /**
   * Refresh target execute action. Runs the refresh of the selected target
   * as a long task.
   */
  public void run()
  {
    if (!canRun())
    {
      // bail out if unauthorized
      return;
    }
    LongTask task = new RefreshTargetTask();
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
    return "RefreshTarget";
  } 

  private class RefreshTargetTask extends MsgLongTask
  {
    final static String m_status = "Refreshing target...";
    
    /**
     * @see ui.frmwork.Task#getTaskTitle()
     */
    public String getTaskTitle()
    {
      return PACommandNames.REFRESH_TARGET.getCaption(true);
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
     
      // Send command to Labtools to refresh the HW target specified.
      LabtoolsCommands.refreshTarget( HardwareManager.getSelectedTarget(m_projTab).getName() );
    }
  
    /**
     * @see ui.frmwork.LongTask#endTask()
     */
    public void endTask(int state)
    {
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
  
  } // end RefreshTargetTask()
} // end public class RefreshTarget
