/*
 * Closes the hardware target selected in the project tab, but only when that target is opened. run
 * may warn that waveform windows will close, controlled by the CONFIRM_CLOSE_WAVEFORMS preference.
 * It then saves dashboard waveforms and TSM files and runs CloseTargetTask under a non-cancellable
 * progress dialog. The task closes the target through its handle and keeps the base end handling.
 */
package ui.views.cmdhandler.labtools;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.message.cmd.MsgLongTask;
import ui.views.workspace.ProgramDebugWorkspace;

public class CloseTarget extends ProjectCommandHandler
{
  /**
   * Unlike CloseServerTask, endTask is not overridden, so only the base behaviour runs when
   * closing ends.
   */
  private class CloseTargetTask extends MsgLongTask {
    static final String m_status = "Closing target...";
    private HardwareTarget m_target;

    public CloseTargetTask(HardwareTarget target) {
      m_target = target;
    }

    @Override
    public String getTaskTitle() {
      return PACommandNames.CLOSE_TARGET.getCaption(true);
    }

    @Override
    public String getTaskInitialMessage() {
      return m_status;
    }

    @Override
    public boolean canCancelTask() {
      return false;
    }

    public void runTask() throws CommandFailedException {
      TaskStatus ts = new TaskStatus(m_status);
      ts.setDeterminate(false);
      // The target is closed by its handle, not by name.
      LabtoolsCommands.closeTarget(m_target.getHandle());
    }

    @Override
    public boolean isIndeterminate() {
      return false;
    }

    @Override
    public boolean showProgressBarImmediately() {
      return false;
    }
  };

  public CloseTarget(ProjectTab tab) {
    super(tab);
  }

  public boolean canRun() {
    HardwareTarget target = HardwareManager.getSelectedTarget(m_projTab);
    // A selected but unopened target disables the command, so run only sees opened targets.
    return  target != null &&  target.isOpened();
  }

  public boolean canShow() {
    return canRun();
  }

  public void run() {
    HardwareTarget target = HardwareManager.getSelectedTarget(m_projTab);
    if (target != null) {
    	
    	// The preference is tested first, so haveWaveformsToSave is not called at all when the
    	// warning has been turned off.
    	if (UserPreferences.sharedInstance().getPreference("CONFIRM_CLOSE_WAVEFORMS", true) && HardwareDashboardView.haveWaveformsToSave(m_projTab)) {
    		String tip = "Closing the target will cause one or more waveform windows to close. " +
    				"If you want to save the ILA data in these waveform windows, click Cancel, then use the Tcl command write_hw_ila_data. " +
    				"OK to close target?";
    		DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(m_projTab.getTopLevelFrame(), 
    				3, tip, "CONFIRM_CLOSE_WAVEFORMS", PACommandNames.CLOSE_TARGET.getCaption(true), false, PAResourceAtoD.CloseTarget_CLOSING_TARGET_WILL_CAUSE_ONE);
    		dlg.showDialog();
    		// Cancel returns before saving or closing, leaving the target open.
    		if (!dlg.isOK())
    			return; // user hit Cancel
    	}
    	
      // The cast requires a ProgramDebugWorkspace; waveforms and TSM files are saved before the
      // close task is created, while the target is still open.
      ProgramDebugWorkspace workspace = (ProgramDebugWorkspace) m_projTab.getWorkspace();
      workspace.saveHardwareDashboardWaveformsAndTsmFiles();
      
      LongTask task = new CloseTargetTask(target); 
      ProgressDialog pDlg = new ProgressDialog(m_mainWindow, task);
      pDlg.startLongTask();
    }
  }

  public String getHandlerName() {
      return "CloseTarget";
  }


}
