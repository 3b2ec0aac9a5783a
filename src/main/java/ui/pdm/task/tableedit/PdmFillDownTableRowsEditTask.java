/*
 * Fills the selected table rows downward through the shared PdmExecutive, passing all three parts
 * of the prepared selection triplet and storing the returned message before the base task
 * continues.
 */
package ui.pdm.task.tableedit;

import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.base.PdmTableEditBaseAbstractTask;
import ui.utils.Strings;
import ui.views.BaseTab;

public class PdmFillDownTableRowsEditTask extends PdmTableEditBaseAbstractTask {

	public PdmFillDownTableRowsEditTask(BaseTab baseTab) {
		super(baseTab);
	}

	@Override
    public String getTaskTitle() {
        return "Fill Down Rows";
    }

	@Override
    public String getTaskInitialMessage() {
        return Strings.appendEllipsis("Fill Down Rows...");
    }

	@Override
    public void runTask() throws CommandFailedException {
		// Selections are required; if preparation fails, neither the fill down nor super.runTask()
		// happens.
		if (!runTaskPrep(true)) {
			return;
		}

		m_returnMsg = PdmExecutive.sharedInstance().fillDownTableRows(m_selDetailsTriplet.getObj1(), m_selDetailsTriplet.getObj2(), 
                                m_selDetailsTriplet.getObj3());

		// Placed after the executive call so m_returnMsg is already set.
		super.runTask();
    }
}
