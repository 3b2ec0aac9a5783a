/*
 * Floorplan command that unroutes the selected nets, net proxies and instance terminals (pins).
 * canShow gates the menu entry on the edit-command check, on a selection holding one of those
 * kinds, and on a FedCmds check for each kind that is present. run asks for confirmation and then
 * runs the three unroute calls in a LongTask driven by a ProgressDialog. Each private helper reads
 * the current floorplan selection on every call rather than caching it, so the counts, the unroute
 * calls and the reselection in endTask each see whatever is selected when they run.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.data.RDISelectableType;
import ui.data.ahier.AHNet;
import ui.data.netlist.InstTerm;
import ui.data.physdb.NetProxy;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditUnroute extends FloorplanCommandHandler
{
  public EditUnroute(FloorplanTab fpTab)
  {
    super(fpTab);
  }
  
  public boolean canRun()
  {
    return m_baseTab.hasProject();
  }

  public boolean canShow()
  {
    if (!FedUtils.canShowEditCommand(this, true, false, false))
      return false;
    
    // The entry appears only if the selection holds a net or net proxy, or else an instance
    // terminal; the boolean arguments are passed unchanged to the selection's own matching rules.
    if (!getFloorplan().getSelection().containsSelectableOfTypes(RDISelectableType.NET, RDISelectableType.NET_PROXY, false, true) &&
        !getFloorplan().getSelection().containsSelectableOfType(RDISelectableType.INST_TERM, true))
      return false;
    
    // Each kind is checked only when it is present, so an empty kind never hides the command,
    // while any one non-empty kind that cannot be unrouted does.
    ArrayList<AHNet> nets = _getAllSelectedNets();
    if (!nets.isEmpty() && !m_fpTab.getFedCmds().canUnrouteNets(nets))
      return false;
    
    ArrayList<NetProxy> netProxies = _getAllSelectedNetProxies();
    if (!netProxies.isEmpty() && !m_fpTab.getFedCmds().canUnrouteNetProxies(netProxies))
      return false;
      
    ArrayList<InstTerm> instTerms = _getAllSelectedInstTerms();;
    if (!instTerms.isEmpty() && !m_fpTab.getFedCmds().canUnroutePins(instTerms))
      return false;
    
    return canRun();
  }

  protected void run()
  {
    // The count sums all three kinds, but the noun depends on pins alone: 2 nets plus 1 pin gives
    // num 3 and the prompt asks about three pins.
    int num = _getNumSelected();
    boolean hasInstTerms = _hasInstTerms();
    int answer;
    if (hasInstTerms) {
      String msg = "Are you sure you want to unroute " + Strings.wordifyNumber(num, false) + " pin";
      // Only a count of exactly 1 takes the singular noun; zero and every larger count take the
      // plural.
      msg += ((num == 1) ? "?" : "s?");
      answer = HOptionPane.showConfirmDialog(m_fpTab.getTopLevelFrame(), msg, "Unroute",
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    } else {
      String msg = "Are you sure you want to unroute " + Strings.wordifyNumber(num, false) + " net";
      msg += ((num == 1) ? "?" : "s?");
      answer = HOptionPane.showConfirmDialog(m_fpTab.getTopLevelFrame(), msg, "Unroute",
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    }
    
    // Only an explicit Yes goes on to unroute; closing the dialog stops here.
    if( answer != JOptionPane.YES_OPTION )
      return;

    LongTask task = new LongTask()
    {
      public String getTaskTitle()
      {
        return "Unroute";
      }

      public String getTaskInitialMessage()
      {
        return "Unrouting...";
      }

      public boolean canCancelTask()
      {
        return false;
      }

      public void runTask() throws CommandFailedException
      {
        // All three calls run even when a list is empty, in the order nets, net proxies, pins; a
        // CommandFailedException from one skips the calls after it.
        m_fpTab.getFedCmds().unrouteNets(_getAllSelectedNets());
        m_fpTab.getFedCmds().unrouteNetProxies(_getAllSelectedNetProxies());
        m_fpTab.getFedCmds().unroutePins(_getAllSelectedInstTerms());
      }
      
      public void endTask(int state)
      {
        // The selection is read again after the task, whatever state is passed in, and each
        // non-empty kind is handed back to the selection's replace.
        ArrayList<AHNet> nets = _getAllSelectedNets();
        if (!nets.isEmpty())
          getFloorplan().getSelection().replace(nets.iterator(), m_fpTab);
        ArrayList<NetProxy> netProxies = _getAllSelectedNetProxies();
        if (!netProxies.isEmpty())
          getFloorplan().getSelection().replace(netProxies.iterator(), m_fpTab);
        ArrayList<InstTerm> instTerms = _getAllSelectedInstTerms();
        if (!instTerms.isEmpty())
          getFloorplan().getSelection().replace(instTerms.iterator(), m_fpTab);
      }

      public boolean isIndeterminate()
      {
        return true;
      }

      public boolean showProgressBarImmediately()
      {
        return true;
      }
    };
    
    ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task);
    dlg.startLongTask();
  }

  public String getHandlerName()
  {
    return "Unroute";
  }

  private boolean _hasInstTerms()
  {
    return _getAllSelectedInstTerms().size() != 0;
  }

  private int _getNumSelected()
  {
    return _getAllSelectedNets().size() + _getAllSelectedNetProxies().size() + _getAllSelectedInstTerms().size();
  }
  
  private ArrayList<AHNet> _getAllSelectedNets()
  {
    return FedUtils.getSelectedNets(getFloorplan().getSelection(), null);
  }

  private ArrayList<NetProxy> _getAllSelectedNetProxies()
  {
    return FedUtils.getSelectedNetProxies(getFloorplan().getSelection());
  }

  private ArrayList<InstTerm> _getAllSelectedInstTerms()
  {
    // Unlike the other two helpers, pins are collected from the floorplan itself rather than from
    // its selection object.
    return FedUtils.getSelectedInstTerms(getFloorplan());
  }
}
