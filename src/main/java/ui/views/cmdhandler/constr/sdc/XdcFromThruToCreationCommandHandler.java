package ui.views.cmdhandler.constr.sdc;

import ui.dlg.constr.sdc.XdcFromThruToCreationDialog;
import ui.views.FloorplanTab;

/** super class for commands that operate on two points, -from and -to. */
public abstract class XdcFromThruToCreationCommandHandler extends XdcCreationCommandHandler {

	public XdcFromThruToCreationCommandHandler(FloorplanTab floorplanTab) {
		super(floorplanTab);
	}
	
	/**
	 * This prefills -from and -to, runs the command, and then clears the -through targets so they
	 * do not carry over to the next use.
	 */
	public void setFromToTargets(String from, String to) {
		XdcFromThruToCreationDialog dlg = (XdcFromThruToCreationDialog) getDialog();
		dlg.setFromToTargets(from, to);
		runCommand();
		dlg.resetThruTargets();
	}

}
