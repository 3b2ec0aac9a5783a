/*
 * Gives the from/thru/to creation base the minimum-delay constraint's XdcType id, its handler name
 * string and a factory for the matching dialog.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetMinimumDelayDialog;
import ui.views.FloorplanTab;

public class XdcSetMinimumDelayHandler extends XdcFromThruToCreationCommandHandler{

	public XdcSetMinimumDelayHandler(FloorplanTab fpt) {
		super(fpt);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_MIN_DELAY.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetMinimumDelay";
	}
	@Override
	protected BaseDialog createDialog() {
		// Each call builds a new dialog on the inherited m_fpTab field.
		return new XdcSetMinimumDelayDialog(m_fpTab);}
}
