/*
 * Exposes one clock-domain-crossing report held on the native side, read-only, by forwarding each
 * query with the wrapped pointer m_cPtr to a timingi call. Data is addressed in levels: a CDC pair
 * index, then a path category, then a path index, and for some queries a bit index and a
 * synchronizer level. Callers walk getCDCNum, getCategories and getCategoryPathNum before fetching
 * paths. Severity strings from the native side are turned into CDCSeverity values by matching
 * their display names. Category ids are compared against values read from timingi rather than
 * against Java constants. Paths returned by getStaPath are numbered from a counter that every
 * instance shares.
 */
package ui.data.timing;

import java.util.Objects;
import java.util.Vector;

import javax.swing.Icon;

import ui.data.Instance;
import ui.data.ahier.AHElementVector;
import ui.data.common.ThinWrapper;
import ui.icon.HIcon;

public class CDCResults extends ThinWrapper implements NameValuePairsProvider
{

	// pre-defined names for categories of paths
	public static final String	ENDPOINTS	  = "Endpoints";
	public static final String	SAFE		  = "Safe";
	public static final String	UNSAFE		  = "Unsafe";
	public static final String	UNKNOWN		  = "Unknown";
	public static final String	NO_ASYNC_REG  = "No ASYNC_REG";
	
	/**
	 * CRITICAL, INFO and WARNING hold the same text as the names of the CDCSeverity constants,
	 * which is the text native severity strings are matched against.
	 */
	public static final String	CRITICAL	= "Critical";
	public static final String	INFO	= "Info";
	public static final String	WARNING	= "Warning";
	
	private	TimingResults		m_timingResults; // passed down to Path instances
	/**
	 * Static, so one counter is shared by every CDCResults; getStaPath hands out the current value
	 * and then increments it, so after construction the first path fetched is numbered 1 and the
	 * next 2.
	 */
	private static int			m_pathIndex = 1; // index given to each newly created Path
	
	public CDCResults(long cPtr, TimingResults timingResults)
	{
		super(cPtr);
		// Resetting here restarts path numbering for all instances, including ones created
		// earlier.
		m_pathIndex	  = 1;
		m_timingResults	  = timingResults;
	}

	public TimingResults getTimingResults() { return m_timingResults; }
	
	///////////////////////////////////////////////////////////
	//						HEADER
	///////////////////////////////////////////////////////////
	
	public boolean hasHeader()
	{
		return timingi.RClocks_hasHeader(m_cPtr);
	}
	
	/**
	 * getEntryCount, getEntryName and getEntryValue present the native report header as name/value
	 * pairs, with entryIndex kept below the count returned here.
	 */
	@Override
	public int getEntryCount()
	{
		return timingi.ReportCDC_headerCount(m_cPtr);
	}

	@Override
	public String getEntryName(int entryIndex)
	{
		return timingi.ReportCDC_headerName(m_cPtr, entryIndex);
	}

	@Override
	public String getEntryValue(int entryIndex)
	{
		return timingi.ReportCDC_headerVal(m_cPtr, entryIndex);
	}
	
	// Return CDC report parameters structure associated with timing CDC results
	public CDCResultsReportParams getReportCDCParams() { 	
		// Each call creates a new wrapper around whatever pointer the native call returns; no
		// wrapper is cached.
		long cPtr = timingi.ReportCDC_getReportCDCParams(m_cPtr);
		return new CDCResultsReportParams(cPtr);
	}

	
	///////////////////////////////////////////////////////////
	//						CONTENT
	///////////////////////////////////////////////////////////
	
	// Return number of CDC pairs
	public int	getCDCNum()	{return timingi.ReportCDC_getCDCNum(m_cPtr);	}
	
	// Return severity of specified CDC pair
	public CDCSeverity getCDCSeverity(int cdcIndex)
	{
		// Objects.equals lets a null string fail all three tests, so null and any unrecognized
		// name both yield null; for example "Warning" maps to WARNING.
		String severity = timingi.ReportCDC_getCDCSeverity(m_cPtr, cdcIndex);
		if ( Objects.equals(severity, CDCSeverity.CRITICAL.getName()) ) {
			return CDCSeverity.CRITICAL;
		} else if ( Objects.equals(severity, CDCSeverity.WARNING.getName()) ) {
			return CDCSeverity.WARNING;
		} else if ( Objects.equals(severity, CDCSeverity.INFO.getName()) ) {
			return CDCSeverity.INFO;
		}
			
		return null;
	}
	
