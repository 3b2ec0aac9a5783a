/*
 * Builds the AIE projects by running the Tcl command vsi::build_aie_projects inside a progress
 * dialog that cannot be cancelled. It is shown and enabled in system view mode when the tab is not
 * a SystemTab or its system is a VSI system. When the project has no VSI system files, a message
 * is shown instead of starting the task.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.data.design.SrcFile;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.SystemTab;

public class BuildVsiAIE extends ProjectCommandHandler {

	public BuildVsiAIE(ProjectTab tab) {
		super(tab);
	}

	@Override
	protected boolean canRun(){
		return canShow();
	}

	@Override
	public boolean canShow() {
		// Defaults to true, so a tab that is not a SystemTab depends only on system view mode.
		boolean isVsiSystem = true;
		if (m_projTab != null && m_projTab instanceof SystemTab)
			isVsiSystem =  ((SystemTab) m_projTab).getSystem().isVsiSystem();
		return HSystem.isSystemViewMode() && isVsiSystem;
	}

	@Override
	public String getHandlerName() {
		return "BuildVsiAie";
	}

	@Override
	protected void run() {
		ArrayList<SrcFile> platforms = m_projTab.getProject().getFileMgr().getVsiSystemFiles();
		// An empty list of system files gives a message dialog rather than a task.
		if (platforms.size() == 0) {
			String msg = "There are no systems in this project";
			HOptionPane.showMessageDialog(m_projTab.getMainWindow(), msg, "Build AIE", 2);
		} else {
			LongTask task = new MsgLongTask() {
				@Override
				public boolean canCancelTask() {
					return false;
				}

				@Override
				public String getTaskInitialMessage() {
					return "Building AIE...";
				}

				@Override
				public String getTaskTitle() {
					return "Build AIE";
				}

				@Override
				public void endTask(int state) {
					// Finishes the source command opened in runTask before the inherited
					// end-of-task handling runs.
					CommandsProcessor.sharedInstance().finishSourceCommand();
					super.endTask(state);
				}

				@Override
				public void runTask() throws CommandFailedException {
					// The inherited runTask runs first, then a source command is opened around the
					// Tcl call; endTask closes it.
					super.runTask();
					CommandsProcessor.sharedInstance().startSourceCommand();
					String cmd = "vsi::build_aie_projects";
					CommandsProcessor.sharedInstance().execTclCommand(cmd);
				}
			};
			ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
			dlg.startLongTask();
		}
	}
}
