/*
 * Project-level helper that uses the ReportClockInteraction handler name and shows in the same two
 * tasks, netlist planning and results analysis, without building any dialog itself.
 */
package ui.views.cmdhandler.timing;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandlerHelper;
import ui.views.task.DesignTask;

public class ReportClockInteractionHelper extends ProjectCommandHandlerHelper
{
	public ReportClockInteractionHelper(ProjectTab tab)
	{
		super(tab);
	}

	@Override
	public boolean canShowInTask(DesignTask task)
	{
		return task.equals(DesignTask.NETLIST_PLANNING) || task.equals(DesignTask.RESULTS_ANALYSIS);
	}
	
	@Override
	public String getHandlerName()
	{
		return "ReportClockInteraction";
	}	
}
