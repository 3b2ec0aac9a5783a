/*
 * Supplies the bus-skew constraint and its dialog to the base class, plus a way to prefill the
 * cached dialog's from and to targets before running.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetBusSkewDialog;
import ui.views.FloorplanTab;

public class XdcSetBusSkewHandler extends XdcCreationCommandHandler {

	public XdcSetBusSkewHandler(FloorplanTab floorplanTab) {
		super(floorplanTab);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_BUS_SKEW.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetBusSkew";
	}

	@Override
	protected BaseDialog createDialog() {
		return new XdcSetBusSkewDialog(m_fpTab);
	}
	
	public void setFromToTargets(String from, String to) {
		// getDialog returns the cached dialog, so the targets land on the instance that run shows;
		// the thru targets are cleared after the command runs.
		XdcSetBusSkewDialog dlg = (XdcSetBusSkewDialog) getDialog();
		dlg.setFromToTargets(from, to);
		runCommand();
		dlg.resetThruTargets();
	}

}
