/*
 * Plugs the max-fanout constraint into the inherited creation command, and overrides visibility so
 * the command is never shown but can still run.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetMaxFanoutDialog;
import ui.views.FloorplanTab;

public class XdcSetMaxFanoutHandler extends XdcCreationCommandHandler{

	public XdcSetMaxFanoutHandler(FloorplanTab fpt) {
		super(fpt);
	}

	@Override
	public boolean canShow() {return false;}

	@Override 
	public boolean canRun() {return canShowCommand();}
	
	@Override
	public int getConstrType() {
		return XdcType.SET_MAX_FANOUT.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetMaxFanout";
	}
	
	@Override
	protected BaseDialog createDialog() {
		return new XdcSetMaxFanoutDialog(m_fpTab);}
}
