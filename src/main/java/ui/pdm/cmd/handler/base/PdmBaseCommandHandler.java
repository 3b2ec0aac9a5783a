/*
 * Base for PDM command handlers: run clears the shared long-task list, lets addTasks queue work,
 * then starts the queue; showing and running both require PDM mode.
 */
package ui.pdm.cmd.handler.base;

import ui.frmwork.cmd.CommandHandler;
import ui.pdm.util.PdmUtils;
import ui.utils.HSystem;
import ui.views.BaseTab;

public abstract class PdmBaseCommandHandler extends CommandHandler {

	public PdmBaseCommandHandler(BaseTab baseTab) {
		super(baseTab);
	}

	@Override
	protected void run() {
		PdmUtils.getLongTasksList().clear();
		addTasks();
		PdmUtils.runNextTask(m_baseTab);
	}

	protected void addTasks() {
	}

	public boolean canShow()
	{
		return HSystem.isPdmMode();
	}
	protected boolean canRun() {
		return HSystem.isPdmMode();
	}
}
