package ui.data.coregen.xpegua.ipwidgets.processing_system8;

/**
 * Notifed by the model when there are any changes
 * 
 * 
 * 
 */
public interface XMPUCellListener {
	/**
	 * Called with no arguments, so a listener must re-read the model to find what changed.
	 */
	public void cellUpdated();
}
