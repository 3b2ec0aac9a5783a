/*
 * Clears the rows in the current table selection by passing the prepared selection details to the
 * shared PdmExecutive, then hands off to the base task with the executive's message stored.
 */
package ui.pdm.task.tableedit;

import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.base.PdmTableEditBaseAbstractTask;
import ui.utils.Strings;
import ui.views.BaseTab;

public class PdmClearTableRowsEditTask extends PdmTableEditBaseAbstractTask {

	public PdmClearTableRowsEditTask(BaseTab baseTab) {
		super(baseTab);
	}

	@Override
    public String getTaskTitle() {
        return "Clear Rows";
    }

	@Override
    public String getTaskInitialMessage() {
        return Strings.appendEllipsis("Clearing Rows...");
    }

	@Override
    public void runTask() throws CommandFailedException {
		// Preparation here requires a table selection; when it fails, the task stops before any
		// executive call and before super.runTask().
		if (!runTaskPrep(true)) {
			return;
		}

		m_returnMsg = PdmExecutive.sharedInstance().clearTableRows(m_selDetailsTriplet.getObj1(), m_selDetailsTriplet.getObj2(), 
                                m_selDetailsTriplet.getObj3());

		// Runs last so that m_returnMsg already holds the result of the clear call.
		super.runTask();
    }
}
