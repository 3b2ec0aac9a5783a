/*
 * Opens the external editor for each given source file that has a composite file. executeTask
 * receives the project and the file list, and the remaining overrides supply the handler name, the
 * task's initial message and a title taken from the command-name caption.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;

import ui.data.common.TaskStatus;
import ui.data.design.CompositeExt;
import ui.data.design.SrcFile;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.views.ProjectTab;

public class LaunchSysgenDSP extends CompositeBaseCommandHandler {

	public LaunchSysgenDSP(ProjectTab projectTab) {
		super(projectTab);
	}

	@Override
	public String getHandlerName() {
		return "LaunchSysgenDSP";
	}

	@Override
	protected String getTaskInitMsg() {
		return "Launching System Generator for DSP...";
	}

	@Override
	protected String getTaskTitle() {
		return PACommandNames.LAUNCH_SYSGEN_DSP.getCaption(true);
	}

	@Override
	protected void executeTask(Project p,
			ArrayList<SrcFile> srcFiles) throws CommandFailedException {
		for (SrcFile file : srcFiles) {
			CompositeExt ext = file.getCompositeFile();
			// Files with no composite file are skipped without any message, and each launch gets
			// its own new TaskStatus rather than sharing one across files.
			if (ext != null) {
				TaskStatus ts = new TaskStatus("Launching external editor");
				ext.launchExternalEditor(ts);
			}
		}
	}
}
