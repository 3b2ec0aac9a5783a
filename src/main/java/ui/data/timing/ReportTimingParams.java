/*
 * Holds the parameters of a timing report in a native object and translates between the UI's
 * integer codes and the native string or id forms. Sort order and transition are stored natively
 * as strings, so each setter maps an int code to a string and each getter maps the string back,
 * falling back to group sort and rise/fall when nothing matches. Pin filters are kept as three
 * separate native lists (from, through, to) that are added to one pin at a time and cleared
 * separately or together. The remaining accessors forward directly to timingi with the stored
 * pointer.
 */
package ui.data.timing;

import ui.data.common.Wrapper;
import ui.utils.Strings;

public class ReportTimingParams extends Wrapper {

	/**
	 * Transition codes; setTransition maps 0, 1 and 2 to "r", "f" and "rf", and NUM_TRANSITIONS is
	 * the count of valid codes.
	 */
	public static final int RISE_TRANSITION = 0;
	public static final int FALL_TRANSITION = 1;
	public static final int RISE_FALL_TRANSITION = 2;
	public static final int NUM_TRANSITIONS = 3;

	/**
	 * Sort codes; setSortBy maps 0 to "slack" and 1 to "group", and NUM_SORT_BY is the count of
	 * valid codes.
	 */
	public static final int SORT_SLACK = 0;
	public static final int SORT_GROUP = 1;
	public static final int NUM_SORT_BY = 2;

	/**
	 * Creates a new native object and passes true to Wrapper, while the pointer constructor passes
	 * false; deleteCObject releases the native object through delete_ReportTimingParams.
	 */
	public ReportTimingParams() {
		super(timingi.new_ReportTimingParams(), true);
	}

	public ReportTimingParams(long cPtr) {
		super(cPtr, false);
	}

	@Override
	public void deleteCObject() {
		timingi.delete_ReportTimingParams(m_cPtr);
	}

	public String getCmdString() {
		return timingi.ReportTimingParams_cmdStr(m_cPtr);
	}

	public int getSortBy()
	{
		// The comparison ignores case, so "SLACK" also gives SORT_SLACK; any value other than
		// slack, including "group", gives SORT_GROUP.
		String sb = timingi.ReportTimingParams_getSortBy(m_cPtr);
		if (sb.compareToIgnoreCase("slack") == 0)
			return SORT_SLACK;
		if (sb.compareToIgnoreCase("group") == 0)
			return SORT_GROUP;
		return SORT_GROUP;
	}

	public String getSortByName()
	{
		String sortBy = timingi.ReportTimingParams_getSortBy(m_cPtr);
		return Strings.capitalizeFirstChar(sortBy);
	}

	public int getTransition()
	{
		// Only the suffix is examined: a value ending in "_r" is rise and one ending in "_f" is
		// fall, while a value ending in "_rf" matches neither suffix and falls through to
		// rise/fall.
		String minMaxRiseFall = timingi.ReportTimingParams_getMinMaxRiseFall(m_cPtr);

		if (minMaxRiseFall.endsWith("_r"))
			return RISE_TRANSITION;
		else if (minMaxRiseFall.endsWith("_f"))
			return FALL_TRANSITION;
		else
			return RISE_FALL_TRANSITION;
	}
	public String getTransitionName()
	{
		// The label follows getTransition, so any unrecognized native value is shown as
		// "Rise/Fall".
		int transition = getTransition();
		if (transition == RISE_TRANSITION)
			return "Rise";
		else if (transition == FALL_TRANSITION)
			return "Fall";
		else
			return "Rise/Fall";
	}


	public String getMinMaxName() {
		String minMaxName = timingi.ReportTimingParams_getMinMax(m_cPtr);
		// Every lowercase 'm' is replaced, not only the first character: "max" becomes "Max".
		return minMaxName.replace('m', 'M');
	}

	public int getMaxPaths()
	{
		return timingi.ReportTimingParams_getMaxPaths(m_cPtr);
	}

	public boolean reportUnconstrained()
	{
		return timingi.ReportTimingParams_reportUnconstrained(m_cPtr);
	}
	
	public boolean inputPins()
	{
		return timingi.ReportTimingParams_inputPins(m_cPtr);
	}

	public boolean uniquePins()
	{
		return timingi.ReportTimingParams_uniquePins(m_cPtr);
	}

	public boolean userIgnored()
	{
		return timingi.ReportTimingParams_reportUserIgnored(m_cPtr);
	}

	public boolean nets()
	{
		return timingi.ReportTimingParams_nets(m_cPtr);
	}

