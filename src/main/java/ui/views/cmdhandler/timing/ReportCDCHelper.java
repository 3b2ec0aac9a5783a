package ui.views.cmdhandler.timing;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandlerHelper;
import ui.views.task.DesignTask;

/**
 * Command handler helper to show Report Cross Clock Timing dialog box.
 * 
 */
public class ReportCDCHelper extends ProjectCommandHandlerHelper {

    /**
     * Constructs a command handler helper for the command.
     * 
     * @param tab ProjectTab The ProjectTab of the related context.
     */
    public ReportCDCHelper(ProjectTab tab) {
        super(tab);
    }

    /**
     * Returns whether this command handler can be shown for a DesignTask.
     * 
     * @param task The DesignTask.
     * @return boolean True if this command handler can be shown for the given
     *         task.
     */
    @Override
    public boolean canShowInTask(DesignTask task) {
        // The command is offered in the netlist planning and results analysis tasks. Unlike the
        // report helpers, there is no run or ISE check.
        return task.equals(DesignTask.NETLIST_PLANNING) || task.equals(DesignTask.RESULTS_ANALYSIS);
    }

    /**
     * Returns the name of this command handler.
     * 
     * @return String The handler name.
     */
    @Override
    public String getHandlerName() {
        // Must equal ReportCDC's handler name so the helper and handler are paired.
        return "ReportCDC";
    }
}
