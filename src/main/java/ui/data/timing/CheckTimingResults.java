package ui.data.timing;

import java.util.HashMap;

import ui.data.Floorplan;
import ui.data.common.ThinWrapper;

/**
 * Wraps a native check-timing result and caches per-check-type wrappers that share this object's
 * floorplan.
 */
public class CheckTimingResults extends ThinWrapper {

	private HashMap<Integer, CheckTimingResult> m_results;
	private Floorplan m_floorplan;
	
	public CheckTimingResults(long cPtr, Floorplan floorplan) {
		super(cPtr);
		m_floorplan = floorplan;
		m_results = new HashMap<Integer, CheckTimingResult>();
	}
	
	public String getName() {		
		return timingi.CheckTimingResults_getName(this.m_cPtr);
	}

	/*!
     * Were no objects found matching this expression?
     */
	public boolean isEmpty() {		
		return timingi.CheckTimingResults_isEmpty(this.m_cPtr);
	}

	/*!
     * The pattern did not match anything in the netlist.
     */
	public boolean isElementNotFound() {
		return timingi.CheckTimingResults_isElementNotFound(this.m_cPtr);
	}

	/*!
     * How many types of checks were performed
     */	
	public int getCheckTypeCount() {		
		return timingi.CheckTimingResults_getCheckTypeCount(this.m_cPtr);
	}

	/**	
	 * @param check_type_index: the check type to return, between 0 and (number of check types - 1)
	 * @return CheckTimingResult for the specified check type
	 */
	public CheckTimingResult getCheckTimingResult(int check_type_index) {
		// Each check type is wrapped only once and the wrapper is cached by index, so repeated
		// calls return the same object; the index is not range-checked here.
		if(!m_results.containsKey(check_type_index)) {
			CheckTimingResult result = new CheckTimingResult(timingi.CheckTimingResults_getCheckTimingResult(this.m_cPtr, check_type_index), m_floorplan);
			m_results.put(check_type_index, result);
		}
		return m_results.get(check_type_index);
	}
	
	public CheckTimingResult.WarningSeverity getWorstSeverity(int check_type_index) {
		// Starts at UNKNOWN, so a check type with zero warnings reports UNKNOWN and a warning only
		// replaces it when its severity value is strictly higher.
		CheckTimingResult.WarningSeverity severity = CheckTimingResult.WarningSeverity.UNKNOWN;
		CheckTimingResult result = getCheckTimingResult(check_type_index);
		int numOfWarnMsgs = result.getWarningCount();
		for (int warnIndex = 0; warnIndex < numOfWarnMsgs; warnIndex++) {			
			CheckTimingResult.WarningSeverity warningSeverity = result.getWarningSeverity(warnIndex);
			// Strict comparison keeps the first warning seen among several with equal severity.
			if(warningSeverity.getSeverity() > severity.getSeverity()) {
				severity = warningSeverity;
			}
		}
		return severity;
	}
	/**
	 * @return command that was run to perform this check.
	 */
	public String getCmdStr() {
		return timingi.CheckTimingResults_getCmdStr(this.m_cPtr);
	}

	public void saveResults(String reportFileName, Floorplan fp) {
		// Uses the floorplan passed in, not the one held by this object; the last argument is
		// passed as zero.
		timingi.CheckTiming_saveResults(reportFileName, fp.getCPtr(), this.m_cPtr, 0L);		
	}

	
}
