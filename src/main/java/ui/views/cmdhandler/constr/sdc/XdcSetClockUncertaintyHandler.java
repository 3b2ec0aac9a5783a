/*
 * Plugs the clock-uncertainty constraint into the inherited creation command, giving it this
 * constraint's XdcType id, its handler name string and a factory for the matching dialog.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetClockUncertaintyDialog;
import ui.views.FloorplanTab;

public class XdcSetClockUncertaintyHandler extends XdcCreationCommandHandler{

	public XdcSetClockUncertaintyHandler(FloorplanTab fpt) {
		super(fpt);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_CLOCK_UNCERTAINTY.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetClockUncertainty";
	}
	
	@Override
	protected BaseDialog createDialog() {
		// Each call builds a new dialog on the inherited m_fpTab field rather than reusing an
		// earlier instance.
		return new XdcSetClockUncertaintyDialog(m_fpTab);}	
}
