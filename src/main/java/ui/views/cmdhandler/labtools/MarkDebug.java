/*
 * Marks the currently selected nets for debug. The command is shown only when a non-empty netlist
 * has nets selected, and runs only when the design passes the debuggable check. The marking call
 * runs inside a non-cancellable, indeterminate long task driven by a progress dialog.
 */
package ui.views.cmdhandler.labtools;

import ui.cmd.DebugCommands;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;

/**
 * <code>MarkDebug</code> command handler handles Mark Debug command.
 * 
 */
public class MarkDebug extends DebugCommandHandler {

	/**
	 * Creates Mark Debug command handler with given project tab.
	 * 
	 * @param projectTab project tab
	 */
	public MarkDebug(ProjectTab projectTab) {
		super(projectTab, null);
	}

	@Override
	public boolean canShow() {
		return hasNonEmptyNetlist() && areAnyNetsSelected();
	}
	
	@Override
	public boolean canRun() {
		if (!checkDebuggable()) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void run() {
		// If either check fails, the command stops before any task or dialog is created.
		if (!m_projTab.checkReadOnlyProject() || !m_projTab.canDebug()) {
			return;
		}
		
		LongTask task = new LongTask() {
			
			@Override
			public String getTaskTitle() {
				return PACommandNames.MARK_DEBUG_NET.getCaption(true);
			}
			
			@Override
			public String getTaskInitialMessage() {
				return "Marking nets for debug...";
			}
			
			@Override
			public boolean canCancelTask() {
				return false;
			}
			
			@Override
			public void runTask() throws CommandFailedException {
				DebugCommands cmds = new DebugCommands();
				// getNets() is called inside the task body, so the nets are read when the dialog
				// runs the task, not when run() builds it.
				cmds.markDebugNets(m_projTab.getProject(), m_projTab.getDesign(), getNets(), true);
			}

			@Override
			public void endTask(int restCode) {
				// DO NOTHING
			}
			
			@Override
			public boolean isIndeterminate() {
				return true;
			}

			@Override
			public boolean showProgressBarImmediately() {
				return false;
			}
			
		};
		ProgressDialog pdlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
		// endTask does nothing, so nothing further happens here once the marking call returns.
		pdlg.startLongTask();
	}
	
	@Override
	public String getHandlerName() {
		return "MarkDebug";
	}

}
