/*
 * Timing command handler that opens the pulse width report dialog, inheriting every show and run
 * check from TimingCommandHandler.
 */
package ui.views.cmdhandler.timing;

import ui.dlg.timing.BaseMsgTimingDialog;
import ui.dlg.timing.ReportPulseWidthDialog;
import ui.views.FloorplanTab;

public class ReportPulseWidth extends TimingCommandHandler
{
	public ReportPulseWidth(	FloorplanTab floorplanTab)
	{
		super(floorplanTab);
	}
	
	@Override
	protected BaseMsgTimingDialog createDialog()
	{
		return new ReportPulseWidthDialog(m_fpTab);
	}

	@Override
	public String getHandlerName()
	{
		return "ReportPulseWidth";
	}		
	
}
