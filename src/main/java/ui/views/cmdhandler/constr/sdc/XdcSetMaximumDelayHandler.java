/*
 * Gives the from/thru/to creation base the maximum-delay constraint's XdcType id, name and dialog
 * factory, and adds setDataPathCheck, which forwards to the dialog the base class currently holds.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetMaximumDelayDialog;
import ui.views.FloorplanTab;

public class XdcSetMaximumDelayHandler extends XdcFromThruToCreationCommandHandler{

	public XdcSetMaximumDelayHandler(FloorplanTab fpt) {
		super(fpt);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_MAX_DELAY.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetMaximumDelay";
	}
	
	@Override
	protected BaseDialog createDialog() {
		return new XdcSetMaximumDelayDialog(m_fpTab);
	}
	
	/**
	 * Does nothing unless getDialog returns an XdcSetMaximumDelayDialog; instanceof is false for
	 * null, so a call made before any dialog exists is a no-op.
	 */
	public void setDataPathCheck() {
		if(getDialog() instanceof XdcSetMaximumDelayDialog) {
			((XdcSetMaximumDelayDialog)getDialog()).setDataPathCheck();
		}
	}
}
