/*
 * Wraps the top-level timing summary report and hands out wrappers for its sections: config
 * timing, check timing, datasheet, clock definitions, clock tables, pulse width and methodology
 * summary. Each section accessor asks the native report for a handle and returns null when that
 * handle is zero. The floorplan and TimingResults given at construction are passed on to the
 * sections that need them. Report parameters and the clock definition table are cached after first
 * fetch, and header name/value pairs are exposed through NameValuePairsProvider.
 */
package ui.data.timing;

import ui.data.Floorplan;
import ui.data.common.ThinWrapper;
import ui.views.timing.timingsummary.MethodologySummaryVector;

/**
 * Wrapper for the timing summary report results.
 **/

public class TimingSumResults extends ThinWrapper implements NameValuePairsProvider{

	private ReportTimingParams m_reportParams ;
        /**
         * Filled by the constructor through clockDefinitionResult, which needs the report
         * parameters for its digit count.
         */
        private TimingSumClockFreqResult m_clockDefRes ; 
	private TimingResults m_timingResults ;
	private Floorplan m_floorplan ;
	
	// instantiation via C++ or  an instance of subclass
	public TimingSumResults(long cPtr, TimingResults timingResults, Floorplan floorplan ){
		super( cPtr ) ;
		m_floorplan = floorplan ;
		m_timingResults = timingResults ;
                // The field is still null here, so this call runs the native fetch, and
                // getReportParams loads and caches the parameters as a side effect.
                m_clockDefRes = clockDefinitionResult() ;
	}

	public boolean isEmpty(){
		
		// Always false whatever the native report holds; the tables report emptiness through
		// TimingSumIctResult.isEmpty.
		return false ;
	}


	public ReportTimingParams getReportParams() {
	    if ( m_reportParams == null ) {
		m_reportParams = new ReportTimingParams( timingi.RTimingSummary_rtParams( m_cPtr )) ;
	    }

	    return m_reportParams ;
	}

	//implements NameValuePairsProvider     
	public int getEntryCount() {
	    return headerCount() ;
	}

	public String getEntryName(int entryIndex ) {
	    return headerName( entryIndex )  ;
	}

	public String getEntryValue(int entryIndex ) {
	    return headerVal( entryIndex )  ;
	}


	public boolean hasHeader(){
	    return timingi.RTimingSummary_hasHeader( m_cPtr ) ;
	}

	public int headerCount(){
		return timingi.RTimingSummary_headerCount( m_cPtr ) ;
	}


	public String headerName(int headerIndex){
		return timingi.RTimingSummary_headerName( m_cPtr, headerIndex ) ;
	}

	public String headerVal(int headerIndex){
		return timingi.RTimingSummary_headerVal( m_cPtr, headerIndex ) ;
	}

	// reportConfigTiming results -----------------------------------

	public ReportConfigTimingResults reportConfigTiming() {
	     long c = timingi.RTimingSummary_reportConfigTiming( m_cPtr ) ;
	     return c == 0L ? null : new ReportConfigTimingResults( c );
		
	}

	// checkTiming results ----------------------------
	public CheckTimingResults checkTimingResults(){
	    long c = timingi.RTimingSummary_checkTimingResults( m_cPtr ) ;
		
	    // The floorplan from construction is passed on, and each call wraps a new object.
	    return c == 0L ? null : new CheckTimingResults( c, m_floorplan ) ;
	}

	//------- data sheet results 
	public DatasheetResults datasheetResults(){
		long c = timingi.RTimingSummary_dataSheet( m_cPtr ) ;
	    return c == 0L ? null : new DatasheetResults( c, m_timingResults ) ;
	}
	
        //----- Clock Defnition Results -------
	public TimingSumClockFreqResult clockDefinitionResult(){
	    if ( m_clockDefRes == null) {
		long c = timingi.RTimingSummary_clockFreqTable( m_cPtr ) ;
		// If the native table handle is zero the field stays null, so later calls ask the native
		// side again instead of caching the miss.
		m_clockDefRes =  c == 0L ? null : new TimingSumClockFreqResult( c, getReportParams().getSignificantDigits() ) ;
	    }

	    return m_clockDefRes ;
	}

	//---- intra-clock paths results ---

	public TimingSumIctResult clockTableResult(TimingSumIctResult.Type resType){
	    // The same native table handle is fetched whatever resType is; the type only decides which
	    // element list the new TimingSumIctResult reads.
	    long c = timingi.RTimingSummary_clockTableResults( m_cPtr ) ; 
	    return c == 0L ? null : new TimingSumIctResult( c, resType) ;
	}


	// min pulse width results ------------

	public PulseWidthResults pulseWidthResults(){
	    long c = timingi.RTimingSummary_minPulseWidthResults( m_cPtr ) ; 
	    return c == 0L ? null : new PulseWidthResults( c ) ;
	}

	// methodology violations summary  




	public MethodologySummaryVector methodologySummaryVector() {
	    long c = timingi.RTimingSummary_vioSummamry( m_cPtr ) ; 
	    return c == 0L ? null : new MethodologySummaryVector( c ) ;
	}

    

	public boolean reportMethodologyExists() {
	    return timingi.RTimingSummary_reportMethodologyExists(  m_cPtr ) ;

	}


        /**
	 * The command used to create the report
	 */
	public String getCmdStr() {
		return  timingi.ReportBase_getCmdStr( m_cPtr );
	}

	/**
	 * Passes the file name straight to the native report; nothing in this method checks it.
	 */
	public void  saveResults( String reportFileName ) {
	    timingi.RTimingSummary_saveResults( m_cPtr, reportFileName );
	}



}
