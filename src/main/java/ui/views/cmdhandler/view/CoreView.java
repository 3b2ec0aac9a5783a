/*
 * Handles the IP catalog command in RTL-mode projects. run() loads the core catalog in a
 * background task behind a progress dialog, then opens the core view once loading ends.
 * initialize() preloads the same catalog with the same false flag but opens nothing. Both paths
 * call IPMgr.loadCoreCatalog with the shared task status from CommandsProcessor. The nested
 * CreateIPCatalog task carries the project tab from run() into its runTask and endTask callbacks.
 */
package ui.views.cmdhandler.view;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.coregen.IPMgr;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandName;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.DesignTask;

public class CoreView extends ProjectCommandHandler {
	public CoreView(ProjectTab projTab) { super(projTab); }
	
	public boolean canRun() { return m_project.isRTLMode(); }
	/**
	 * Uses the same RTL-mode rule as canRun, but also hides the command in labtools standalone
	 * mode.
	 */
	public boolean canShow() { return m_project.isRTLMode() && !HSystem.isLabtoolsStandaloneMode(); }
	public boolean canShowInTask(DesignTask task) { return canRun(); }
	public void run() {
		CreateIPCatalog task = new CreateIPCatalog(m_projTab);
        ProgressDialog pdlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
        pdlg.startLongTask();
    }
    /**
     * The command name and task arguments are ignored; the command runs only when canRunCommand
     * allows it.
     */
    public void runInTask(CommandName cmd, DesignTask task) {
		if (canRunCommand()) {
			runCommand();
		}
	}
	public boolean requiresTcl() { return true; }
	public String getHandlerName() { return "CoreView"; }
	public boolean shouldInitializeInWorkerThread() { return true; }
	public void initialize() {
	    // Skips catalog preloading entirely when HSystem.isFrankOrPdmMode() is true.
	    if (HSystem.isFrankOrPdmMode()) return;
		if(m_projTab != null && m_projTab.getProject() != null) {
			// Bus definitions are requested only after loadCoreCatalog reports success and the
			// project has an IPMgr; the returned value is not kept here.
			if( IPMgr.loadCoreCatalog(m_projTab.getProject(),CommandsProcessor.getTaskStatus(),false) ) {
			   if( m_projTab.getProject().getIPMgr() != null ) {
		            m_projTab.getProject().getIPMgr().getAllBusDef();
			   }
			}
		}
	}
	/** Nested Task class for CreateIPCatalog. */
	public static class CreateIPCatalog extends MsgLongTask {
		private ProjectTab m_projTab;

		public CreateIPCatalog(ProjectTab projTab) {
			super();
			m_projTab = projTab;
		}
		
	    public void endTask(int state)  {
			IPMgr ipMgr = m_projTab.getProject().getIPMgr();
			// A canceled task, or a catalog that did not load, leaves the workspace unchanged, so
			// no core view is added.
			if(!ipMgr.isCatalogLoaded() || (state == TaskStatus.CANCELED))
				return;
			m_projTab.getWorkspace().addCoreView();
	    }
	
	    public String getTaskInitialMessage() { return "Opening IP catalog..."; }
	    
	    public String getTaskTitle() { return PACommandNames.CORE_GEN.getCaption(true); }
	    
	    public void runTask() throws CommandFailedException {
	        IPMgr.loadCoreCatalog(m_projTab.getProject(),CommandsProcessor.getTaskStatus(), false);
	    }
	}
}
