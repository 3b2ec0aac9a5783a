/*
 * Plugs the data-check constraint into the inherited creation command, giving it this constraint's
 * XdcType id, its handler name string and a factory for the matching dialog.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetDataCheckDialog;
import ui.views.FloorplanTab;

public class XdcSetDataCheckHandler extends XdcCreationCommandHandler {

	public XdcSetDataCheckHandler(FloorplanTab fpt) {
		super(fpt);
	}

	@Override
	public int getConstrType() {
		return XdcType.SET_DATA_CHECK.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetDataCheck";
	}
	
	@Override
	protected BaseDialog createDialog() {
		// Each call builds a new dialog on the inherited m_fpTab field.
		return new XdcSetDataCheckDialog(m_fpTab);}
}
