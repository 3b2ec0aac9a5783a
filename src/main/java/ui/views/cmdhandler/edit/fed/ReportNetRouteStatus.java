/*
 * Floorplan command that reports the route status of the selected nets and net proxies, then
 * brings the Tcl console forward and tells the user the details are there. canShow needs a net or
 * net proxy in the selection and, for each kind that is present, the matching FedCmds report
 * check. run does both reports in a non-cancellable LongTask with no confirmation prompt, and the
 * follow-up message is queued on the Swing event thread from endTask.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.data.RDISelectableType;
import ui.data.ahier.AHNet;
import ui.data.physdb.NetProxy;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class ReportNetRouteStatus extends FloorplanCommandHandler
{
  public ReportNetRouteStatus(FloorplanTab fpTab)
  {
    super(fpTab);
  }
  
  public boolean canRun()
  {
    return m_baseTab.hasProject();
  }

  public boolean canShow()
  {
    // Unlike EditUnroute, instance terminals alone do not enable this command.
    if (!getFloorplan().getSelection().containsSelectableOfTypes(RDISelectableType.NET, RDISelectableType.NET_PROXY, false, true))
      return false;
    
    ArrayList<AHNet> nets = _getAllSelectedNets();
    if (!nets.isEmpty() && !m_fpTab.getFedCmds().canReportNetsRouteStatus(nets))
      return false;
    
    ArrayList<NetProxy> netProxies = _getAllSelectedNetProxies();
    if (!netProxies.isEmpty() && !m_fpTab.getFedCmds().canReportNetProxiesRouteStatus(netProxies))
      return false;
      
    return canRun();
  }

  protected void run()
  {
    LongTask task = new LongTask()
    {
      public String getTaskTitle()
      {
        return "Report Net Route Status";
      }

      public String getTaskInitialMessage()
      {
        return "Reporting net route status...";
      }

      public boolean canCancelTask()
      {
        return false;
      }

      public void runTask() throws CommandFailedException
      {
        // Both reports run even if one list is empty; a CommandFailedException from the nets
        // report skips the net proxy report.
        m_fpTab.getFedCmds().reportNetsRouteStatus(_getAllSelectedNets());
        m_fpTab.getFedCmds().reportNetProxiesRouteStatus(_getAllSelectedNetProxies());
      }
      
      public void endTask(int state)
      {
        // The console and message box are queued on the event thread and shown whatever state the
        // task ended in.
        SwingUtilities.invokeLater(() -> { 
          m_fpTab.bringTclConsoleToFront();

          String msg = "Please see Tcl Console for details.";
          HOptionPane.showMessageDialog(m_mainWindow, msg, "Net Route Status",
            JOptionPane.INFORMATION_MESSAGE);

        });
      }

      public boolean isIndeterminate()
      {
        return true;
      }

      public boolean showProgressBarImmediately()
      {
        return false;
      }
    };
    
    ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task);
    dlg.startLongTask();
  }

  public String getHandlerName()
  {
    return "ReportNets";
  }

  private ArrayList<AHNet> _getAllSelectedNets()
  {
    // This helper reaches the selection through m_fpTab.getFloorplan(), while the proxy helper
    // uses getFloorplan().
    return FedUtils.getSelectedNets(m_fpTab.getFloorplan().getSelection(), null);
  }

  private ArrayList<NetProxy> _getAllSelectedNetProxies()
  {
    return FedUtils.getSelectedNetProxies(getFloorplan().getSelection());
  }
}
