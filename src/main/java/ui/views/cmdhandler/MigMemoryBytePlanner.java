/*
 * Opens the MIG I/O planning task in a progress dialog for the floorplan tab, shown only for MIG
 * designs. Whether the design is MIG is worked out once in the constructor, so canShow reflects
 * the design state at construction time.
 */
package ui.views.cmdhandler;

import ui.cmd.floorplan.PortSwigCommands;
import ui.dlg.common.ProgressDialog;
import ui.dlg.mig.MigIOPlanningTask;
import ui.project.Design;
import ui.views.FloorplanTab;

public class MigMemoryBytePlanner extends FloorplanCommandHandler {
    private Object m_status = null;
    private boolean m_isMigDesign = false;

    public MigMemoryBytePlanner(FloorplanTab tab) {
        super(tab);
        Design design = m_fpTab.getDesign();
        // MIG detection runs only for an existing design that is elaborated, synthesized or
        // implemented; otherwise m_isMigDesign stays false and the command stays hidden.
        if ((design != null) && (design.isElaborated() || design.isImplemented() || design.isSynthesized()) && (m_status == null)) {
            m_status = new Object();
            m_isMigDesign = PortSwigCommands.isMigDesign(m_fpTab.getFloorplan());
        }
    }

    @Override
    protected boolean canRun() {
        return true;
    }

    @Override
    public boolean canShow() {
        return m_isMigDesign;
    }

    @Override
    protected void run() {
        MigIOPlanningTask task = new MigIOPlanningTask(m_fpTab.getTopLevelFrame(), m_fpTab);
        ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    @Override
    public String getHandlerName() {
        return "MemoryBytePlanner";
    }
}
