/*
 * One handler class serves both the connect and the disconnect command, chosen by a flag fixed at
 * construction. canShow applies different selection rules in each mode: connecting needs at least
 * two objects, including a net that FedUtils can find, while disconnecting needs only pins or
 * ports. run wraps the matching FED command in a non-cancellable, indeterminate long task shown
 * through a progress dialog, and titles it by whether pins, ports or both are selected. The net
 * and the pin and terminal lists are never stored; they are read from the current selection each
 * time they are needed.
 */
package ui.views.cmdhandler.edit.fed;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.ahier.AHNet;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.device.view.fed.utils.FedUtils;

public class EditConnectPinsAndPorts extends FloorplanCommandHandler
{
  /**
   * True for the connect command and false for disconnect; it is set once in the constructor.
   */
  private boolean m_isConnect;

  public EditConnectPinsAndPorts(FloorplanTab fpTab, boolean isConnect)
  {
    super(fpTab);
    m_isConnect = isConnect;
  }

  public boolean canRun()
  {
    return m_baseTab.hasProject();
  }

  public boolean canShow()
  {
    if (!FedUtils.canShowEditCommand(this, true, false, true))
      return false;

    if (m_isConnect) {
      // Two objects is the minimum for a connection, for example one net plus one pin.
      if (getFloorplan().getSelection().getNumOfObjects() < 2)
        return false;

      ArrayList<RDISelectableType> types = new ArrayList<RDISelectableType>(4);
      types.add(RDISelectableType.INST_TERM);
      types.add(RDISelectableType.TERMINAL);
      types.add(RDISelectableType.PORT);
      // Nets are accepted only in connect mode, where the net is the target that the pins and
      // ports are joined to.
      types.add(RDISelectableType.NET);
      if (!getFloorplan().getSelection().containsSelectableOfTypes(types, false, true))
        return false;

      // Ensure a net can be found and the pins and ports can be connected.
      if (_getNet() == null)
        return false;
      if (!m_fpTab.getFedCmds().canConnectPinsOrPorts(_getNet(), _getAllInstTerms(),
                                                      _getAllTerminals()))
        return false;
    }
    else {
      ArrayList<RDISelectableType> types = new ArrayList<RDISelectableType>(3);
      types.add(RDISelectableType.INST_TERM);
      types.add(RDISelectableType.TERMINAL);
      types.add(RDISelectableType.PORT);
      if (!getFloorplan().getSelection().containsSelectableOfTypes(types, false, true))
        return false;

      if (!m_fpTab.getFedCmds().canUnconnectPinsOrPorts(_getAllInstTerms(),
                                                        _getAllTerminals()))
        return false;
    }

    return canRun();
  }

  protected void run()
  {
    // These flags are computed once before the task starts and captured by the anonymous task.
    // With pins only the title reads "Connect Pins", with ports only it reads "Connect Ports".
    final boolean hasPins = !_getAllInstTerms().isEmpty();
    final boolean hasPorts = !_getAllTerminals().isEmpty();

    if (m_isConnect) {
      LongTask task = new LongTask() {
        public String getTaskTitle()
        {
          return (hasPins && hasPorts) ? "Connect Pins and& Ports" : hasPins ? "Connect Pins" : "Connect Ports";
        }
        public String getTaskInitialMessage()
        {
          return (hasPins && hasPorts) ? "Connecting pins and ports..." :
                 hasPins ? "Connecting pins..." : "Connecting ports...";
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
          // The net and both lists are read from the selection when the task runs, not when run
          // was called.
          m_fpTab.getFedCmds().connectPinsOrPorts(_getNet(), _getAllInstTerms(),
                                                  _getAllTerminals(), true);
        }
        public void endTask(int state)
        {
        }
      };

      ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task);
      dlg.startLongTask();
    }
    else {
      LongTask task = new LongTask() {
        public String getTaskTitle()
        {
          return (hasPins && hasPorts) ? "Disconnect Cell Pins and Ports" :
                  hasPins ? "Disconnect Cell Pins" : "Disconnect Ports";
        }
        public String getTaskInitialMessage()
        {
          return (hasPins && hasPorts) ? "Disconnecting Cell Pins and Ports" :
                  hasPins ? "Disconnecting Cell Pins" : "Disconnecting Ports";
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
          // The floorplan's ECO flag stays set only for the duration of the disconnect; endTask
          // clears it and ignores the end state it is given.
          m_fpTab.getFloorplan().setECO(true);
          m_fpTab.getFedCmds().unconnectPinsOrPorts(_getAllInstTerms(), _getAllTerminals(), true);
        }
        public void endTask(int state)
        {
          m_fpTab.getFloorplan().setECO(false);
        }
      };

      ProgressDialog dlg = new ProgressDialog(m_baseTab.getTopLevelFrame(), task);
      dlg.startLongTask();
    }
  }

  public String getHandlerName()
  {
    return "Connect/Disconnect Pins/Ports";
  }

  private AHNet _getNet()
  {
    // The false flag is passed through to FedUtils unchanged, and a null result hides the connect
    // command.
    return FedUtils.getSelectedNet(getSelection(), false);
  }

  private ArrayList<InstTerm> _getAllInstTerms()
  {
    return FedUtils.getSelectedInstTerms(getFloorplan());
  }

  private ArrayList<Terminal> _getAllTerminals()
  {
    return FedUtils.getSelectedTerminals(getFloorplan().getSelection());
  }
}
