/*
 * Floorplan command that removes routing from all nets after a Yes/No prompt. canShow requires
 * HSystem.isGuiArchitectMode, the edit-command check and FedCmds.canUnrouteAll before the project
 * check. run builds the LongTask first but starts it through a ProgressDialog only after the user
 * answers Yes.
 */
package ui.views.cmdhandler.edit.fed;

import javax.swing.JOptionPane;

import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditUnrouteAll extends FloorplanCommandHandler
{
  public EditUnrouteAll(FloorplanTab fpTab)
  {
    super(fpTab);
  }
  
  public boolean canRun()
  {
    return m_baseTab.hasProject();
  }

  public boolean canShow()
  {
    if (!HSystem.isGuiArchitectMode())
      return false;
    
    if (!FedUtils.canShowEditCommand(this, false, false, true))
      return false;
    
    if (!m_fpTab.getFedCmds().canUnrouteAll())
      return false;
    
    return canRun();
  }

  protected void run()
  {
    LongTask task = new LongTask()
    {
      public String getTaskTitle()
      {
        return "Unroute All";
      }

      public String getTaskInitialMessage()
      {
        return "Unroute all...";
      }

      public boolean canCancelTask()
      {
        return false;
      }

      public void runTask() throws CommandFailedException
      {
        m_fpTab.getFedCmds().unrouteAll();
      }
      
      // No selection is read or restored after the task, whatever its state.
      public void endTask(int state)
      {
      }

      public boolean isIndeterminate()
      {
        return true;
      }

      public boolean showProgressBarImmediately()
      {
        // The progress bar is not forced to appear at once, unlike the selection-based unroute.
        return false;
      }
    };

    String msg = "Are you sure you want to unroute all nets?";
    int answer = HOptionPane.showConfirmDialog(m_fpTab.getTopLevelFrame(), msg, "Unroute All",
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    
    // Only Yes proceeds; closing the dialog cancels.
    if( answer != JOptionPane.YES_OPTION )
      return;
    
    ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task);
    dlg.startLongTask();
  }

  public String getHandlerName()
  {
    return "Unroute All";
  }
}
