/*
 * Undoes the last edit operation through the shared PdmExecutive and then continues with the base
 * task, keeping the returned message in m_returnMsg.
 */
package ui.pdm.task.tableedit;

import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.base.PdmTableEditBaseAbstractTask;
import ui.utils.Strings;
import ui.views.BaseTab;

public class PdmUndoLastTableEditTask extends PdmTableEditBaseAbstractTask {

	public PdmUndoLastTableEditTask(BaseTab baseTab) {
		super(baseTab);
	}

	@Override
    public String getTaskTitle() {
        return "Undo";
    }

	@Override
    public String getTaskInitialMessage() {
        return Strings.appendEllipsis("Undoing...");
    }
	
	@Override
    public void runTask() throws CommandFailedException {
        // for undo, do not expect table selections
        runTaskPrep(false);

		// Runs whatever the prep result was, because that boolean is not checked above.
		m_returnMsg = PdmExecutive.sharedInstance().undoLastEditOperation();

		// Comes after the undo call so m_returnMsg is set when the base task runs.
		super.runTask();
	}
}
