/*
 * Plugs the output-delay constraint into the inherited creation command, giving it this
 * constraint's XdcType id, its handler name string and a factory for the matching dialog.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetOutputDelayDialog;
import ui.views.FloorplanTab;

public class XdcSetOutputDelayHandler extends XdcCreationCommandHandler{

	public XdcSetOutputDelayHandler(FloorplanTab fpt) {
		super(fpt);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_OUTPUT_DELAY.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetOutputDelay";
	}
	
	@Override
	protected BaseDialog createDialog() {
		// Each call builds a new dialog on the inherited m_fpTab field.
		return new XdcSetOutputDelayDialog(m_fpTab);
	}
}
