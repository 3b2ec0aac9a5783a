/*
 * Disconnects the hardware server selected in the project tab. run may warn that waveform windows
 * will close; the user can turn this warning off through the CONFIRM_CLOSE_WAVEFORMS preference.
 * It then saves dashboard waveforms and TSM files and runs CloseServerTask under a non-cancellable
 * progress dialog. The task closes the server by its name and then asks the SIO scans view to
 * select a new row.
 */
package ui.views.cmdhandler.labtools;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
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

public class CloseServer extends ProjectCommandHandler {
  private class CloseServerTask extends MsgLongTask {
    static final String m_status = "Disconnecting from server...";
    private HardwareServer m_server;

    public CloseServerTask(HardwareServer server) {
      m_server = server;
    }

    @Override
    public String getTaskTitle() {
      return PACommandNames.CLOSE_SERVER.getCaption(true);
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
      LabtoolsCommands.closeServer(m_server.getVcseServerName());
    }
    
    public void endTask(int state) {
    	// Runs for every end state, including failure, and does not call the base endTask.
    	m_projTab.getSioScansView().selectNewRow();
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

  public CloseServer(ProjectTab tab) {
    super(tab);
  }

  public boolean canRun() {
    // Enabled and shown only while a server is selected; canShow reuses this check.
    return HardwareManager.getSelectedServer(m_projTab) != null;
  }

  public boolean canShow() {
    return canRun();
  }

  public void run() {
    HardwareServer server = HardwareManager.getSelectedServer(m_projTab);
    if (server != null) {
    	
    	// The warning appears only when waveform windows would be lost and the preference is still
    	// on; haveWaveformsToSave is evaluated first here.
    	if (HardwareDashboardView.haveWaveformsToSave(m_projTab) &&
    			UserPreferences.sharedInstance().getPreference("CONFIRM_CLOSE_WAVEFORMS", true)) {
    		String tip = "Closing the server will cause one or more waveform windows to close. " +
    				"If you want to save the ILA data in these waveform windows, click Cancel, then use the Tcl command write_hw_ila_data. " +
    				"OK to close server?";
    		// The dialog receives the same preference key the condition above reads.
    		DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(m_projTab.getTopLevelFrame(), 
    				3, tip, "CONFIRM_CLOSE_WAVEFORMS", PACommandNames.CLOSE_SERVER.getCaption(true), false, PAResourceAtoD.CloseServer_CLOSING_SERVER_WILL_CAUSE_ONE);
    		dlg.showDialog();
    		// Cancel returns before anything is saved or closed, so the server stays connected.
    		if (!dlg.isOK())
    			return; // user hit Cancel
    	}
    	
    	// The cast requires a ProgramDebugWorkspace; saving runs on this thread and finishes
    	// before the close task is created.
    	ProgramDebugWorkspace workspace = (ProgramDebugWorkspace)m_projTab.getWorkspace();
    	workspace.saveHardwareDashboardWaveformsAndTsmFiles();
    	
      LongTask task = new CloseServerTask(server); 
      ProgressDialog pDlg = new ProgressDialog(m_mainWindow, task);
      pDlg.startLongTask();
    }
  }

  public String getHandlerName() {
    return "CloseServer";
  }
}