	// Return source and target clock names of specified CDC pair
	public String getCDCSourceClockName(int cdcIndex) {return timingi.ReportCDC_getCDCSourceClockName(m_cPtr, cdcIndex);}
	public String getCDCTargetClockName(int cdcIndex) {return timingi.ReportCDC_getCDCTargetClockName(m_cPtr, cdcIndex);}
	
	// Return CDC type and exception of specified CDC pair
	public String getCDCType(int cdcIndex) 		{return timingi.ReportCDC_getCDCType(m_cPtr, cdcIndex);}
	public String getCDCException(int cdcIndex) {return timingi.ReportCDC_getCDCException(m_cPtr, cdcIndex);}
	
	// Return number of path that indicates endpoints in specified CDC pair
	public int getCDCEndpointGUIPathNum(int cdcIndex)	{return timingi.ReportCDC_getCDCEndpointGUIPathNum(m_cPtr, cdcIndex);}
	// Return number of path groups in specified CDC pair
	public int getCDCSafeGUIPathNum(int cdcIndex) 		{return timingi.ReportCDC_getCDCSafeGUIPathNum(m_cPtr, cdcIndex);	}
	/**
	 * These GUI path counts are separate from the getCDC...Num counts below; getCategoryPathNum
	 * uses the GUI counts when sizing a category.
	 */
	public int getCDCUnsafeGUIPathNum(int cdcIndex) 	{return timingi.ReportCDC_getCDCUnsafeGUIPathNum(m_cPtr, cdcIndex); }
	public int getCDCUnknownGUIPathNum(int cdcIndex) 	{return timingi.ReportCDC_getCDCUnknownGUIPathNum(m_cPtr, cdcIndex);}
	public int getCDCNoPropertyGUIPathNum(int cdcIndex) {return timingi.ReportCDC_getCDCNoPropertyGUIPathNum(m_cPtr, cdcIndex);}
	
	// Return number of endpoints (actual number)
	public int getCDCEndpointNum(int cdcIndex) 		{return timingi.ReportCDC_getCDCEndpointNum(m_cPtr, cdcIndex);}
	// Return number of paths in each path group
	public int getCDCSafeNum(int cdcIndex) 			{return timingi.ReportCDC_getCDCSafeNum(m_cPtr, cdcIndex);}
	public int getCDCUnsafeNum(int cdcIndex) 		{return timingi.ReportCDC_getCDCUnsafeNum(m_cPtr, cdcIndex);	}
	public int getCDCUnknownNum(int cdcIndex) 		{return timingi.ReportCDC_getCDCUnknownNum(m_cPtr, cdcIndex);	}
	public int getCDCNoPropertyNum(int cdcIndex) 	{return timingi.ReportCDC_getCDCNoPropertyNum(m_cPtr, cdcIndex);	}
	
	// Return clock pairs threshold
	public int getClockPairsThreshold() {return timingi.ReportCDC_getClockPairsThreshold(m_cPtr);}
	
	// Return number of CDC rules
	public int		getRuleNum() 					{return timingi.ReportCDC_getRuleNum(m_cPtr);	}
	// Return rule identifier, severity, number of violated checks, and description of the rule
	public String	getRuleID(int ruleIndex) 		{return timingi.ReportCDC_getRuleID(m_cPtr, ruleIndex);}
	public CDCSeverity getRuleSeverity(int ruleIndex)
	{
		// Uses the same matching as getCDCSeverity: a null or unrecognized rule severity string
		// returns null.
		String severity = timingi.ReportCDC_getRuleSeverity(m_cPtr, ruleIndex);
		if ( Objects.equals(severity, CDCSeverity.CRITICAL.getName()) ) {
			return CDCSeverity.CRITICAL;
		} else if ( Objects.equals(severity, CDCSeverity.WARNING.getName()) ) {
			return CDCSeverity.WARNING;
		} else if ( Objects.equals(severity, CDCSeverity.INFO.getName()) ) {
			return CDCSeverity.INFO;
		}
		return null;
	}
	public int 		getRuleCount(int ruleIndex) {return timingi.ReportCDC_getRuleCount(m_cPtr, ruleIndex);	}
	public String 	getRuleDescription(int ruleIndex) {return timingi.ReportCDC_getRuleDescription(m_cPtr, ruleIndex);	}
	
