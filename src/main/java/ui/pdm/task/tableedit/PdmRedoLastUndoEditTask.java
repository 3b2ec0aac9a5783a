/*
 * Redoes the last undone edit through the shared PdmExecutive, then continues with the base task
 * once the returned message is stored.
 */
package ui.pdm.task.tableedit;

import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.base.PdmTableEditBaseAbstractTask;
import ui.utils.Strings;
import ui.views.BaseTab;

public class PdmRedoLastUndoEditTask extends PdmTableEditBaseAbstractTask {

	public PdmRedoLastUndoEditTask(BaseTab baseTab) {
		super(baseTab);
	}

	@Override
    public String getTaskTitle() {
        return "Redo";
    }

	@Override
    public String getTaskInitialMessage() {
        return Strings.appendEllipsis("Redoing...");
    }
	
	@Override
    public void runTask() throws CommandFailedException {
        // for redo, do not expect table selections
        runTaskPrep(false);

		// The redo call does not depend on the prep result, since that boolean is not checked
		// above.
		m_returnMsg = PdmExecutive.sharedInstance().redoLastUndo();

		// Follows the redo call so m_returnMsg already holds its result.
		super.runTask();
	}
}
