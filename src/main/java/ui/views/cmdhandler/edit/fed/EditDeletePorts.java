/*
 * Deletes the selected ports after a confirmation prompt, and hides the command when every
 * selected port is a partition pin. The ports are collected by taking the terminal of each
 * selected Signal. That list drives the partition-pin test, the FED legality check and the
 * deletion itself, and it is rebuilt from the selection each time. The deletion runs in a
 * non-cancellable, indeterminate long task through a progress dialog.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditDeletePorts extends FloorplanCommandHandler
{
  public EditDeletePorts(FloorplanTab fpTab)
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

    // The partition-pin test comes first, so a selection made only of partition pins never reaches
    // the FED legality check.
    if (_isPartitionPins())
      return false;

    if (!m_fpTab.getFloorplan().getSelection().containsSelectableOfType(RDISelectableType.PORT, true))
      return false;

    if (!m_fpTab.getFedCmds().canDeletePorts(_getAllPorts()))
      return false;

    return canRun();
  }

  protected void run()
  {
    // run only forwards to the private implementation, which holds the prompt and the task.
    _run();
  }

  private void _run()
  {
    // The prompt counts all selected objects: one object gives "port?", and more give "ports?".
    String msg = "Are you sure you want to delete " + Strings.wordifyNumber(_getNumSelected(), false) + " port";
    msg += ((_getNumSelected() == 1) ? "?" : "s?");
    int answer = HOptionPane.showConfirmDialog(m_fpTab.getTopLevelFrame(), msg, "Port Delete",
                                               JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    // Only an explicit Yes continues with deletion; No or closing the dialog cancels.
    if (answer != JOptionPane.YES_OPTION)
      return;

    LongTask task = new LongTask() {

      public String getTaskTitle()
      {
        return "Delete Ports";
      }

      public String getTaskInitialMessage()
      {
        return "Deleting ports...";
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
        // The ports are collected again after the confirmation, from whatever is selected when the
        // task runs.
        m_fpTab.getFedCmds().deletePorts(_getAllPorts());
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
    return "DeletePorts";
  }

  private int _getNumSelected()
  {
    return m_fpTab.getFloorplan().getSelection().getNumOfObjects();
  }

  private ArrayList<Terminal> _getAllPorts()
  {
    // The initial capacity is the full selection count, which is an upper bound because only
    // Signal objects contribute a terminal.
    ArrayList<Terminal> terminals = new ArrayList<Terminal>(_getNumSelected());
    Collection<Selectable> sels = m_fpTab.getFloorplan().getSelection().getSelectionList();
    for (Selectable sel : sels) {
      // Each selected Signal contributes its terminal, and any other selected object is skipped.
      if (sel instanceof Signal)
        terminals.add(((Signal) sel).getTerminal());
    }
    return terminals;
  }

  // True when every selected port is a partition pin.
  private boolean _isPartitionPins()
  {
    // When no port is selected the result is false, so this test never hides the command on its
    // own.
    if (!m_fpTab.getFloorplan().getSelection().containsSelectableOfType(RDISelectableType.PORT, true))
      return false;
    ArrayList<Terminal> terminals = _getAllPorts();
    // If no selected object is a Signal, the list is empty, the loop does nothing and the method
    // returns true.
    for (Terminal terminal : terminals) {
      if (!m_fpTab.getFloorplan().getPartitionPinMgr().isPartitionPin(terminal))
        return false;
    }
    return true;
  }
}
