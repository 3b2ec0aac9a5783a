/*
 * Supplies the clock-latency constraint: the SET_CLOCK_LATENCY id used by the base class's RTL
 * validity check and an XdcSetClockLatencyDialog that the base class caches and shows.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetClockLatencyDialog;
import ui.views.FloorplanTab;

public class XdcSetClockLatencyHandler extends XdcCreationCommandHandler {

	public XdcSetClockLatencyHandler(FloorplanTab floorplanTab) {
		super(floorplanTab);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_CLOCK_LATENCY.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetClockLatency";
	}

	@Override
	protected BaseDialog createDialog() {
		return new XdcSetClockLatencyDialog(m_fpTab);
	}

}
