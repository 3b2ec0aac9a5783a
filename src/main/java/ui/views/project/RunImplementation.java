/*
 * Handles the command that launches the project's current implementation run, building on the
 * shared launch logic inherited from RunRun. run() first requires a writable project and a current
 * implementation run. It may then ask about debug setup, and in partial-reconfiguration projects
 * it checks partition configurations. In RTL mode it also handles stale module references and
 * stale or failed parent runs before launching. Parent runs that must be reset are deleted by
 * resetAndRun, which launches from the deletion's end callback; otherwise control passes straight
 * to the inherited run().
 */
package ui.views.project;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ui.data.chipscope.DebugCoreMgr;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.experiment.ExpRun;
import ui.dlg.debug.AlertSetupDebugDialog;
import ui.dlg.experiment.DeleteRunsTask;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.ipcmds;
import ui.project.Design;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;

/**
 * The command handler for running project implementation runs.
 */
public class RunImplementation extends RunRun {

	/**
	 * Constructs the handler object.
	 *
	 * @param projTab	a project tab
	 */
	public RunImplementation(ProjectTab projTab) {
		super(projTab);
	}

	/**
	 * A launch needs the inherited checks to pass and the project to be in neither pin-planning
	 * nor IP-only mode. Gate-level projects need no synthesis run; other projects need a current
	 * synthesis run that is not running.
	 */
	protected boolean canRun() {
		if (!super.canRun()) {
			return false;
		}

		if (m_project.isPinPlanningMode() || m_project.isIPOnly()) {
			return false;
		}

		if (m_project.isGateLevelMode()) {
			return true;
		}

		ExpRun run = m_project.getCurrSynthRun();
		return run != null && !run.isRunning();
	}

	public boolean canShow() {
		return !m_project.isPinPlanningMode() &&
				!m_project.isDiskless() &&
				!m_project.isIPOnly() &&
				!HSystem.isSystemViewMode() &&
				!HSystem.isLabtoolsStandaloneMode();
	}

	public CommandName getCommand() {
		return PACommandNames.RUN_IMPLEMENTATION;
	}

	/**
	 * Nothing is launched when the background progress check returns true. A null list is treated
	 * as empty, which launches at once. Otherwise the launch waits in endTask until DeleteRunsTask
	 * finishes.
	 */
	private void resetAndRun(ArrayList<ExpRun> resetRuns) {
		if (m_projTab.checkBackgroundProgressBar()) return;
		LongTask.EndTask endTask = new LongTask.EndTask() {
			public void endTask(int status) {
				// RunImplementation.super reaches the inherited run() rather than this class's
				// override, so the checks in run() are not repeated. This call happens whatever
				// status the deletion reports.
				RunImplementation.super.run();
			}
		};
		if (resetRuns == null) {
			resetRuns = new ArrayList<ExpRun>();
		}
		if (resetRuns.size() > 0) {
			DeleteRunsTask.deleteRuns(m_mainWindow, m_project, resetRuns, true, endTask);
		} else {
			super.run();
		}
	}

	/**
	 * Skip opening run properties dialog for the run.
	 * @param yesno if "true", skip the run properties dialog.
	 */
	public void skipEditLaunchOption(boolean yesno) {
		m_skipEdit = yesno;
	}

