/*
 * Uses BootDevice's device lookup and run flow but starts a different task. That task calls
 * bootFrCfgmem with false on the resolved device, which its status text describes as issuing a
 * JSTART and clearing the FPGA configuration. No device refresh or follow-up step is done
 * afterwards.
 */
package ui.views.cmdhandler.labtools;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class ClearDeviceConfig extends BootDevice {

  private class ClearConfigTask extends MsgLongTask {
    private final static String m_status = "Issue a JSTART command and clear FPGA device configuration";

    /**
     * Unlike BootTask, no tab is passed to the superclass constructor.
     */
    public ClearConfigTask() {
    }

    @Override
    public String getTaskTitle() {
      return "";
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
    public boolean showProgressBarImmediately() {
    	return false;
    }
    
    @Override
    public boolean isIndeterminate() {
    	return false;
    }
    
    @Override
    public void runTask() throws CommandFailedException {
      TaskStatus ts = new TaskStatus(m_status);
      ts.setDeterminate(false);
      // m_device is the outer BootDevice field, set by run just before _startLongTask creates this
      // task.
      LabtoolsCommands.bootFrCfgmem(m_device, false);
    }
    
    /**
     * Overridden with an empty body, so neither the base end handling nor any ILA scheduling runs.
     */
    @Override
    public void endTask(int state) {
    }
  }

  public ClearDeviceConfig(ProjectTab tab) {
    super(tab);
  }

  protected void _startLongTask() {
  	LongTask task = new ClearConfigTask();
  	ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
  	dlg.startLongTask();
  }

  public String getHandlerName() {
      return "ClearDeviceConfig";
  }
}