	// Return number of waived CDC rules
	public int getWaivedRuleNum() {return timingi.ReportCDC_getWaivedRuleNum(m_cPtr);}
	// Return rule identifier and number of waived violations for waived rule referred by ruleIndex
	public String getWaivedRuleID(int ruleIndex) 	{return timingi.ReportCDC_getWaivedRuleID(m_cPtr, ruleIndex);	}
	public int getWaivedRuleCount(int ruleIndex) 	{return timingi.ReportCDC_getWaivedRuleCount(m_cPtr, ruleIndex);}
	
	public static Icon getSeverityIcon(CDCSeverity severity)
	{
		// severity must be non-null, because switching on a null enum reference throws
		// NullPointerException; the three cases cover every CDCSeverity constant, so any non-null
		// argument gets a small icon.
		switch ( severity ) {
		case CRITICAL:
			return HIcon.CRITICAL_WARNING.getSmallIcon();
		case INFO:
			return HIcon.INFORMATION.getSmallIcon();
		case WARNING:
			return HIcon.WARNING.getSmallIcon();
		default:
			break;
		}
		
		return null;
	}
	
	// Return all the category identifiers as Vector
	public Vector<Integer>	getCategories() 				
	{
		// The order is fixed as endpoints, safe, unsafe, unknown, no-ASYNC_REG, and the ids are
		// read from timingi on each call; the capacity of 5 matches the five adds.
		Vector<Integer> categories = new Vector<Integer>(5);
		categories.add(getCDCEndpointsCategory());
		categories.add(getCDCSafeCategory());
		categories.add(getCDCUnsafeCategory());
		categories.add(getCDCUnknownCategory());
		categories.add(getCDCNoAsyncRegCategory());
		return categories;
	}
	  	
	// Return category identifiers
	public int		getCDCEndpointsCategory()		{return timingi.get_REPORT_CDC_ENDPOINTS(); 	}
	public int		getCDCSafeCategory() 			{return timingi.get_REPORT_CDC_SAFE(); 	}
	public int 		getCDCUnsafeCategory() 			{return timingi.get_REPORT_CDC_UNSAFE();	}
	public int		getCDCUnknownCategory() 		{return timingi.get_REPORT_CDC_UNKNOWN(); 	}
	public int 		getCDCNoAsyncRegCategory() 		{return timingi.get_REPORT_CDC_NO_ASYNC_REG();	}
	    	
	// Return number of paths in specified category of specified CDC pair
	public int getCategoryPathNum(int cdcIndex, int category)
	{
		// Ids are tested in the same order as getCategories, and an id matching none of them
		// leaves the count at 0; the no-ASYNC_REG category reads the NoProperty GUI count, so
		// passing getCDCNoAsyncRegCategory() returns getCDCNoPropertyGUIPathNum(cdcIndex).
		int pathNum = 0;
		
		if ( category == getCDCEndpointsCategory() ) {
			pathNum = getCDCEndpointGUIPathNum(cdcIndex);			
		} else if ( category == getCDCSafeCategory() ) {
			pathNum = getCDCSafeGUIPathNum(cdcIndex);
		} else if ( category == getCDCUnsafeCategory() ) {
			pathNum = getCDCUnsafeGUIPathNum(cdcIndex);
		} else if ( category == getCDCUnknownCategory() ) {
			pathNum = getCDCUnknownGUIPathNum(cdcIndex);
		} else if ( category == getCDCNoAsyncRegCategory() ) {
			pathNum = getCDCNoPropertyGUIPathNum(cdcIndex);
		}
		
		return pathNum;
	}
	
	public String getCategoryPathName(int category)
	{
		// An unmatched category returns the empty string rather than null.
		String name = "";
		
		if ( category == getCDCEndpointsCategory() ) {
			name = ENDPOINTS;			
		} else if ( category == getCDCSafeCategory() ) {
			name = SAFE;
		} else if ( category == getCDCUnsafeCategory() ) {
			name = UNSAFE;
		} else if ( category == getCDCUnknownCategory() ) {
			name = UNKNOWN;
		} else if ( category == getCDCNoAsyncRegCategory() ) {
			name = NO_ASYNC_REG;
		}
		
		return name;
	}
	
