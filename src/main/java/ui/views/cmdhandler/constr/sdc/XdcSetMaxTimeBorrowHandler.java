/*
 * Plugs the max-time-borrow constraint into the inherited creation command, giving it this
 * constraint's XdcType id, its handler name string and a factory for the matching dialog.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetMaxTimeBorrowDialog;
import ui.views.FloorplanTab;

public class XdcSetMaxTimeBorrowHandler extends XdcCreationCommandHandler{

	public XdcSetMaxTimeBorrowHandler(FloorplanTab fpt) {
		super(fpt);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_MAX_TIME_BORROW.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetMaxTimeBorrow";
	}
	
	@Override
	protected BaseDialog createDialog() {
		// Each call builds a new dialog on the inherited m_fpTab field.
		return new XdcSetMaxTimeBorrowDialog(m_fpTab);}
}
