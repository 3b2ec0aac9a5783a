/*
 * Gives the from/thru/to creation base the false-path constraint's XdcType id, its handler name
 * string and a factory for the matching dialog.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetFalsePathDialog;
import ui.views.FloorplanTab;

/**
 * Extends the from/thru/to base, as the minimum-delay, maximum-delay and multicycle handlers do,
 * instead of XdcCreationCommandHandler.
 */
public class XdcSetFalsePathHandler extends XdcFromThruToCreationCommandHandler{

	public XdcSetFalsePathHandler(FloorplanTab fpt) {
		super(fpt);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_FALSE_PATH.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetFalsePath";
	}
	
	@Override
	protected BaseDialog createDialog() {
		return new XdcSetFalsePathDialog(m_fpTab);
	}
}
