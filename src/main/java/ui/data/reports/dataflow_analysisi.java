/*
 * Declares native dataflow analysis calls: the first returns an analysis object handle, which the
 * three bus queries take along with a bus name and two further handles, each answering as a
 * string.
 */
package ui.data.reports;

public class dataflow_analysisi {
	  public final static native long dataflowAnalyzeDesign_getDataflowAnalysisObject();

	  public final static native String dataflowAnalyzeDesign_getBusClockname( long locptr, String bus, long flrpln, long relocpln);

	  public final static native String dataflowAnalyzeDesign_getBusFrequency( long locptr, String bus, long flrpln, long relocpln);

	  public final static native String dataflowAnalyzeDesign_getBusBandwidth( long locptr, String bus, long flrpln, long relocpln);


}
