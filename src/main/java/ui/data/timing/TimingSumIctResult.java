/*
 * Wraps one results table of the timing summary and tags it with a Type that picks which native
 * element list to read. elementCount and elementAt switch on that type and forward to paired
 * private count/element helpers, so one native object can back several views. Report parameters
 * are fetched lazily once and give the significant-digit and setup/hold settings. The static NA
 * and inf strings are shared with TimingSumIctElement for formatting.
 */
package ui.data.timing;

import ui.data.common.ThinWrapper;

/**
 * Wrapper for the timing summary table results of the design summary,
 * intra-clock, inter-clock, path group, ignored and unconstrained
 * paths report types. <BR> <BR>
 **/

public class TimingSumIctResult extends ThinWrapper
{
    /**
     * Null until first read or until setReportParams is called; after that it is reused.
     */
    private ReportTimingParams m_reportParams;
    /**
     * Fixed at construction and never changed, so a given instance always reads the same element
     * list.
     */
    private Type m_type ;

    /**
     * These are public static and not final, so assigning to them changes the text for every
     * formatter that reads them.
     */
    public static String VALUE_NA = "NA" ;
    public static String VALUE_INF = "inf" ;

    /**
     * Each constant carries display text, returned by toString, and an index that matches its
     * declaration order from 0 to 5.
     */
    public enum Type
    {
	DESIGN_TIMING_SUMMARY("Design Timing Summary",0),
	INTRA_CLOCK("Intra-Clock Paths", 1),
	INTER_CLOCK("Inter-Clock Paths", 2),
	OTHER_PATH_GROUPS("Other Path Groups", 3) ,
	USER_IGNORED_PATHS("User Ignored Paths", 4) ,
	UNCONSTRAINED_PATHS("Unconstrained Paths", 5);

	private String m_text ;
	private int m_index ;

	Type(String text, int index) {
	    m_text = text ;
	    m_index = index ;
	}

	public String toString() {
	    return m_text ;
	}

	int getIndex() {
	    return m_index ;
	}
    }


    //instantiated via C++
    public TimingSumIctResult(long cPtr, Type resType)
    {
	// resType is not sent to the native side; it is only used in Java to route elementCount and
	// elementAt.
	super(cPtr);
	m_type = resType ;
    }


    public Type getType() {
	return m_type ;
    }

    public ReportTimingParams getReportParams() {
	 // The first call creates the wrapper from the native report parameters; later calls return
	 // the same instance.
	 if ( m_reportParams == null) {
	     m_reportParams = new ReportTimingParams( timingi.RtsIctResult_rtParams( m_cPtr)) ;
	 }

	 return m_reportParams ;
    }

    /**
     * Replaces the cached parameters, so numSigDigits, setup and hold then read from the given
     * object and not from the native one.
     */
    public void setReportParams(ReportTimingParams params) {
	m_reportParams = params ;
    }


    public int numSigDigits() {
	return getReportParams().getSignificantDigits() ;
    }


    public boolean setup() {
	return getReportParams().setup() ;
    }

    public boolean hold() {
	return getReportParams().hold() ;
    }


    public boolean isEmpty() {
	return timingi.RtsIctResult_empty( m_cPtr ) ; 
    }


    /**
     * For example, an INTER_CLOCK result reports the native inter-clock count, while
     * DESIGN_TIMING_SUMMARY always reports 1 because it has a single design-level row.
     */
    public int elementCount() {

	switch( m_type) {
	case INTRA_CLOCK:
	    return intraClockElemCount() ;
	case   INTER_CLOCK:
	    return interClockElemCount() ;
	case OTHER_PATH_GROUPS:
	    return pathGroupElemCount() ;
	case USER_IGNORED_PATHS:
	    return ignoredPathGroupElemCount();
	case UNCONSTRAINED_PATHS:
	    return unconstrainedPathGroupElemCount() ;
	case DESIGN_TIMING_SUMMARY:
	    return 1 ;
	default:
	    return 0 ;
	}
    }

