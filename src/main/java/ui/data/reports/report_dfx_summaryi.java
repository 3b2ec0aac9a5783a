/*
 * Declares native calls on the handle from new_ReportDfxApi; report results are set, sized and
 * copied out per node list and file path.
 */
package ui.data.reports;

public class report_dfx_summaryi {

	public final static native long new_ReportDfxApi();
	
	public final static native void ReportDfxApi_setReportResultsObj(long ReportDfxApi, long nodeList, String filePath, long rdaModel);

	public final static native long ReportDfxApi_getReportDataSize(long ReportDfxApi, long nodeList, String filePath);

	/**
	 * Fills a caller-supplied byte array of the given int length, while getReportDataSize reports
	 * its size as a long.
	 */
	public final static native void ReportDfxApi_getReportDataByteArray(long ReportDfxApi, long nodeList, String filePath,
			byte[] buffer, int size);

	public final static native void ReportDfxApi_deleteReportResultsObj(long ReportDfxApi, String ReportDfxNodeList, long ptr);

	public final static native void ReportDfxApi_deleteAllReportResultsObjs(long ReportDfxApi, long ptr);
}