	public void run() {
		if (!m_projTab.checkReadOnlyProject())
			return;
		
		// m_run is set here for the inherited launch and for the stale-run checks below.
		m_run = m_project.getCurrImplRun();
		if (m_run == null) {
			return;
		}

		m_onlyRMBlockRuns = false;

		/* Check if need to prompt for debug insertion */
		Design design = m_projTab.getDesign();
		if (!design.isEmpty() && design.isSynthesized()) {
			DebugCoreMgr debugMgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
			if (debugMgr.needSetupDebug(m_projTab, m_projTab.getNetlist())) {
				// The alert appears only when the flow debug mode parameter equals "enable",
				// ignoring case, and the preference is true. If the dialog is not confirmed, the
				// launch is abandoned.
				if (canShowAlertSetupDebugDialog() && UserPreferences.sharedInstance().getPreference("SKIP_RUN_SETUP_DEBUG", true)) {
					String title = "Launch Implementation Run";
					AlertSetupDebugDialog dlg = new AlertSetupDebugDialog(m_projTab, title, 1);
					dlg.showDialog();
					if (!dlg.isOK()) {
						return;
					}
				}
			}
		}

		if (!checkPartitionConfiguration()) {
			return;
		}

		if (m_project.isRTLMode()) {
			final ArrayList<ExpRun> resetRuns;
			
			StringVector reason = new StringVector();
			if (m_project.getRSBMgr() != null && m_project.getRSBMgr().hasUpgradeableModuleRefs(reason)) {
				final int checkModuleRefConfMode = m_project.getRunMgr().checkForStaleModuleReference(m_projTab, m_run);
				// A result of 0 from the stale module reference check updates the IP catalog
				// before the launch continues.
				if (checkModuleRefConfMode == 0) {
					ipcmds.updateStaleIPCatalog();
				}
			}

			final ExpRun currSynth = m_project.getCurrSynthRun();
			int resetStaleParentRunsOption = m_project.getRunMgr().checkStaleParentRun(m_projTab, m_run);
			// Option 2 abandons the launch. Any value other than -1 means the stale dialog was
			// shown. Option 0 also adds the stale parent runs to the failed parent runs being
			// reset.
			if (resetStaleParentRunsOption == 2) {
				return;
			}
			if (resetStaleParentRunsOption != -1) {
				m_staleDialogDisplayed = true;
			}
			resetRuns = m_project.getRunMgr().getFailedStaleRuns(null, m_run.getFailedParentRuns(), 
					(resetStaleParentRunsOption == 0) ? m_run.getStaleParentRuns() : null);
			if (currSynth.isDone()) {
				if (resetRuns != null) {
					if (resetStaleParentRunsOption == 0) {
						// The reset-and-launch is queued on the Swing event thread, but only if
						// the synthesis command is registered; otherwise nothing is launched.
						if (m_projTab.findCommand(PACommandNames.RUN_SYNTHESIS) != null) {
							SwingUtilities.invokeLater(() -> resetAndRun(resetRuns));
						}
					} else {
						resetAndRun(resetRuns);
					}
				} else {
					resetAndRun(resetRuns);
				}
			} else {
				String msg = "There is no netlist available. OK to launch synthesis first? " +
						"Implementation will automatically start when synthesis completes.";
				int reply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg,
						"Missing Synthesis Results", 2, 3);
				// A reply of 0 confirms, and the launch goes ahead with whatever runs need
				// resetting.
				if (reply == 0) {
					resetAndRun(resetRuns);
				}
			}
		} else {
			// Projects not in RTL mode skip all stale-run handling.
			super.run();
		}
	}

	private boolean canShowAlertSetupDebugDialog() {
		String conf = ParamMgr.getFlowMarkDebugMode();
		return "enable".equalsIgnoreCase(conf);
	}

	public String getHandlerName() {
		return "RunImplementation";
	}

	@Override
	protected ArrayList<ExpRun> getRuns() {
		ArrayList<ExpRun> selRuns = new ArrayList<ExpRun>();
		ExpRun r = getRun();
		if (r == null) return selRuns;
		selRuns.add(r);
		if (ParamMgr.isPRFlow() && m_project.isPRFlow()) {
			ArrayList<ExpRun> childRuns = r.getChildRuns(m_project);
			selRuns.addAll(childRuns);
		}
		return selRuns;
	}

	/**
	 * Shows a message for the first implementation run that has info but no valid configuration,
	 * then returns false. Projects not in the PR flow always pass.
	 */
	private boolean checkPartitionConfiguration() {
		if (! m_project.isPRFlow()) return true;

		for (ExpRun run : getRuns()) {
			if (run.isImplementation() && run.getInfo() != null) {
				if (! Strings.isValid(run.getInfo().getConfiguration())) {
					// check if we have PR Shell(Abstract Shell) supported.
					boolean abstractShellMode = false;
					if (m_project.isAbstractShellSupported()) {
						ExpRun psRun = run.getParentImplRun();
						if (psRun != null && psRun.isAbstractShellMode()) {
							abstractShellMode = true;
						}
					}
					// With block containers enabled, the configuration check is skipped in
					// abstract shell mode and for runs that are not child implementation runs.
					if (ParamMgr.isBlockContainerEnabled() && (abstractShellMode || !run.isChildImplRun())) {
						continue; // skip partition configuration warning for this run
					}
					// else show warning
					String msg = "Configuration is not set to implementation run " + run.getName() +   
							". Use " + PACommandNames.PARTIAL_RECONFIGURATION_WIZARD.getCaption(true) + " to attach configurations.";
					HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Invalid Partition Configuration", 1);
					return false;
				}
			}
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see ui.views.project.RunRun#getRun()
	 */
	@Override
	protected ExpRun getRun() {
		// Returns null when no project is set, which getRuns turns into an empty list.
		return m_project != null ? m_project.getCurrImplRun() : null;
	}

	/*
	 * (non-Javadoc)
	 * @see ui.views.project.RunRun#getRunCaption()
	 */
	@Override
	protected String getRunCaption() {
		return "Implementation";
	}

}
