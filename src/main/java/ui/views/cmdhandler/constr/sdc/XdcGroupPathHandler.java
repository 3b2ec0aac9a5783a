/*
 * Supplies the group-path constraint: the GROUP_PATH id for the base class's RTL validity check
 * and an XdcGroupPathDialog that the base class caches and shows.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcGroupPathDialog;
import ui.views.FloorplanTab;

public class XdcGroupPathHandler extends XdcCreationCommandHandler {

	public XdcGroupPathHandler(FloorplanTab floorplanTab) {
		super(floorplanTab);
	}

	@Override
	public int getConstrType() {
		return XdcType.GROUP_PATH.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcGroupPath";
	}

	@Override
	protected BaseDialog createDialog() {
		return new XdcGroupPathDialog(m_fpTab);
	}

}
