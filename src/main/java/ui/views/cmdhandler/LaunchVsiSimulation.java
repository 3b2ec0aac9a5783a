/*
 * Launches simulation of the tab's VSI system as a long task that cannot be cancelled. The task
 * makes the system the current design, runs the vsi::launch_simulation Tcl command, and calls
 * finishSourceCommand in endTask before the base end handling. A progress dialog owned by the
 * tab's frame starts the task.
 */
package ui.views.cmdhandler;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.SystemTab;

public class LaunchVsiSimulation extends ProjectCommandHandler {

	private SystemTab m_sysTab;
	
	public LaunchVsiSimulation(SystemTab tab) {
		super(tab);
		m_sysTab = tab;
	}

	@Override
	protected boolean canRun() {
	    return canShow();
	}
	
	@Override
	public boolean canShow() {
		// Shown only in system view mode and only when the tab's system is a VSI system; canRun
		// uses the same test, so the command is never shown and disabled at once.
		return HSystem.isSystemViewMode() && m_sysTab.getSystem().isVsiSystem();
	}

	@Override
	public String getHandlerName() {
		return "LaunchVsiSimulation";
	}

	@Override
	protected void run() {
		LongTask task = new MsgLongTask() {

			@Override
			public String getTaskTitle() {
				return "Launch Simulation";
			}
			
			@Override
			public String getTaskInitialMessage() {
				return "Launching Vsi System Simulation...";
			}

	        @Override
	        public boolean canCancelTask() {
	            return false;
	        }

	        @Override
			public void runTask() throws CommandFailedException {
				super.runTask();
				// The current design is set before the Tcl command so the simulation runs on this
				// system rather than on whichever design was current before.
				RSBCommands.setCurrentDesign(m_sysTab.getProject(), m_sysTab.getSystem());
		        CommandsProcessor.sharedInstance().execTclCommand("vsi::launch_simulation");
			}

	        @Override
	        public void endTask(int state) {
	           CommandsProcessor.sharedInstance().finishSourceCommand();
	           super.endTask(state);
	        }
		};
		
		ProgressDialog dlg = new ProgressDialog(m_sysTab.getTopLevelFrame(), task);
		dlg.startLongTask();
	}

}