	public int getCDCPathDepth(int cdcIndex, int category, int pathIndex) 				{return timingi.ReportCDC_getCDCPathDepth(m_cPtr, cdcIndex, category, pathIndex);}
	public boolean isCDCPathVectorized(int cdcIndex, int category, int pathIndex) 		{return timingi.ReportCDC_isCDCPathVectorized(m_cPtr, cdcIndex, category, pathIndex);}

	public String getCDCPathRuleID(int cdcIndex, int category, int pathIndex) {return timingi.ReportCDC_getCDCPathRuleID(m_cPtr, cdcIndex, category, pathIndex);}

	public CDCSeverity getCDCPathSeverity(int cdcIndex, int category, int pathIndex)
	{
		// The returned string must be non-null here because equals is called on it; a non-null
		// name that matches none of the three returns null.
		String severity = timingi.ReportCDC_getCDCPathSeverity(m_cPtr, cdcIndex, category, pathIndex);
		if ( severity.equals(CDCSeverity.CRITICAL.getName()) ) {
			return CDCSeverity.CRITICAL;
		} else if ( severity.equals(CDCSeverity.WARNING.getName()) ) {
			return CDCSeverity.WARNING;
		} else if ( severity.equals(CDCSeverity.INFO.getName()) ) {
			return CDCSeverity.INFO;
		}
		
		return null;
	}
	
	public String getCDCPathDescription(int cdcIndex, int category, int pathIndex) 		{return timingi.ReportCDC_getCDCPathDescription(m_cPtr, cdcIndex, category, pathIndex);}
	public String getCDCPathException(int cdcIndex, int category, int pathIndex) 		{return timingi.ReportCDC_getCDCPathException(m_cPtr, cdcIndex, category, pathIndex);	}
	public String getCDCPathSrcName(int cdcIndex, int category, int pathIndex) 			{return timingi.ReportCDC_getCDCPathSrcName(m_cPtr, cdcIndex, category, pathIndex);	}
	public String getCDCPathTgtName(int cdcIndex, int category, int pathIndex) 			{return timingi.ReportCDC_getCDCPathTgtName(m_cPtr, cdcIndex, category, pathIndex);	}
	public int getCDCPathBitNum(int cdcIndex, int category, int pathIndex) 				{return timingi.ReportCDC_getCDCPathBitNum(m_cPtr, cdcIndex, category, pathIndex);	}
	
	public Path		 getStaPath(int cdcIndex, int category, int pathIndex, int bitIndex)
	{
		long pathPtr =  timingi.ReportCDC_getStaPath(m_cPtr, cdcIndex, category, pathIndex, bitIndex);
		// Each call builds a new Path and takes one number from the shared counter, so fetching
		// the same path twice gives two Path objects with different indices; m_timingResults is
		// handed to every Path.
		return new Path(pathPtr, m_timingResults, m_pathIndex++);
	}
	
	public boolean isCDCPathWaived(int cdcIndex, int category, int pathIndex) 			{return timingi.ReportCDC_isCDCPathWaived(m_cPtr, cdcIndex, category, pathIndex);	}
	public boolean isCDCPathIPWaived(int cdcIndex, int category, int pathIndex) 		{return timingi.ReportCDC_isCDCPathIPWaived(m_cPtr, cdcIndex, category, pathIndex);	}
	public int getSynchronizerLevelNum(int cdcIndex, int category, int pathIndex, int bitIndex) {return timingi.ReportCDC_getSynchronizerLevelNum(m_cPtr, cdcIndex, category, pathIndex, bitIndex);	}
	
	public Instance	getSynchronizer(int cdcIndex, int category, int pathIndex, int bitIndex, int levelID)
	{
		long instancePtr = timingi.ReportCDC_getSynchronizer(m_cPtr, cdcIndex, category, pathIndex, bitIndex, levelID);
		return new Instance(instancePtr);
	}

	public void getSynchronizerPinPairs(int cdcIndex, int category, int pathIndex, int bitIndex, AHElementVector vec)
	{
		// Results are written into the caller's AHElementVector through its native pointer rather
		// than returned, so vec must already be allocated.
		timingi.ReportCDC_getSynchronizerPins(m_cPtr, cdcIndex, category, pathIndex, bitIndex, vec.getCPtr());
	}
}
