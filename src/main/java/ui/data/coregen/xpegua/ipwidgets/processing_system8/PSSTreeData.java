/*
 * Row data contract: per-column text, a tooltip, and validity and enabled flags.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

public interface PSSTreeData {
	public String getValue(int column);
	public String getToolTip();
	public boolean isValid();
	public boolean isEnabled();
}
