/*
 * Timing command handler that opens the datasheet report dialog; it keeps the base canShowInTask,
 * which returns false for every task.
 */
package ui.views.cmdhandler.timing;

import ui.dlg.timing.BaseMsgTimingDialog;
import ui.dlg.timing.ReportDatasheetDialog;
import ui.views.FloorplanTab;

public class ReportDatasheet extends TimingCommandHandler
{
	public ReportDatasheet(	FloorplanTab floorplanTab)
	{
		super(floorplanTab);
	}

	@Override
	protected BaseMsgTimingDialog createDialog()
	{
		return new ReportDatasheetDialog(m_fpTab);
	}

	@Override
	public String getHandlerName()
	{
		return "ReportDatasheet";
	}		
}
