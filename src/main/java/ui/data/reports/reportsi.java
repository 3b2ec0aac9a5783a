/*
 * Declares native calls for statistics reports: a ReportStats object, built from floorplan and
 * options handles, reports instances, pblocks, clock regions and netlists into table handles and
 * yields a document handle, which new_HARPXLSTables turns into a set of tables read by int index.
 */
package ui.data.reports;

public class reportsi {

	public final static native long new_ReportStats(long flrpln, long reportbuilderOptions);
	/**
	 * Each new_ call here has a matching delete_ call for the handle it returns.
	 */
	public final static native void delete_ReportStats(long obj);

	public final static native void ReportStats_reportInstance(long obj, long instance, long table, long col);
	public final static native void ReportStats_reportPBlock(long obj, long pblock, long table, long row);
	public final static native void ReportStats_reportClockRegion(long obj, long clockRegion, long table, long row);
	public final static native void ReportStats_reportNetlist(long obj, long netlist, long table);

	public final static native long ReportStats_getDocument(long obj);

	public final static native long new_HARPXLSTables(long doc, int x);
	public final static native void delete_HARPXLSTables(long obj);
	
	public final static native int HARPXLSTables_getNumTables(long obj);
	public final static native String HARPXLSTables_getObjectName(long obj, int row);
	public final static native long HARPXLSTables_getTable(long obj, int row);
}
