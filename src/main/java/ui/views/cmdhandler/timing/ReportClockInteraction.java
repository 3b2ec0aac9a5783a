/*
 * Timing command handler that opens the clock interaction report dialog on the floorplan tab and
 * is offered only in the netlist planning and results analysis tasks.
 */
package ui.views.cmdhandler.timing;

import ui.dlg.timing.BaseMsgTimingDialog;
import ui.dlg.timing.ReportClockInteractionDialog;
import ui.views.FloorplanTab;
import ui.views.task.DesignTask;

public class ReportClockInteraction extends TimingCommandHandler
{
	public ReportClockInteraction(	FloorplanTab floorplanTab)
	{
		super(floorplanTab);
	}

	@Override
	public boolean canShowInTask(DesignTask task)
	{
		// This overrides the base default, which hides timing handlers in every task.
		return task.equals(DesignTask.NETLIST_PLANNING) || task.equals(DesignTask.RESULTS_ANALYSIS);
	}
	
	@Override
	protected BaseMsgTimingDialog createDialog()
	{
		return new ReportClockInteractionDialog(m_fpTab);
	}
	
	@Override
	public String getHandlerName()
	{
		return "ReportClockInteraction";
	}	
}
