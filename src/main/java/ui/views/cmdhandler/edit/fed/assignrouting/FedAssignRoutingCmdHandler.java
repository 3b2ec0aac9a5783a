/*
 * Commits routing that the user has picked in the device view's assign-routing mode. getStatus
 * pulls a net, an InstTerm, a RouteSolder list and a RouteSolderVectorVector from the editor and
 * returns an error text: either the fixed empty-node message or the FedCmds validation result.
 * _run shows that text and stops. Otherwise it fetches the info again with the true flag, asks for
 * confirmation and the mark-fixed choice, leaves assign-routing mode, clears the selection, and
 * runs assignRouting in a LongTask that reselects the net only on success.
 */
package ui.views.cmdhandler.edit.fed.assignrouting;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.data.ahier.AHNet;
import ui.data.common.TaskStatus;
import ui.data.device.collection.RouteSolderVectorVector;
import ui.data.netlist.InstTerm;
import ui.data.physdb.RouteSolder;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.editing.assignrouting.dialog.FedAssignRoutingConfirmDialog;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;

public class FedAssignRoutingCmdHandler extends FloorplanCommandHandler
{  
  /**
   * Returned by getStatus when the editor reports no nodes; _run treats any status that passes
   * Strings.isValid as an error.
   */
  private final static String EMPTY_NODE_LIST_MSG = "Unable to Assign Routing because no nodes have been selected. "
    + "Please select a valid set of nodes.";
  
  public FedAssignRoutingCmdHandler(FloorplanTab floorplanTab)
  {
    super(floorplanTab);
  }
  
  public boolean canRun()
  {
    return m_baseTab.hasProject();
  }
  
  public boolean canShow()
  {
    if (!FedUtils.canShowEditCommand(this, false, true, false))
      return false;
    
    DeviceView dv = (DeviceView) getActiveView();
    return dv.isAssignRoutingMode();
  }

  public String getHandlerName()
  {
    return "FedAssignRoutingCmdHandler";
  }
  
  public void run()
  {
    _run();
  }
  
  public static String getStatus(FloorplanTab fpTab)
  {
    // Fetched here with false; _run fetches again with true for the actual assignment, so the
    // validated lists and the assigned lists come from two separate calls.
    Quadruplet<AHNet, InstTerm, ArrayList<RouteSolder>, RouteSolderVectorVector> info = 
      fpTab.getActiveDeviceView(true).getFedEditor().getAssignRoutingInfo(false);
    
    if (info.getObj3().isEmpty())
      return EMPTY_NODE_LIST_MSG;
    
    // Only the net and the node list are validated; the InstTerm and the fourth element are not
    // passed.
    return fpTab.getFedCmds().validateAssignRouting(info.getObj1(), info.getObj3());
  }

  private void _run()
  {
    String status = getStatus(m_fpTab);
    if (Strings.isValid(status))
    {
      HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), status, 
        "Assign Routing", JOptionPane.ERROR_MESSAGE);
      return;
    }
    
    final Quadruplet<AHNet, InstTerm, ArrayList<RouteSolder>, RouteSolderVectorVector> info = 
      m_fpTab.getActiveDeviceView(true).getFedEditor().getAssignRoutingInfo(true);
    
    FedAssignRoutingConfirmDialog msgDialog = new FedAssignRoutingConfirmDialog(m_fpTab, info);
    msgDialog.showDialog();
    if (msgDialog.isCancel())
      return;
    
    // The mark-fixed choice is held in a final local because the anonymous task below reads it
    // after the dialog is gone.
    final boolean isMarkFixed = msgDialog.isMarkFixed();
    
    final FedEditor editor = m_fpTab.getActiveDeviceView(true).getFedEditor();
    // The mode is left and the selection cleared before the task starts, so a failed or cancelled
    // assignment does not put the editor back into assign-routing mode.
    editor.exitAssignedRoutingMode();
    
    FedUtils.clearSelection(m_projTab, false);
    
    LongTask task = new LongTask()
    {
      public String getTaskTitle()
      {
        return "Assign Routing";
      }

      public String getTaskInitialMessage()
      {
        return "Assigning routing...";
      }

      public boolean canCancelTask()
      {
        return false;
      }

      public void runTask() throws CommandFailedException
      {          
        m_fpTab.getFedCmds().assignRouting(info.getObj1(), info.getObj2(), info.getObj3(), isMarkFixed);
      }
      
      public void endTask(int state)
      {
        //if cancelled or failed don't do anything
        if (state != TaskStatus.DONE) {
          return;
        }
        
        // The net is re-added to the selection on the Swing event thread, only after a DONE state.
        SwingUtilities.invokeLater(() -> { editor.m_floorplan.getSelection().add(info.getObj1(), editor.m_fpTab); });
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
}
