/*
 * Deletes the selected table rows: after the base check the executive must accept the two
 * selection values and the index list, and the handler then queues one delete task.
 */
package ui.pdm.cmd.handler.edit;

import ui.pdm.cmd.handler.base.PdmTableEditBaseCommandHandler;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.tableedit.PdmDeleteTableRowsEditTask;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

public class PdmDeleteTableRowsEditHandler extends PdmTableEditBaseCommandHandler {

	public PdmDeleteTableRowsEditHandler(BaseTab baseTab) {
	    super(baseTab);
	}
	
	@Override
	protected boolean canRun() {
		// Returning early keeps m_selDetails, which may be null after a failed base check, from
		// being read below.
		if( ! super.canRun() )
			return false;
		
        return PdmExecutive.sharedInstance().canDeleteTableRows(m_selDetails.getObj1(), m_selDetails.getObj2(), m_selDetails.getObj3());
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public String getHandlerName() {
		return PdmDeleteTableRowsEditHandler.class.getSimpleName();
	}

    @Override
    protected void addTasks()
    {
        PdmUtils.getLongTasksList().add(new PdmDeleteTableRowsEditTask(m_baseTab));
    }
}
