/*
 * Plugs the input-jitter constraint into the inherited creation command, giving it this
 * constraint's XdcType id, its handler name string and a factory for the matching dialog.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetInputJitterDialog;
import ui.views.FloorplanTab;

public class XdcSetInputJitterHandler extends XdcCreationCommandHandler {

	public XdcSetInputJitterHandler(FloorplanTab fpt) {
		super(fpt);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_INPUT_JITTER.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetInputJitter";
	}
	
	@Override
	protected BaseDialog createDialog() {
		// Each call builds a new dialog on the inherited m_fpTab field.
		return new XdcSetInputJitterDialog(m_fpTab);	}
}
