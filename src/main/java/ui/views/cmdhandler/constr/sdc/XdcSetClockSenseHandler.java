/*
 * Supplies the clock-sense constraint: the SET_CLOCK_SENSE id used by the base class's RTL
 * validity check and an XdcSetClockSenseDialog that the base class caches and shows.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetClockSenseDialog;
import ui.views.FloorplanTab;

public class XdcSetClockSenseHandler extends XdcCreationCommandHandler {

	public XdcSetClockSenseHandler(FloorplanTab floorplanTab) {
		super(floorplanTab);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_CLOCK_SENSE.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetClockSense";
	}

	@Override
	protected BaseDialog createDialog() {
		return new XdcSetClockSenseDialog(m_fpTab);
	}

}
