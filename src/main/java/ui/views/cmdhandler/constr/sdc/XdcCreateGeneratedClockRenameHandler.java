/*
 * Supplies the rename-auto-derived-clock constraint: its id for the base class's RTL validity
 * check and the rename dialog that the base class caches and shows from run.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcCreateGeneratedClockRenameDialog;
import ui.views.FloorplanTab;

public class XdcCreateGeneratedClockRenameHandler extends XdcCreationCommandHandler {

	public XdcCreateGeneratedClockRenameHandler(FloorplanTab floorplanTab) {
		super(floorplanTab);
	}

	@Override
	public int getConstrType() {
		return XdcType.RENAME_AUTO_DERIVED_CLOCK.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcCreateGeneratedClockRename";
	}

	@Override
	protected BaseDialog createDialog() {
		return new XdcCreateGeneratedClockRenameDialog(m_fpTab);
	}

}