    /**
     * Valid indexes run from 0 to elementCount minus 1. For DESIGN_TIMING_SUMMARY the index is
     * ignored and the single design row is returned.
     */
    public TimingSumIctElement elementAt(int elemIndex) {
	switch(m_type) {
	case INTRA_CLOCK:
	    return intraClockElem(elemIndex) ;
	case INTER_CLOCK:
	    return interClockElem(elemIndex) ;
	case OTHER_PATH_GROUPS:
	    return pathGroupElem(elemIndex) ;
	case USER_IGNORED_PATHS:
	    return ignoredPathGroupElem(elemIndex) ;
	case UNCONSTRAINED_PATHS:
	    return unconstrainedPathGroupElem( elemIndex );
 	case DESIGN_TIMING_SUMMARY:
	    return designTimingElem();
	default:
	    break;
	}

	// Reached only through the default branch; the element helpers may also return null when the
	// native handle is zero.
	return null ;
    }

    private int intraClockElemCount() {
	long count = timingi.RtsIctResult_numClkElems( m_cPtr ) ;

	// The native count is a long and is narrowed to int here without a range check.
	return (int)count;
    }
    
    private TimingSumIctElement intraClockElem(int intraClkElemIndex) {
	
	 long c = timingi.RtsIctResult_clkElem( m_cPtr, intraClkElemIndex ) ;
	 // Each call builds a new wrapper around the handle, so two calls with the same index give
	 // distinct Java objects over the same row.
	 return c == 0L ? null : new TimingSumIctElement( c ) ;
    }

    private int interClockElemCount() {
	long count = timingi.RtsIctResult_numInterClkElems( m_cPtr ) ;

	return (int)count;
    }

    private TimingSumIctElement interClockElem(int interClkElemIndex) {
	
	 long c = timingi.RtsIctResult_interClkElem( m_cPtr, interClkElemIndex ) ;
	 return c == 0L ? null : new TimingSumIctElement( c ) ;
    }

     private int pathGroupElemCount() {
	long count = timingi.RtsIctResult_numPathGroupElems( m_cPtr ) ;

	return (int)count;
    }

    private TimingSumIctElement pathGroupElem(int interClkElemIndex) {
	
	 long c = timingi.RtsIctResult_pathGroupElem( m_cPtr, interClkElemIndex ) ;
	 return c == 0L ? null : new TimingSumIctElement( c ) ;
    }

     private int unconstrainedPathGroupElemCount() {
	long count = timingi.RtsIctResult_numUncPathGroupElems( m_cPtr ) ;

	return (int)count;
    }

    private TimingSumIctElement unconstrainedPathGroupElem(int interClkElemIndex) {
	
	 long c = timingi.RtsIctResult_uncPathGroupElem( m_cPtr, interClkElemIndex ) ;
	 return c == 0L ? null : new TimingSumIctElement( c ) ;
    }

     private int ignoredPathGroupElemCount() {
	long count = timingi.RtsIctResult_numIgnPathGroupElems( m_cPtr ) ;

	return (int)count;
    }

    private TimingSumIctElement ignoredPathGroupElem(int interClkElemIndex) {
	
	 long c = timingi.RtsIctResult_ignPathGroupElem( m_cPtr, interClkElemIndex ) ;
	 return c == 0L ? null : new TimingSumIctElement( c ) ;
     }


    public TimingSumIctElement designTimingElem() {
	 long c = timingi.RtsIctResult_designElem( m_cPtr ) ;
	 return c == 0L ? null : new TimingSumIctElement( c ) ;
    }

    public String getConstraintsMetMsg() {
        return timingi.RtsIctResult_getConstraintsMetMsg( m_cPtr);
    }

    

    /**
     * maximum number of paths reported
     **/
    private int shouldReportTimingDetails() {
	
	 long count =  timingi.RtsIctResult_maxPaths( m_cPtr ) ;

	 return (int)count ;
    }

    /**
     * Lets callers tell the two path group types whose rows are not constrained paths from the
     * other four.
     */
    public static boolean isUnconstrainedOrIgnored(Type resType) {

	return resType == Type.UNCONSTRAINED_PATHS || resType == Type.USER_IGNORED_PATHS ;
    }


}
