/*
 * Deletes the selected nets and net proxies after a confirmation prompt, running the deletion in a
 * non-cancellable long task with a progress dialog. canShow requires at least one net or net proxy
 * in the selection and asks the FED commands to approve each non-empty group on its own. The task
 * then removes the nets first and the proxies second. Both lists are rebuilt from the current
 * selection whenever they are needed.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.data.RDISelectableType;
import ui.data.ahier.AHNet;
import ui.data.physdb.NetProxy;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditDeleteNets extends FloorplanCommandHandler
{
  public EditDeleteNets(FloorplanTab fpTab)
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

    // Either type is enough to pass, so a selection made only of net proxies gets through this
    // test.
    if (!getFloorplan().getSelection().containsSelectableOfTypes(RDISelectableType.NET,
                  RDISelectableType.NET_PROXY, false, true))
      return false;

    ArrayList<AHNet> nets = _getAllSelectedNets();
    // An empty group is not checked, so a selection holding only proxies is judged by the proxy
    // test alone, and the reverse holds for nets.
    if (!nets.isEmpty() && !m_fpTab.getFedCmds().canDeleteNets(nets))
      return false;

    ArrayList<NetProxy> netProxies = _getAllSelectedNetProxies();
    if (!netProxies.isEmpty() && !m_fpTab.getFedCmds().canDeleteNetProxies(netProxies))
        return false;

    return canRun();
  }

  protected void run()
  {
    // The total counts every selected object, so two nets and one proxy give a prompt about three
    // nets.
    String msg = "Are you sure you want to delete " + Strings.wordifyNumber(_getNumSelected(), false) + " net";
    msg += ((_getNumSelected() == 1) ? "?" : "s?");
    int answer = HOptionPane.showConfirmDialog(m_fpTab.getTopLevelFrame(), msg, "Delete",
                                               JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    // Only an explicit Yes proceeds; No or dismissing the dialog cancels.
    if (answer != JOptionPane.YES_OPTION)
      return;

    LongTask task = new LongTask() {

      public String getTaskTitle()
      {
        return "Delete Nets";
      }

      public String getTaskInitialMessage()
      {
        return "Deleting nets...";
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
        // Both delete calls run even when one of the lists is empty, and the nets are deleted
        // before the proxies.
        m_fpTab.getFedCmds().deleteNets(_getAllSelectedNets());
        m_fpTab.getFedCmds().deleteNetProxies(_getAllSelectedNetProxies());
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
    return "DeleteNets";
  }

  private int _getNumSelected()
  {
    return m_fpTab.getFloorplan().getSelection().getNumOfObjects();
  }

  private ArrayList<AHNet> _getAllSelectedNets()
  {
    // The null second argument is passed straight to FedUtils.
    return FedUtils.getSelectedNets(m_fpTab.getFloorplan().getSelection(), null);
  }

  private ArrayList<NetProxy> _getAllSelectedNetProxies()
  {
    return FedUtils.getSelectedNetProxies(getFloorplan().getSelection());
  }
}
