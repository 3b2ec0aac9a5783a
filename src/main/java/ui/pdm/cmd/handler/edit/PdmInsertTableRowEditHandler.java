/*
 * Inserts a table row at a single selected position: beyond the base check it rejects selections
 * with more than one index, asks the executive about that one index, then queues an insert task.
 */
package ui.pdm.cmd.handler.edit;

import ui.pdm.cmd.handler.base.PdmTableEditBaseCommandHandler;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.tableedit.PdmInsertTableRowEditTask;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

public class PdmInsertTableRowEditHandler extends PdmTableEditBaseCommandHandler {

	public PdmInsertTableRowEditHandler(BaseTab baseTab) {
	    super(baseTab);
	}
	
	@Override
	protected boolean canRun() {
		if( ! super.canRun() )
			return false;
		
		// Once this passes, get(0) below hands that lone index to the executive instead of the
		// whole list.
		if( m_selDetails.getObj3().size() > 1 ) {
		    // not a single selection
		    m_selDetails = null;
		    return false;
		}
		
        return PdmExecutive.sharedInstance().canInsertTableRow(m_selDetails.getObj1(), m_selDetails.getObj2(), m_selDetails.getObj3().get(0));
	}
	
	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public String getHandlerName() {
		return PdmInsertTableRowEditHandler.class.getSimpleName();
	}

    @Override
    protected void addTasks()
    {
        PdmUtils.getLongTasksList().add(new PdmInsertTableRowEditTask(m_baseTab));
    }
	
	
}
