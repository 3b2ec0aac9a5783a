/*
 * Supplies the create-clock constraint: the CREATE_CLOCK id for the base class's RTL validity
 * check and an XdcCreateClockDialog, which the base class caches and shows.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcCreateClockDialog;
import ui.views.FloorplanTab;

public class XdcCreateClockHandler extends XdcCreationCommandHandler {

	public XdcCreateClockHandler(FloorplanTab floorplanTab) {
		super(floorplanTab);
	}

	@Override
	public int getConstrType() {
		return XdcType.CREATE_CLOCK.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcCreateClock";
	}

	@Override
	protected BaseDialog createDialog() {
		return new XdcCreateClockDialog(m_fpTab);
	}
	
	/**
	 * Shows the create clock dialog prefilled with the specified clock name and port or pin.
	 */
	public void createClockForPortOrPin(String clockName, Selectable sel) {
		// Builds a fresh dialog instead of the cached one from getDialog and shows it without
		// run's stale-design check; the cast holds because createDialog returns this type.
		XdcCreateClockDialog dlg = (XdcCreateClockDialog) createDialog();
		dlg.setClockAndPortOrPin(clockName, sel);
		dlg.showDialog();
	}

}
