/*
 * Supplies the generated-clock constraint: the CREATE_GENERATED_CLOCK id used by the base class's
 * RTL validity check, and an XdcCreateGeneratedClockDialog that the base class caches and shows
 * from run.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcCreateGeneratedClockDialog;
import ui.views.FloorplanTab;

public class XdcCreateGeneratedClockHandler extends XdcCreationCommandHandler {

	public XdcCreateGeneratedClockHandler(FloorplanTab floorplanTab) {
		super(floorplanTab);
	}

	@Override
	public int getConstrType() {
		return XdcType.CREATE_GENERATED_CLOCK.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcCreateGeneratedClock";
	}

	@Override
	protected BaseDialog createDialog() {
		return new XdcCreateGeneratedClockDialog(m_fpTab);
	}
	
	/**
	 * Shows the generated clock dialog prefilled with the specified clock name and port or pin.
	 */
	public void createClockForPortOrPin(String clockName, Selectable sel) {
		// Uses a fresh dialog rather than the cached one, shown directly without run's
		// stale-design check; the cast relies on createDialog's return type.
		XdcCreateGeneratedClockDialog dlg = (XdcCreateGeneratedClockDialog) createDialog();
		dlg.setClockAndPortOrPin(clockName, sel);
		dlg.showDialog();
	}

}
