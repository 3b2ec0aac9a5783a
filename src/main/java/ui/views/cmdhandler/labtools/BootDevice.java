/*
 * Boots the hardware device selected in the project tab from its configuration memory. canRun and
 * canShow store the selected device in m_device. run looks it up again, falls back to the current
 * device, and calls _startLongTask. BootTask calls bootFrCfgmem with true, refreshes the device,
 * and on success schedules ILA monitoring. Subclasses keep this lookup and override _startLongTask
 * to run a different task on the same m_device.
 */
package ui.views.cmdhandler.labtools;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class BootDevice extends ProjectCommandHandler {

    private class BootTask extends MsgLongTask {
      private final static String m_status = "Booting device ";

      public BootTask() {
        super(m_projTab.getPlanAheadTab());
      }

      @Override
      public String getTaskTitle() {
        return PACommandNames.BOOT_DEVICE.getCaption(true);
      }

      @Override
      public String getTaskInitialMessage() {
        return m_status;
      }
      
      @Override
      public boolean canCancelTask() {
      	return false;
      }
      
      @Override
      public void runTask() throws CommandFailedException {
        super.runTask();
        TaskStatus ts = new TaskStatus(m_status);
        ts.setDeterminate(false);
        // The true argument selects the boot behaviour; ClearDeviceConfig passes false through the
        // same call.
        LabtoolsCommands.bootFrCfgmem(m_device, true);
        // The device is refreshed after booting so its shown state matches the hardware before
        // endTask runs.
        LabtoolsCommands.refreshDevice(m_device, true);
      }
      
      @Override
      public void endTask(int state) {
      	super.endTask(state);
      	// ILA monitoring is scheduled only when the task completed; failures leave monitoring
      	// untouched.
      	if (state == TaskStatus.DONE)
      		LaunchProgramFpga.scheduleIlaMonitorForDevice(m_projTab);
      }
      
      @Override
      public boolean isIndeterminate() {
      	return false;
      }
      
      @Override
      public boolean showProgressBarImmediately() {
      	return false;
      }
    }

  /**
   * Shared with subclass tasks, which read it while running; every canRun, canShow and run call
   * overwrites it with the latest lookup.
   */
  protected HardwareDevice m_device;

  public BootDevice(ProjectTab tab) {
    super(tab);
  }

  public boolean canRun() {
    m_device = HardwareManager.getSelectedDevice(m_projTab);
    return m_device != null;
  }
  
  public boolean canShow() {
    m_device = HardwareManager.getSelectedDevice(m_projTab);
    return m_device != null;
  }

  public void run() {
  	// canRun already requires a selected device, so the current-device fallback and the error
  	// dialog below apply only if the selection changes between the two lookups.
  	if (!canRun())
  		return;
  	
  	m_device = HardwareManager.getSelectedDevice(m_projTab);
  	if (m_device == null)
  		m_device = HardwareManager.getCurrentDevice();
  	
  	if (m_device == null) {
	    String msg = "Cannot locate a valid programmable device";
	    HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "No programmable device", HOptionPane.ERROR_MESSAGE);
  		return;
  	} 

  	if (m_device != null)
  		_startLongTask();
  }

  /**
   * Override point: subclasses replace the task while keeping the device resolution done in run.
   */
  protected void _startLongTask() {
  	LongTask task = new BootTask();
  	ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
  	dlg.startLongTask();
  }

  public String getHandlerName() {
      return "BootDevice";
  }
}
