/*
 * Timing command handler that opens the timing exceptions report dialog, with its show and run
 * checks taken unchanged from TimingCommandHandler, so canShowInTask stays false.
 */
package ui.views.cmdhandler.timing;

import ui.dlg.timing.BaseMsgTimingDialog;
import ui.dlg.timing.ReportExceptionsDialog;
import ui.views.FloorplanTab;

public class ReportExceptions extends TimingCommandHandler
{
	public ReportExceptions(	FloorplanTab floorplanTab)
	{
		super(floorplanTab);
	}
	
	@Override
	public boolean canShow()
	{
		return super.canShow();
	}
	
	@Override
	protected BaseMsgTimingDialog createDialog()
	{
		return new ReportExceptionsDialog(m_fpTab);
	}

	@Override
	public String getHandlerName()
	{
		return "ReportExceptions";
	}	
		
}
