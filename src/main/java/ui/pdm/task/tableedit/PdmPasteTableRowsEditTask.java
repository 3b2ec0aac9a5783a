/*
 * Pastes rows into the current table through the shared PdmExecutive, combining the indices
 * supplied at construction with the first entry of the present selection as the target.
 */
package ui.pdm.task.tableedit;

import java.util.List;

import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.base.PdmTableEditBaseAbstractTask;
import ui.utils.Strings;
import ui.views.BaseTab;

public class PdmPasteTableRowsEditTask extends PdmTableEditBaseAbstractTask {
    /**
     * Indices given at construction and passed on unchanged as the rows to paste.
     */
    private List<Integer> m_copiedIndices;

	public PdmPasteTableRowsEditTask(BaseTab baseTab, List<Integer> copiedIndices) {
		super(baseTab);

		m_copiedIndices = copiedIndices;
	}

	@Override
    public String getTaskTitle() {
        return "Paste Rows";
    }

	@Override
    public String getTaskInitialMessage() {
        return Strings.appendEllipsis("Pasting Rows...");
    }

	@Override
    public void runTask() throws CommandFailedException {
		// Without a successful preparation there is no target selection, so the task returns
		// before pasting.
		if (!runTaskPrep(true)) {
			return;
		}

		// Only the first selected entry is the target; with copied indices 2 and 3 and selected
		// entries 9 and 12, 9 is used.
		m_returnMsg = PdmExecutive.sharedInstance().paste(m_selDetailsTriplet.getObj1(), m_selDetailsTriplet.getObj2(), 
                        m_copiedIndices, m_selDetailsTriplet.getObj3().get(0));

		super.runTask();
    }
}
