/*
 * Callback asking an implementer to refresh its header colour.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

public interface HeaderListener{
	void updateHeaderColor();
}
