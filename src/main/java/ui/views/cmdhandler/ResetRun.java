/*
 * Resets the project's current synthesis run or current implementation run, chosen by the
 * constructor flag. It does this by opening a DeleteRunsDialog in RESET mode for that single run.
 * canRun requires the run to exist and report canReset(). canShow hides the synthesis variant
 * outside RTL mode. runInTask runs the command whenever canRunCommand allows it.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;

import ui.data.experiment.ExpRun;
import ui.dlg.experiment.DeleteRunsDialog;
import ui.frmwork.cmd.CommandName;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

/**
 * Handles resetting the current synthesis or implementation run; only one run is affected at a time
 */
public class ResetRun extends ProjectCommandHandler {

	/**
	 * True selects the current synthesis run; false selects the current implementation run.
	 */
	private boolean m_isSynthRun;
	
	public ResetRun(ProjectTab tab, boolean synthRun) {
		super(tab);
		m_isSynthRun = synthRun;
	}

	@Override
	protected boolean canRun() {
		return getRun() != null && getRun().canReset();
	}

	@Override
	public boolean canShow() {
		// The implementation variant is always shown; the synthesis variant is shown only in RTL
		// mode.
		return (m_isSynthRun && m_project.isRTLMode()) ||
			   (!m_isSynthRun);
	}

	@Override
	protected void run() {
		// Proceeds only when checkReadOnlyProject returns true; otherwise nothing is shown.
		if (m_projTab.checkReadOnlyProject()) {
			ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
			ExpRun run = getRun();
			// If there is no current run, no dialog is opened.
			if (run != null) {
				runs.add(run);
	        	DeleteRunsDialog dlg = new DeleteRunsDialog(m_projTab, DeleteRunsDialog.Action.RESET, runs);
	        	dlg.showDialog();
			}
		}
	}
	
	private ExpRun getRun() {
		// Returns the current run of the selected kind, or null when the project has none.
		if (m_isSynthRun && m_project.getCurrSynthRun() != null)
			return m_project.getCurrSynthRun();
		else if (!m_isSynthRun && m_project.getCurrImplRun() != null)
			return m_project.getCurrImplRun();
		return null;
	}
	
	@Override
	public void runInTask(CommandName cmd, DesignTask task) {
		// Ignores the cmd and task arguments and runs only when canRunCommand allows it.
		if (canRunCommand())
			runCommand();
	}

	@Override
	public String getHandlerName() {
		return "ResetRun";
	}
}
