/*
 * Adds a Xilinx part to the SVF target shown in the active view. It first asks the tab to open a
 * target and stops if the user declines. In standalone lab mode it shows a dialog listing the
 * server's known parts. Otherwise it shows a device chooser, and on OK a MsgLongTask under a
 * progress dialog creates the SVF device from the chosen DeviceInfo or Board. When that task
 * finishes successfully, the tab's selection moves to the last device on the target.
 */
package ui.views.cmdhandler.labtools;

import java.util.ArrayList;

import ui.cmd.LabtoolsCommands;
import ui.data.Board;
import ui.data.common.TaskStatus;
import ui.data.device.model.DeviceInfo;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.dlg.common.ProgressDialog;
import ui.dlg.device.dialog.SelectDeviceDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.views.ProgramDebugTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.svf.AddDeviceFromServerDialog;
import ui.views.labtools.svf.SvfTargetView;
import ui.views.message.cmd.MsgLongTask;

/**
 * Command handler for adding a Xilinx part to an SVF Target
 * 
 *
 */
public class AddXilinxDeviceToSVFTarget extends ProjectCommandHandler {

  private ProgramDebugTab     m_debugTab;
  /**
   * Part names from the target's server, fetched on the first standalone run and reused on every
   * later run of this handler instance, so the list is not re-read afterwards.
   */
  private ArrayList<String>   m_parts;

  /**
   * Create a handler
   * 
   * @param tab the parent
   */
  public AddXilinxDeviceToSVFTarget(ProgramDebugTab tab) {
    super(tab);
    m_debugTab = tab;
  }

  @Override
  public boolean canRun() {
    // Enabled only while a current hardware server exists; no target check happens here because
    // run asks for one.
    return HardwareManager.getCurrentServer() != null;
  }

  @Override
  public boolean canShow() {
    return true;
  }

  @Override
  public void run() {
    if (!m_debugTab.promptToOpenTarget())
      return;

    // The cast requires the active view to be an SvfTargetView; any other view type throws
    // ClassCastException here.
    final SvfTargetView view = (SvfTargetView) m_debugTab.getWorkspace().getActiveView();
    if (HSystem.isLabtoolsStandaloneMode()) {
      if (m_parts == null) {
        m_parts = view.getTarget().getServer().getKnownListOfParts();
      }
      AddDeviceFromServerDialog dlg = new AddDeviceFromServerDialog(view, m_parts);
      dlg.showDialog();
    } else {
      final SelectDeviceDialog dlg = new SelectDeviceDialog(m_debugTab.getProject(), m_baseTab.getMainWindow(), null, "Add Xilinx Part");
      dlg.showDialog();

      // A cancelled chooser returns before any task is built, so nothing is added.
      if (!dlg.isOK())
        return;

      MsgLongTask task = new MsgLongTask(m_debugTab.getPlanAheadTab()) {

        @Override
        public String getTaskTitle() {
          return "Add Xilinx Part";
        }

        @Override
        public String getTaskInitialMessage() {
          return "Adding part";
        }

        public void runTask() throws CommandFailedException {
          super.runTask();
          // The selection is read from the dialog when the task runs, which is after the dialog
          // has closed with OK.
          Object selected = dlg.getDeviceChooser().getSelectedPart();
          addDevice(selected, view.getTarget());
        }

        @Override
        public void endTask(int state) {
          super.endTask(state);
          // The newest device is taken to be the last in the target's list, e.g. with three
          // devices the one at index 2 is selected; on a failed task or an empty list the
          // selection is left alone.
          if (state == TaskStatus.DONE) {
            ArrayList<HardwareDevice> arr = view.getTarget().getDevices();
            if (arr.size() > 0) {
              m_debugTab.getSelection().replace(arr.get(arr.size() - 1), this);
            }
          }
        }
      };
      ProgressDialog pdlg = new ProgressDialog(m_debugTab.getMainWindow(), task);
      pdlg.startLongTask();
    }
  }

  private void addDevice(Object selected, HardwareTarget target) {
    // A DeviceInfo is passed on directly and a Board contributes its part; any other object,
    // including null, adds nothing and raises no error.
    if (selected instanceof DeviceInfo) {
      DeviceInfo info = (DeviceInfo) selected;
      LabtoolsCommands.createSvfDevice(target, info);
    } else if (selected instanceof Board) {
      Board board = (Board) selected;
      LabtoolsCommands.createSvfDevice(target, board.getPart());
    }
  }

  public String getHandlerName() {
    return "AddXilinxDeviceToSVFTarget";
  }
}
