/*
 * Makes the floorplan the current design, then asks the engine to delete the given RPM through its
 * native pointer.
 */
package ui.cmd;

import ui.data.Floorplan;
import ui.data.rpm.RPM;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.rpmcmdi;
import ui.sdc.SdcCommands;

public class RPMCommands
{
	public void deleteRPM(Floorplan f, RPM rpm, boolean refresh) throws CommandFailedException
	{
		SdcCommands.setCurrentDesign(f);
		rpmcmdi.RPMCommands_deleteRPM(rpm.getCPtr());
	}
}
