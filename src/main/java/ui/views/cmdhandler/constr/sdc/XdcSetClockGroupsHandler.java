/*
 * Supplies the clock-groups constraint and its dialog to the base class, and can prefill the
 * cached dialog with clocks before running the command.
 */
package ui.views.cmdhandler.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.BaseDialog;
import ui.dlg.constr.sdc.XdcSetClockGroupsDialog;
import ui.views.FloorplanTab;

public class XdcSetClockGroupsHandler extends XdcCreationCommandHandler {

	public XdcSetClockGroupsHandler(FloorplanTab floorplanTab) {
		super(floorplanTab);
	}
	
	@Override
	public int getConstrType() {
		return XdcType.SET_CLOCK_GROUPS.getId();
	}

	@Override
	public String getHandlerName() {
		return "XdcSetClockGroups";
	}

	@Override
	protected BaseDialog createDialog() {
		return new XdcSetClockGroupsDialog(m_fpTab);
	}
	
	/**
	 * Sets the clocks on the dialog and runs the command.
	 */
	public void setClockGroupsWithTargets(String[] clocks) {
		// The clocks go onto the cached dialog from getDialog, the same instance that run shows,
		// before runCommand is called.
		XdcSetClockGroupsDialog dlg = (XdcSetClockGroupsDialog) getDialog();
		dlg.setClocks(clocks);
		runCommand();
	}

}
