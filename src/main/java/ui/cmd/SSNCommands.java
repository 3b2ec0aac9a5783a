/*
 * Runs and clears SSN analysis on a floorplan through the native SSN commands, and each method
 * first makes the floorplan the current design. Clearing accepts only SSNResults; any other
 * ISSNResults, including null, throws IllegalStateException.
 */
package ui.cmd;

import ui.data.Floorplan;
import ui.data.ssn.ISSNResults;
import ui.data.ssn.SSNResults;
import ui.frmwork.ssncmdi;
import ui.sdc.SdcCommands;

public class SSNCommands
{
	/**
	 * runSSN goes through the echoing engine command, runSSNWithoutEcho
	 * through the non-echoing one.
	 */
	public static void runSSN(Floorplan f, String name, String fileName, boolean append, String format, boolean phase)
	{
		SdcCommands.setCurrentDesign(f);
		// A null fileName or format is sent as an empty string; name is passed as given.
		ssncmdi.HTCSSNCommands_runSSN(name, fileName != null ? fileName : "", append, format != null ? format : "",
				phase);
	}

	public static void runSSNWithoutEcho(Floorplan f, String name, String fileName, String format, boolean phase)
	{
		SdcCommands.setCurrentDesign(f);
		ssncmdi.HTCSSNCommands_runSSNWithoutEcho(name, fileName != null ? fileName : "", format != null ? format : "",
				phase);
	}

	public static void clearSSN(Floorplan f, ISSNResults r)
	{
		SdcCommands.setCurrentDesign(f);
		if (r instanceof SSNResults)
			ssncmdi.HTCSSNCommands_clearSSNWithoutEcho(((SSNResults) r).getCPtr());
		else
			throw new IllegalStateException("SSN for V6 is no longer supported");
	}
}
