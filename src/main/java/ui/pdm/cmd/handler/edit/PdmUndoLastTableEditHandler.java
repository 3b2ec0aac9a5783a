/*
 * Undoes the last table edit, enabled in PDM mode with an open engine project when the executive
 * reports an undoable operation; running queues one undo task.
 */
package ui.pdm.cmd.handler.edit;

import ui.pdm.cmd.handler.base.PdmTableEditBaseCommandHandler;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.tableedit.PdmUndoLastTableEditTask;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

public class PdmUndoLastTableEditHandler extends PdmTableEditBaseCommandHandler {

	public PdmUndoLastTableEditHandler(BaseTab baseTab) {
	    super(baseTab);
	}
	
	@Override
	protected boolean canRun() {
		if( ! super.canRun() )
			return false;
		
        return PdmExecutive.sharedInstance().canUndoLastEditOperation();
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public String getHandlerName() {
		return PdmUndoLastTableEditHandler.class.getSimpleName();
	}

    @Override
    protected void addTasks()
    {
        PdmUtils.getLongTasksList().add(new PdmUndoLastTableEditTask(m_baseTab));
    }

    @Override
    protected boolean canRunTableEdit(boolean isValidateSelection)
    {
        // Replaces the selection check, so undo stays available with no table selection and leaves
        // m_selDetails as it was; the flag is unused.
        return PdmProjectUtils.isEngineProjectOpen();
    }
	
	
}
