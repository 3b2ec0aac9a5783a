package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.design.SrcFile;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Base of the commands that act on the selected composite source files (IP, block designs, DSP
 * models): collects the files and runs {@link #executeTask} on them in a long task with a message
 * listener, then calls {@link #endExecuteTask} with the end state.
 */
public abstract class CompositeBaseCommandHandler extends BaseCommandHandler {

	public CompositeBaseCommandHandler(ProjectTab projectTab) {
		super(projectTab);
	}

	/** Does the work on the given files; runs in the long task. */
	protected abstract void executeTask(Project project, ArrayList<SrcFile> srcFiles) throws CommandFailedException;

	/** Message shown while the task runs. */
	protected abstract String getTaskInitMsg();

	/** Title of the task's progress and message dialogs. */
	protected abstract String getTaskTitle();

	/**
	 * Called once the task ended, with its end state (a TaskStatus value); nothing to do by default.
	 */
	protected void endExecuteTask(int state) {
	}

	/** Shown when at least one composite source file is selected. */
	@Override
	public boolean canShow() {
		return !getSrcFiles().isEmpty();
	}

	@Override
	public boolean canRun() {
		return canShowCommand();
	}

	@Override
	public void run() {
		if (!m_projTab.checkReadOnlyProject())
			return;
		ArrayList<SrcFile> srcFiles = getSrcFiles();
		// The selection is read again here, because it can differ from when canShow ran. With no
		// composite file left, no task starts.
		if (!srcFiles.isEmpty())
			startLongTask(srcFiles);
	}

	/** The composite source files among the selected objects, in selection order. */
	protected ArrayList<SrcFile> getSrcFiles() {
		ArrayList<SrcFile> srcFiles = new ArrayList<SrcFile>();
		SelectionMgr sel = m_projTab.getSelection();
		Collection<Selectable> objs = sel.getAllSelectedObjects();
		for (Selectable obj : objs) {
			// Only composite SrcFile objects are kept; other selected objects are skipped.
			if (obj instanceof SrcFile && ((SrcFile) obj).isCompositeFile())
				srcFiles.add((SrcFile) obj);
		}
		return srcFiles;
	}

	/** Runs {@link #executeTask} on the files in a long task behind a progress dialog. */
	protected void startLongTask(final ArrayList<SrcFile> srcFiles) {
		// Copied into a final local so that the anonymous task can use it.
		final Project project = m_project;
		MsgLongTask task = new MsgLongTask(m_projTab) {
			@Override
			public String getTaskTitle() {
				return CompositeBaseCommandHandler.this.getTaskTitle();
			}

			@Override
			public String getTaskInitialMessage() {
				return getTaskInitMsg();
			}

			@Override
			public void runTask() throws CommandFailedException {
				// The base class setup runs first, then the subclass work.
				super.runTask();
				executeTask(project, srcFiles);
			}
		};
		// The listener, not runTask, calls endExecuteTask, so it gets the task's end state.
		task.addTaskListener(new LongTask.TaskListener() {
			public void taskEnded(int state) {
				endExecuteTask(state);
			}
		});
		new ProgressDialog(m_mainWindow, task).startLongTask();
	}
}
