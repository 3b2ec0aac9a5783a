/*
 * Clears the selected table rows: it runs only when the base table-edit check passes and the
 * executive accepts the selection, then queues one clear task for the shared runner.
 */
package ui.pdm.cmd.handler.edit;

import ui.pdm.cmd.handler.base.PdmTableEditBaseCommandHandler;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.tableedit.PdmClearTableRowsEditTask;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

public class PdmClearTableRowsEditHandler extends PdmTableEditBaseCommandHandler {

	public PdmClearTableRowsEditHandler(BaseTab baseTab) {
	    super(baseTab);
	}
	
	@Override
	protected boolean canRun() {
		// super.canRun fills m_selDetails, so it must come before the selection is read below.
		if( ! super.canRun() )
			return false;
		
        return PdmExecutive.sharedInstance().canClearTableRows(m_selDetails.getObj1(), m_selDetails.getObj2(), m_selDetails.getObj3());
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public String getHandlerName() {
		return PdmClearTableRowsEditHandler.class.getSimpleName();
	}

    @Override
    protected void addTasks()
    {
        PdmUtils.getLongTasksList().add(new PdmClearTableRowsEditTask(m_baseTab));
    }
	
	
}
