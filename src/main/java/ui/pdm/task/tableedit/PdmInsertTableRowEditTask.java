/*
 * Inserts a single row through the shared PdmExecutive, positioned by the first entry of the
 * prepared selection's third part, then continues with the base task.
 */
package ui.pdm.task.tableedit;

import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.base.PdmTableEditBaseAbstractTask;
import ui.utils.Strings;
import ui.views.BaseTab;

public class PdmInsertTableRowEditTask extends PdmTableEditBaseAbstractTask {

	public PdmInsertTableRowEditTask(BaseTab baseTab) {
		super(baseTab);
	}

	@Override
    public String getTaskTitle() {
        return "Insert Row";
    }

	@Override
    public String getTaskInitialMessage() {
        return Strings.appendEllipsis("Inserting Row...");
    }

	@Override
    public void runTask() throws CommandFailedException {
		// Only a successful preparation with selections reaches the get(0) below.
		if (!runTaskPrep(true)) {
			return;
		}

		// Only the first entry of the selection list is used, so with entries 4 and 7 the insert
		// is done at 4 alone.
		m_returnMsg = PdmExecutive.sharedInstance().insertTableRow(m_selDetailsTriplet.getObj1(), m_selDetailsTriplet.getObj2(), 
                                m_selDetailsTriplet.getObj3().get(0));

		super.runTask();
    }
}