	public boolean setup()
	{
		return timingi.ReportTimingParams_setup(m_cPtr);
	}

	public boolean hold()
	{
		return timingi.ReportTimingParams_hold(m_cPtr);
	}

	public int getNumWorst() {
		return timingi.ReportTimingParams_getNumWorst(m_cPtr);
	}

	public int getSignificantDigits() {
		return timingi.ReportTimingParams_getSignificantDigits(m_cPtr);
	}

	public void setSignificantDigits(int digits) {
		timingi.ReportTimingParams_setPrecision(m_cPtr, digits);
	}

	public String getPathReportFormat() {
		int formatId = timingi.ReportTimingParams_getPathFormat(m_cPtr);
		// The format ids are fetched from native code on each comparison instead of being held as
		// Java constants; an id that matches none of them yields an empty string.
		if (formatId == timingi.get_PATH_FMT_END())
			return "End";
		else if (formatId == timingi.get_PATH_FMT_SUMMARY())
			return "Summary";
		else if (formatId == timingi.get_PATH_FMT_SHORT())
			return "Short";
		else if (formatId == timingi.get_PATH_FMT_FULL())
			return "Full";
		else if (formatId == timingi.get_PATH_FMT_FULL_CLOCK())
			return "Full clock";
		else if (formatId == timingi.get_PATH_FMT_FULL_CLOCK_EXPANDED())
			return "Full clock expanded";
		else
			return "";
	}

	public void addFromPin(String fromPin)
	{
		timingi.ReportTimingParams_addFromPin(m_cPtr, fromPin);
	}

	public void addToPin(String fromPin)
	{
		timingi.ReportTimingParams_addToPin(m_cPtr, fromPin);
	}

	public void addThruPin(String fromPin)
	{
		timingi.ReportTimingParams_addThrusPin(m_cPtr, fromPin);
	}

	public void clearFromPins()
	{
		timingi.ReportTimingParams_clearFromPins(m_cPtr);
	}

	public void clearThruPins()
	{
		timingi.ReportTimingParams_clearThrusPins(m_cPtr);
	}

	public void clearToPins()
	{
		timingi.ReportTimingParams_clearToPins(m_cPtr);
	}

	public void clearAllPins()
	{
		// Clears the from, through and to lists, in that order, by calling the three single-list
		// methods.
		clearFromPins();
		clearThruPins();
		clearToPins();
	}

	public void setSortBy(int sortBy) {

		String sb;
		// An unknown code falls back to "group", the same default that getSortBy uses, so reading
		// the value back gives SORT_GROUP.
		switch (sortBy)
		{
		case SORT_SLACK : sb =  "slack"; break;
		case SORT_GROUP : sb =  "group"; break;
		default: sb =  "group"; break;
		}

		timingi.ReportTimingParams_setSortBy(m_cPtr, sb);
	}
	public void setTransition(int transition) {

		String tr;
		// An unknown code falls back to "rf", so getTransition later reports RISE_FALL_TRANSITION.
		switch (transition)
		{
		case RISE_TRANSITION : tr =  "r"; break;
		case FALL_TRANSITION : tr =  "f"; break;
		case RISE_FALL_TRANSITION : tr =  "rf"; break;
		default: tr =  "rf"; break;
		}
		timingi.ReportTimingParams_setTrans(m_cPtr, tr);
	}

	public void setMaxPaths(int num) {
		timingi.ReportTimingParams_setMaxPaths(m_cPtr, num);
	}

	public void setNumWorst(int num) {
		timingi.ReportTimingParams_setNWorst(m_cPtr, num);
	}

	public String getFromPins()
	{
		return timingi.ReportTimingParams_getFromPins(m_cPtr);
	}

	public String getThruPins()
	{
		return timingi.ReportTimingParams_getThrusPins(m_cPtr);
	}

	public String getToPins()
	{
		return timingi.ReportTimingParams_getToPins(m_cPtr);
	}

	public float getSlackGreaterThan()
	{
		// The "greater than" bound is read from the native minimum slack and the "less than" bound
		// from the native maximum; the static defaults below read the same two bounds without
		// needing an instance.
		return timingi.ReportTimingParams_getMinSlackUI(m_cPtr);
	}

	public float getSlackLessThan()
	{
		return timingi.ReportTimingParams_getMaxSlackUI(m_cPtr);
	}

	public static float getSlackGreaterThanDefault()
	{
		return timingi.ReportTimingParams_getMinSlackDflt();
	}

	public static float getSlackLessThanDefault()
	{
		return timingi.ReportTimingParams_getMaxSlackDflt();
	}
}
