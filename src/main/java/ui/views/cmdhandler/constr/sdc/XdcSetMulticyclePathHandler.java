/*
 * Gives the from/thru/to creation base the multicycle-path constraint's XdcType id, its handler
 * name string and a factory for the matching dialog.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetMulticyclePathDialog;
import ui.views.FloorplanTab;

public class XdcSetMulticyclePathHandler extends XdcFromThruToCreationCommandHandler {

	public XdcSetMulticyclePathHandler(FloorplanTab fpt) {
		super(fpt);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_MULTICYCLE_PATH.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetMulticyclePath";
	}
	
	@Override
	protected BaseDialog createDialog() {
		// Each call builds a new dialog on the inherited m_fpTab field rather than reusing one.
		return new XdcSetMulticyclePathDialog(m_fpTab);}
}
