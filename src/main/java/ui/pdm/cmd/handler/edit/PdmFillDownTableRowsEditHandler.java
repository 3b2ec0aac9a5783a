/*
 * Fills selected table rows downward: enablement combines the base selection check with the
 * executive's verdict, and running queues one fill-down task on the shared long-task list.
 */
package ui.pdm.cmd.handler.edit;

import ui.pdm.cmd.handler.base.PdmTableEditBaseCommandHandler;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.tableedit.PdmFillDownTableRowsEditTask;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

public class PdmFillDownTableRowsEditHandler extends PdmTableEditBaseCommandHandler {

	public PdmFillDownTableRowsEditHandler(BaseTab baseTab) {
	    super(baseTab);
	}
	
	@Override
	protected boolean canRun() {
		if( ! super.canRun() )
			return false;
		
        // The executive decides from the first two selection values plus the full index list, so a
        // multi-row selection reaches it unchanged.
        return PdmExecutive.sharedInstance().canFillDownTableRows(m_selDetails.getObj1(), m_selDetails.getObj2(), m_selDetails.getObj3());
	}
	
	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public String getHandlerName() {
		return PdmFillDownTableRowsEditHandler.class.getSimpleName();
	}

    @Override
    protected void addTasks()
    {
        PdmUtils.getLongTasksList().add(new PdmFillDownTableRowsEditTask(m_baseTab));
    }
}
