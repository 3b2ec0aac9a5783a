/*
 * Plugs the input-delay constraint into the inherited creation command, giving it this
 * constraint's XdcType id, its handler name string and a factory for the matching dialog.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetInputDelayDialog;
import ui.views.FloorplanTab;

public class XdcSetInputDelayHandler extends XdcCreationCommandHandler{

	public XdcSetInputDelayHandler(FloorplanTab fpt) {
		super(fpt);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_INPUT_DELAY.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetInputDelay";
	}
	
	@Override
	protected BaseDialog createDialog() {
		// Each call builds a new dialog on the inherited m_fpTab field.
		return new XdcSetInputDelayDialog(m_fpTab);
	}
}
