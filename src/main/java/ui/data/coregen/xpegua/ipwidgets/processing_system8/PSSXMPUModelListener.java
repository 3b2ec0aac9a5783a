/*
 * Callbacks for segment and cell changes in the subsystem models.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

public interface PSSXMPUModelListener {
	
	public void SegmentUpdated();
	public void cellUpdated();
}
