/*
 * Runs a list of Tcl build commands for the project's VSI systems inside a progress dialog that
 * cannot be cancelled. run first checks that the project has VSI system files and warns and stops
 * if it has none. It then hands an anonymous MsgLongTask to a ProgressDialog. That task opens a
 * source command on the shared CommandsProcessor, runs each command in order, and closes the
 * source command in endTask. Subclasses change only getBuildName and getTclCommands, which also
 * set the dialog texts.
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

/**
 * Builds the software contexts, the HLS and the AIE projects of the project's VSI systems, in this
 * order, in one long task. Subclasses build one of the parts.
 */
public class BuildVsiAll extends ProjectCommandHandler {

	public BuildVsiAll(ProjectTab tab) {
		super(tab);
	}

	@Override
	protected boolean canRun(){
		return canShow();
	}

	@Override
	public boolean canShow() {
		// Starts as true so that, outside a SystemTab, showing depends on the system view mode
		// alone.
		boolean isVsiSystem = true;
		if (m_projTab != null && m_projTab instanceof SystemTab)
			isVsiSystem =  ((SystemTab) m_projTab).getSystem().isVsiSystem();
		return HSystem.isSystemViewMode() && isVsiSystem;
	}

	@Override
	public String getHandlerName() {
		return "BuildVsiAll";
	}

	/** What is built, as in "Build ..." and "Building ...". */
	protected String getBuildName() {
		return "All";
	}

	/** The Tcl commands run one after the other. */
	protected String[] getTclCommands() {
		return new String[] { "vsi::build_sw_context", "vsi::build_hls_projects", "vsi::build_aie_projects" };
	}

	@Override
	protected void run() {
		ArrayList<SrcFile> systems = m_projTab.getProject().getFileMgr().getVsiSystemFiles();
		final String title = "Build " + getBuildName();
		if (systems.size() == 0) {
			HOptionPane.showMessageDialog(m_projTab.getMainWindow(), "There are no systems in this project", title, HOptionPane.WARNING_MESSAGE);
			return;
		}
		// The array is fetched once, before the task starts, so the task runs whatever the
		// subclass returns.
		final String[] cmds = getTclCommands();
		LongTask task = new MsgLongTask() {
			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public String getTaskInitialMessage() {
				return "Building " + getBuildName() + "...";
			}

			@Override
			public String getTaskTitle() {
				return title;
			}

			@Override
			public void endTask(int state) {
				// Closes the source command that runTask opened, before the base end handling
				// runs.
				CommandsProcessor.sharedInstance().finishSourceCommand();
				super.endTask(state);
			}

			@Override
			public void runTask() throws CommandFailedException {
				super.runTask();
				CommandsProcessor.sharedInstance().startSourceCommand();
				// A CommandFailedException from one command leaves runTask, so the commands after
				// it are skipped.
				for (String cmd : cmds)
					CommandsProcessor.sharedInstance().execTclCommand(cmd);
			}
		};
		new ProgressDialog(m_projTab.getTopLevelFrame(), task).startLongTask();
	}
}
