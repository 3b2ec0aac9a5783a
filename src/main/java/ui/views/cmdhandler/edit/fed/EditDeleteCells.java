/*
 * Offers deletion of the selected cell instances when the FED commands allow it, asks the user to
 * confirm, and then deletes them inside a non-cancellable long task shown in a progress dialog.
 * The instance list is rebuilt from the floorplan selection both for the canShow test and again
 * when the task runs.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditDeleteCells extends FloorplanCommandHandler
{
  public EditDeleteCells(FloorplanTab fpTab)
  {
    super(fpTab);
  }

  public boolean canRun()
  {
    return m_baseTab.hasProject();
  }

  public boolean canShow()
  {
    if (!FedUtils.canShowEditCommand(this, true, false, true))
      return false;

    if (!m_fpTab.getFloorplan().getSelection().containsSelectableOfType(RDISelectableType.INSTANCE, true))
      return false;

    if (!m_fpTab.getFedCmds().canDeleteCells(_getAllInstances()))
      return false;

    return canRun();
  }

  protected void run()
  {
    // The count covers every selected object, not only instances. With one object the prompt ends
    // "cell?", and with three it ends "cells?".
    String msg = "Are you sure you want to delete " + Strings.wordifyNumber(_getNumSelected(), false) + " cell";
    msg += ((_getNumSelected() == 1) ? "?" : "s?");
    int answer = HOptionPane.showConfirmDialog(m_fpTab.getTopLevelFrame(), msg, "Cell Deletion",
                                               JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    // Only an explicit Yes proceeds; No or closing the dialog cancels the deletion.
    if (answer != JOptionPane.YES_OPTION)
      return;

    LongTask task = new LongTask() {

      public String getTaskTitle()
      {
        return "Delete Cells";
      }

      public String getTaskInitialMessage()
      {
        return "Deleting cells...";
      }

      public boolean canCancelTask()
      {
        return false;
      }

      public boolean isIndeterminate()
      {
        return true;
      }

      public boolean showProgressBarImmediately()
      {
        return false;
      }

      public void runTask() throws CommandFailedException
      {
        // The instances are gathered again here, after the confirmation, from whatever is selected
        // at that moment.
        m_fpTab.getFedCmds().deleteCells(_getAllInstances());
      }

      public void endTask(int state)
      {
      }

    };

    ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task);
    dlg.startLongTask();
  }

  public String getHandlerName()
  {
    return "DeleteCells";
  }

  private int _getNumSelected()
  {
    // Counts all selected objects of any type, and this count drives the wording of the prompt.
    return m_fpTab.getFloorplan().getSelection().getNumOfObjects();
  }

  private ArrayList<Instance> _getAllInstances()
  {
    // Narrows the selection to its instances through FedUtils; this list feeds both the legality
    // check and the deletion.
    return FedUtils.getSelectedInstances(m_fpTab.getFloorplan().getSelection());
  }
}
