/*
 * Timing command handler that opens the timing summary report dialog in the netlist planning and
 * results analysis tasks.
 */
package ui.views.cmdhandler.timing;

import ui.dlg.timing.BaseMsgTimingDialog;
import ui.dlg.timing.ReportTimingSummaryDialog;
import ui.views.FloorplanTab;
import ui.views.task.DesignTask;

public class ReportTimingSummary extends TimingCommandHandler
{
	public ReportTimingSummary(FloorplanTab floorplanTab)
	{
		super(floorplanTab);
	}

	@Override
	public boolean canShowInTask(DesignTask task)
	{
		boolean canSow = task.equals(DesignTask.NETLIST_PLANNING) || task.equals(DesignTask.RESULTS_ANALYSIS);
		// Even in those tasks, the handler stays hidden when isISEImplemented reports true for the
		// task.
		return canSow && !isISEImplemented(task);
	}

	@Override
	protected BaseMsgTimingDialog createDialog()
	{
		return new ReportTimingSummaryDialog(m_fpTab);
	}

	@Override
	public String getHandlerName()
	{
		return "ReportTimingSummary";
	}
}
