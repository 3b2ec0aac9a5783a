/*
 * Project-level helper matching ReportTimingSummary's handler name and task rules, which also
 * names OPEN_TIMING_SUMMARY as the command for opening an existing summary report.
 */
package ui.views.cmdhandler.timing;

import ui.frmwork.PACommandNames;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandlerHelper;
import ui.views.task.DesignTask;

public class ReportTimingSummaryHelper extends ProjectCommandHandlerHelper
{
	public ReportTimingSummaryHelper(ProjectTab tab)
	{
		super(tab);
	}

	@Override
	public boolean canShowInTask(DesignTask task)
	{
		boolean canSow = task.equals(DesignTask.NETLIST_PLANNING) || task.equals(DesignTask.RESULTS_ANALYSIS);
		// It is hidden whenever isISEImplemented is true, even in a matching task.
		return canSow && !isISEImplemented(task);
	}

	public PACommandNames openExistingReportCommand()
	{
		return PACommandNames.OPEN_TIMING_SUMMARY;
	}

	@Override
	public String getHandlerName()
	{
		return "ReportTimingSummary";
	}
}
