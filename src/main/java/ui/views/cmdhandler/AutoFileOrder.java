/*
 * Reorders the files of the current source file set through DesignCommands.autoFileOrder, inside a
 * progress dialog that cannot be cancelled. The command shows only in RTL mode when the hierarchy
 * is not auto-updated. It is enabled when a current source set exists, its top module name is
 * valid, and the project has sources.
 */
package ui.views.cmdhandler;

import ui.cmd.DesignCommands;
import ui.data.design.FileSet;
import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class AutoFileOrder extends ProjectCommandHandler {

	public AutoFileOrder(ProjectTab tab) {
		super(tab);
	}
	
	@Override
	public String getHandlerName() {
		return "AutoFileOrder";
	}
	
	@Override
	public boolean canRun() {
		// With no current source set there is no top module to check, so the command is disabled.
		FileSet srcSet = m_projTab.getProject().getFileMgr().getCurrSrcSet();
		if (srcSet == null)
			return false;
		ElaborateOptions opts = srcSet.getOptions();
		String name = opts.getTopModule();
		return Strings.isValid(name) && m_project.hasSources();
	}

	@Override
	public boolean canShow() {
		return m_project.isRTLMode() && !m_project.isAutoUpdateHierarchy();
	}

	@Override
	public void run() {
		// The reorder runs only when checkReadOnlyProject returns true.
		if (m_projTab.checkReadOnlyProject()) {
			reorder();
		}
	}

	private void reorder() {
		LongTask task = new LongTask() {

			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public String getTaskInitialMessage() {
				return "Analyzing files. Please wait...";
			}

			@Override
			public String getTaskTitle() {
				return PACommandNames.AUTO_FILE_ORDER.getCaption(true);
			}

			@Override
			public boolean isIndeterminate() {
				return true;
			}

			@Override
			public void runTask() throws CommandFailedException {
				// The source set is fetched again when the task runs and is skipped if it has
				// become null since canRun.
				FileSet fileSet = m_project.getFileMgr().getCurrSrcSet();
				if (fileSet != null)
					DesignCommands.autoFileOrder(m_project, fileSet, true);
			}

			// No follow-up work is done after the reorder, whatever the final state is.
			@Override
			public void endTask(int state) {
			}

			@Override
			public boolean showProgressBarImmediately() {
				return false;
			}

			
		};
		ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
		dlg.startLongTask();
	}

}
