/*
 * Wraps one row of a timing summary table held by a C++ object and reads each field live through
 * the timingi bindings, with no caching. Rows cover up to three checks, setup, hold and CSL+, and
 * each has a presence flag, a worst slack, a total slack, NA/inf display flags and error and
 * endpoint counts. The AsString methods join these: a presence flag picks between a formatted
 * number and a placeholder. Path vectors and iterators for the max (setup) and min (hold) sides
 * are handed out as new wrappers, or null when the native side returns a zero pointer.
 */
package ui.data.timing;

import ui.data.common.ThinWrapper;
import ui.utils.HMathUtils;

/**
 * Wrapper for a timing summary table row entry, as created by the
 * intra-clock, inter-clock, path group, ignored and unconstrained
 * paths report types.
 * <BR> <BR>
 **/

public class TimingSumIctElement extends ThinWrapper
{
    //instantiated via C++
    public TimingSumIctElement(long cPtr)
    {
	// The pointer is kept by the base wrapper as m_cPtr; every accessor below passes it to
	// timingi, so the row object must stay alive as long as this wrapper is used.
	super(cPtr);
    }

    public String srcClockName(){
	return timingi.RtsIctElem_srcClkName( m_cPtr ) ;
    }

    public String destClockName(){
	return timingi.RtsIctElem_dstClkName( m_cPtr ) ;
    }

    /**
     * name of the path group this element belongs to
     **/
    public String getGroupName()
    {
	return timingi.RtsIctElem_groupName( m_cPtr ) ;
    }

    /**
     * WNS (Setup)
     **/
    public boolean hasWns(){
	return timingi.RtsIctElem_hasWns( m_cPtr ) ;
    }

    public boolean showInfForSetup(){
	return timingi.RtsIctElem_showInfForSetup( m_cPtr ) ;
    }

    public boolean showNAForSetup(){
	return timingi.RtsIctElem_showNAForSetup( m_cPtr ) ;
    }

    
    /**
     * The count bounds the index accepted by wnsTransPairName, which is valid from 0 to count
     * minus 1.
     */
    public int wnsTransPairCount() {

	return timingi.RtsIctElem_wnsClockTransPairNameCnt( m_cPtr ) ;
    }

    
    public String wnsTransPairName(int intraClkTransPairIndex) {

	return timingi.RtsIctElem_wnsClockTransPairName( m_cPtr, intraClkTransPairIndex ) ;
    }
    
    public double wns(){
	return timingi.RtsIctElem_wns( m_cPtr ) ;
    }

    public String wnsAsString(int sigDigits) {
	// Takes its presence flag from hasWns, so when setup was not analyzed the result is the NA
	// text and not a formatted number.
	return formatNumber(hasWns(), wns(),  sigDigits);
    }

    /**
     * TNS (Total Setup Slack)
     **/
    public double tns(){
	return timingi.RtsIctElem_tns( m_cPtr ) ;
    }

    public String tnsAsString(int sigDigits){
	// Total setup slack is shown using the setup worst-slack flag hasWns, together with the setup
	// NA and inf flags, as the order of checks in formatTotalSlack resolves.
	return formatTotalSlack(hasWns(), showNAForSetup(), showInfForSetup(), tns(), sigDigits );
    }
    
    /**
     * WHS (Hold)
     **/
    public boolean hasWhs(){
	return timingi.RtsIctElem_hasWhs( m_cPtr ) ;
    }

    public boolean showInfForHold(){
	return timingi.RtsIctElem_showInfForHold( m_cPtr ) ;
    }

    public boolean showNAForHold(){
	return timingi.RtsIctElem_showNAForHold( m_cPtr ) ;
    }

    /**
     * Bounds the index accepted by whsTransPairName, as the setup pair count does for the setup
     * side.
     */
    public int whsTransPairCount() {
	return timingi.RtsIctElem_whsClockTransPairNameCnt( m_cPtr ) ;
    }
    
    public String whsTransPairName(int intraClkTransPairIndex) {

	return timingi.RtsIctElem_whsClockTransPairName( m_cPtr, intraClkTransPairIndex ) ;
    }

    public double whs(){
	return timingi.RtsIctElem_whs( m_cPtr ) ;
    }

    public String whsAsString(int sigDigits) {
	return formatNumber(hasWhs(), whs(),  sigDigits);
    }

    /**
     * THS (Total Hold Slack)
     **/
    public double ths(){
	return timingi.RtsIctElem_ths( m_cPtr ) ;
    }

    public String thsAsString(int sigDigits){
	// The hold total follows the same rule as the setup total, keyed on hasWhs.
	return formatTotalSlack(hasWhs(),showNAForHold(), showInfForHold(), ths(), sigDigits);
    }

