/*
 * Duplicates the selected table rows, enabled only when the base table check passes and the
 * executive agrees the selection can be duplicated; running queues a single duplicate task.
 */
package ui.pdm.cmd.handler.edit;

import ui.pdm.cmd.handler.base.PdmTableEditBaseCommandHandler;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.tableedit.PdmDuplicateTableRowsEditTask;
import ui.pdm.util.PdmUtils;
import ui.views.BaseTab;

public class PdmDuplicateTableRowsEditHandler extends PdmTableEditBaseCommandHandler {

    public PdmDuplicateTableRowsEditHandler(BaseTab baseTab) {
        super(baseTab);
    }

    @Override
    protected boolean canRun() {
        // The base check fills m_selDetails, so it must precede the executive call, which reads
        // all three selection values.
        if( ! super.canRun() )
            return false;

        return PdmExecutive.sharedInstance().canDuplicateTableRows(m_selDetails.getObj1(), m_selDetails.getObj2(), m_selDetails.getObj3());
    }

    @Override
    public boolean canShow() {
        return true;
    }

    @Override
    public String getHandlerName() {
        return PdmDuplicateTableRowsEditHandler.class.getSimpleName();
    }

    @Override
    protected void addTasks() {
        PdmUtils.getLongTasksList().add(new PdmDuplicateTableRowsEditTask(m_baseTab));
    }
}
