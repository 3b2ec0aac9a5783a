/*
 * Plugs the external-delay constraint into the inherited creation command, reporting type
 * SET_EXTERNAL_DELAY and the name "XdcSetExternalDelay", and opening an XdcSetExternalDelayDialog.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetExternalDelayDialog;
import ui.views.FloorplanTab;

public class XdcSetExternalTimingHandler extends XdcCreationCommandHandler{

	public XdcSetExternalTimingHandler(FloorplanTab fpt) {
		super(fpt);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_EXTERNAL_DELAY.getId();
	}

	@Override
	public String getHandlerName() {
		// The name string follows the constraint type, XdcSetExternalDelay, rather than this
		// class's name.
		return "XdcSetExternalDelay";
	}
	
	@Override
	protected BaseDialog createDialog() {
		return new XdcSetExternalDelayDialog(m_fpTab);
	}
	
}