    /**
     * CSL+
     **/
    public boolean hasCslWns(){
	return timingi.RtsIctElem_hasCslWns( m_cPtr ) ;
    }

    public boolean showInfForCsl(){
	return timingi.RtsIctElem_showInfForCsl( m_cPtr ) ;
    }

    public boolean showNAForCsl(){
	return timingi.RtsIctElem_showNAForCsl( m_cPtr ) ;
    }

    public double cslWns(){
	return timingi.RtsIctElem_cslWns( m_cPtr ) ;
    }

    public String cslWnsAsString(int sigDigits) {
	return formatNumber(hasCslWns(), cslWns(),  sigDigits);
    }

    /**
     * TNS (Total CSL+ Slack)
     **/
    public double cslTns(){
	return timingi.RtsIctElem_cslTns( m_cPtr ) ;
    }

    public String cslTnsAsString(int sigDigits){
	// Uses the CSL+ flags, so a row can show CSL+ values apart from its setup and hold values.
	return formatTotalSlack(hasCslWns(), showNAForCsl(), showInfForCsl(), cslTns(), sigDigits );
    }

    /**
     * Setup
     **/
    public PathVector maxDelayPaths(){
	 // A zero handle means the row has no max-delay paths, and the method then returns null, so
	 // callers must check for it.
	 long c = timingi.RtsIctElem_hastStaMaxPaths( m_cPtr ) ;
	 return c == 0L ? null : new PathVector( c ) ;
    }

    public PathIter createMaxTimingPathIter(TimingResults res) {
	long c = timingi.RtsIctElem_createMaxTimingPathIter( m_cPtr );

	// The given TimingResults is passed to the iterator with the handle; a new native iterator is
	// requested on each call.
	return c == 0L ? null : new PathIter(c,res);
    }

    /**
     *
     * get the index of pulse width which has the WNS in the clock
     **/
    public int getPulseWithClockIndex() {
	// Returns an index, not a slack value, taken as stored on the native side.
	return timingi.RtsIctElem_mpwClkIdx( m_cPtr ) ;
	
    }
    public int setupErrorCount(){
	return timingi.RtsIctElem_setupErrCnt( m_cPtr ) ;
    }

    public int holdErrorCount(){
	return timingi.RtsIctElem_holdErrCnt( m_cPtr ) ;
    }

    public int cslErrorCount(){
	return timingi.RtsIctElem_cslErrCnt( m_cPtr ) ;
    }

    /**
     * Endpoint totals and the unconstrained counts come as separate native fields; nothing here
     * derives one from another.
     */
    public int setupTotalEndpointCount(){
	return timingi.RtsIctElem_setupTtlCnt( m_cPtr ) ;
    }

    public int setupUnconstrainedEndpointCount(){
	return timingi.RtsIctElem_uncSetupCnt( m_cPtr ) ;
    }

    public int holdTotalEndpointCount(){
	return timingi.RtsIctElem_holdTtlCnt( m_cPtr ) ;
    }

    public int holdUnconstrainedEndpointCount(){
	return timingi.RtsIctElem_uncHoldCnt( m_cPtr ) ;
    }

    public int cslTotalEndpointCount(){
	return timingi.RtsIctElem_cslTtlCnt( m_cPtr ) ;
    }


    /**
     * hold
     **/
    public PathVector minDelayPaths(){
	// Min-delay counterpart of maxDelayPaths: the result is null when the native handle is zero.
	long c = timingi.RtsIctElem_hastStaMinPaths( m_cPtr ) ;
	return c == 0L ? null : new PathVector( c ) ;
    }

    public PathIter createMinTimingPathIter(TimingResults res) {
	long c = timingi.RtsIctElem_createMinTimingPathIter( m_cPtr );

	return c == 0L ? null : new PathIter(c,res);
    }

    static public String formatNumber(boolean wasAnalyzed, double value, int sigDigits) {
	// For example, with wasAnalyzed false the value is ignored and TimingSumIctResult.VALUE_NA is
	// returned; otherwise HMathUtils formats the value to sigDigits and " ns" is appended.
	return wasAnalyzed ? HMathUtils.formatNumber( value, sigDigits ) + " ns" : TimingSumIctResult.VALUE_NA;
    }

    /**
     * The flags are tested in order and the first match wins: analyzed, then NA, then inf.
     */
    static public String formatTotalSlack(boolean wasAnalyzed, boolean showNA, boolean showInf, double value, int sigDigits) {
	String result = "";
	if (wasAnalyzed) {
	    result = HMathUtils.formatNumber( value, sigDigits ) + " ns";
	} else if (showNA) {
	    result = TimingSumIctResult.VALUE_NA;
	} else if (showInf) {
	    result = HMathUtils.formatNumber( 0.0, sigDigits ) + " ns";
	} 

	// When none of the three flags is set, the result stays an empty string.
	return result ;
    }


}
