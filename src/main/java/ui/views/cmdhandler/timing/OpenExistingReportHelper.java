package ui.views.cmdhandler.timing;

import ui.data.experiment.ExpRun;
import ui.frmwork.PACommandNames;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandlerHelper;
import ui.views.task.DesignTask;

/**
 * Command handler helper to open an existing report for the currently selected implement run
 * or synthesize run.
 * 
 * - This command is only shown when there is already a report of the requested kind generated
 *   for either synthesized or implemented design. 
 * 
 */
public class OpenExistingReportHelper extends ProjectCommandHandlerHelper {
	
	private String m_reportKey;

    /**
     * Constructs a command handler helper for the command.
     * 
     * @param tab ProjectTab The ProjectTab of the related context.
     * @param key The key from PACommandNames of the kind of report.
     */
    public OpenExistingReportHelper(ProjectTab tab, String key) {
        super(tab);
        m_reportKey = key;
    }

    /**
     * Returns whether this command handler can be shown for a DesignTask. The command is not shown
     * for ISE implemented designs.
     * 
     * @param task The DesignTask.
     * @return boolean True if this command handler can be shown for the given task.
     */
    @Override
    public boolean canShowInTask(DesignTask task) {
        // The current runs are read from the project tab each time this is called, so visibility
        // tracks run changes.
        ExpRun currSynthRun = m_projTab.getProject().getCurrSynthRun();
        ExpRun currImplRun = m_projTab.getProject().getCurrImplRun();
        boolean canShow = false;
        // Each report kind matches the synthesis run only in netlist planning, and the
        // implementation run only in results analysis. A report in the other run does not show the
        // entry.
        if (m_reportKey.equals(PACommandNames.OPEN_TIMING_SUMMARY.getKey())) {
        	// When saving timing summaries is off, the timing summary entry is hidden regardless
        	// of which reports exist.
        	if (!HSystem.isSaveTimingSummary()) return false;
        	canShow = (task.equals(DesignTask.NETLIST_PLANNING) && currSynthRun != null && currSynthRun.hasTimingSummaryRpx()) 
    				|| (task.equals(DesignTask.RESULTS_ANALYSIS) && currImplRun != null && currImplRun.hasTimingSummaryRpx());        	
        } else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_POWER.getKey())) {
        	canShow = (task.equals(DesignTask.NETLIST_PLANNING) && currSynthRun != null && currSynthRun.hasPowerReportRpx()) 
				   || (task.equals(DesignTask.RESULTS_ANALYSIS) && currImplRun != null && currImplRun.hasPowerReportRpx());        	
        } else if (m_reportKey.equals(PACommandNames.OPEN_REPORT_DRC.getKey())) {
        	canShow = (task.equals(DesignTask.NETLIST_PLANNING) && currSynthRun != null && currSynthRun.hasDRCReportRpx()) 
  				  || (task.equals(DesignTask.RESULTS_ANALYSIS) && currImplRun != null && currImplRun.hasDRCReportRpx());        	
        }
        return canShow && !isISEImplemented(task);
    }

    /**
     * Returns the name of this command handler.
     * 
     * @return String The handler name.
     */
    @Override
    public String getHandlerName() {
        // This shares its name with OpenExistingReport, so both resolve to the same command name.
        return "OpenExistingReport";
    }
}
