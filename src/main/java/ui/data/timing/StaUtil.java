package ui.data.timing;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import ui.data.Floorplan;
import ui.data.Netlist;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.dlg.timing.DelayType;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;

/**
 * Static helpers over the native timing engine. Most of them accept a null floorplan and return
 * false, null or -1 for it.
 */
public class StaUtil {

	/**
	 * Static method to get the default UpdateTimingParams class
	 *
	 * @return UpdateTimingParams which represents the default params
	 */
	public static UpdateTimingParams getUpdateTimingParams(Floorplan fp) {
		// Returns null when non-timing-driven mode is on or there is no floorplan, so callers must
		// check for null.
		if (ParamMgr.isNonTimingDrivenMode() || fp == null)
			return null;
		return new UpdateTimingParams(timingi.StaUtil_getUIUpdateTimingParams(fp.getCPtr()));
	}
	
	/**
	 * This always returns false and does not consult ParamMgr.
	 */
	public static boolean nonTimingDrivenFlow() {
	    return false;
	}

	/**
	 * Returns true if the multiple corner is allowed flag is enabled
	 * @param fp
	 * @return true if multiple corner analysis is allowed, false otherwise
	 */
	public static boolean multiCornerAllowed(Floorplan fp) {
		return fp != null && timingi.StaUtil_multiCornerAllowed(fp.getCPtr());
	}

	/**
	 * accessor that returns if flow has multiple corner enabled
	 * @return true if flow has multiple corner enabled & allowed, false otherwise
	 */
	public static boolean multiCornerEnabled(Floorplan fp)
	{
		return fp != null && timingi.StaUtil_multiCornerEnabled(fp.getCPtr());
	}

	/**
	 * Accessor to the delay type of the corner.
	 * @param cornerName name of the corner
	 * @return corner delay type, null if the floorplan is null
	 */
	public static DelayType getCornerDelayType(Floorplan fp, String cornerName)
	{
		return fp != null ? DelayType.getDelayType(timingi.StaUtil_getCornerDelayType(fp.getCPtr(), cornerName)) : null;
	}

	/**
	 * Accessor to the delay type ID of the corner.
	 * @param cornerName name of the corner
	 * @return corner delay type ID, -1 if the floorplan is null
	 */
	public static int getCornerDelayTypeID(Floorplan fp, String cornerName)
	{
		// Returns -1 for a null floorplan, so -1 cannot be taken as a real delay type id here.
		return fp != null ? timingi.StaUtil_getCornerDelayType(fp.getCPtr(), cornerName) : -1;
	}

	/**
	 * Determine if CRPR is enabled in the timing database.
	 * @return true if CRPR is enabled, false otherwise
	 */
	public static boolean crprEnabled(Floorplan fp) {
		return fp != null && timingi.StaUtil_crprEnabled(fp.getCPtr());
	}

    /**
     * Checks to see if any timing constraints exist for the currently loaded design. If none exist, displays a dialog
     * notifying the user.
     * 
     * @return true to continue application flow, false to terminate
     */
    public static boolean checkEmptyConstraints(Floorplan fp, Component parent, String commandName) {
        // fp must be non-null. The dialog is skipped while a Tcl file is being sourced, so
        // scripted runs go on without a prompt even when no constraints are loaded.
        if (!fp.getConstraintsHandler().hasTimingConstraints() && !HSystem.isSourcingTclFile()) {
            String msg = "No timing constraints have been loaded for this design. Run " + commandName + " anyway?";
            int reply = HOptionPane.showConfirmDialog(parent, msg, "No Timing Constraints", JOptionPane.YES_NO_OPTION);

            // Closing the dialog counts as No; only an explicit Yes lets the command proceed.
            if (reply == JOptionPane.NO_OPTION || reply == JOptionPane.CLOSED_OPTION) {
                return false;
            }
        }

        return true;
    }

	/**
	 * Fills the given vector with the clock names of the design.
	 *
	 * @param fp                   floorplan of the design
	 * @param includeVirtualClocks whether virtual clocks are included
	 * @param clockNames           the output
	 */
	public static int getClockNames(Floorplan fp, boolean includeVirtualClocks, StringVector clockNames) {
		// ThinWrapper.getCPtr(fp) is used here, unlike the fp.getCPtr() calls elsewhere.
		// clockNames must be non-null. The return value is the native result, not the vector.
		return timingi.StaUtil_getClockNames(ThinWrapper.getCPtr(fp), includeVirtualClocks, clockNames.getCPtr());
	}

	/**
	 * @param fp
	 * @return list of clocks in the design and their associated properties
	 */
	public static ClockInformation getClockInformation(Floorplan fp) {
		// fp must be non-null; unlike the corner queries, there is no null check here.
		return new ClockInformation(timingi.StaUtil_getClockInformation(fp.getCPtr()));
	}

	/**
	 * @param netlist Netlist within which to check for a signal that intersects with this port
	 * @param port Port to check that it intersects with any members of signal
	 * @return signal which intersects the port, null if no such signal exists
	 */
	public static Signal translateTerminalToSignal(Netlist netlist, Terminal port) {
		return (netlist != null && port != null) ? netlist.getSignalTree().getSignal(port) : null;
	}
	
	/**
	 * @return StringVector of timing check types
	 */
	public static StringVector getCheckTimingTypes() {
		// The vector is built with false as its second argument, the same flag ReportTimingParams
		// passes when wrapping a pointer it does not own.
		return new StringVector(timingi.StaUtil_getCheckTimingTypes(), false);
	}
	
	/**
	 * @return StringVector of default timing check types that are enabled
	 */
	public static StringVector getDefaultCheckTimingTypes() {
		return new StringVector(timingi.StaUtil_getDefaultCheckTimingTypes(), false);
	}
	
	/**
	 * @return true if the timing check type has been enabled
	 */
	public static boolean isCheckTimingTypeEnabled(String type) {
		return timingi.StaUtil_isCheckTimingTypeEnabled(type);
	}

	/**
	 * This method fills in the timing summary information and return
	 * the correct string of the protobuf
	 * 
	 * @param rptName : the timing summary report file name
	 * @return String : the correct string of the summary information 
	 */
	public static String getTimingSummaryProtobuf(final String rptName) {
		// An empty string is passed as the second native argument; getBusSkewSummaryProtobuf does
		// the same.
		return timingi.StaUtil_getTimingProtobuf(rptName,"");
	}

	/**
	 * This method fills in the bus skew summary information and return
	 * the correct string of the protobuf
	 * 
	 * @param rptName : the bus skew report file name
	 * @return String : the correct string of the bus skew summary information
	 */
	public static String getBusSkewSummaryProtobuf(final String rptName) {
		return timingi.StaUtil_getBusSkewProtobuf(rptName, "");
	}

	/**
	 * This method generate and open timing summary report in protocol buffer format
	 * @param fp     : Current floorplan
	 * @param fName  : Timing summary report name
	 * @param status : TaskStatus
	 */
	public static void openTimingSummaryRptProtobuf(Floorplan fp, final String fName, TaskStatus status) {
		File f = new File(fName);
		if (!ParamMgr.isNonTimingDrivenMode()) {
			// The report name passed on is the file's base name with ".rpx" removed. For example,
			// "/tmp/top.rpx" gives "top". Nothing is done in non-timing-driven mode.
			timingi.StaUtil_openTimingSummaryRptPB(fp.getCPtr(), fName, f.getName().replace(".rpx", ""), "", status.getCPtr());
		}
	}
}
