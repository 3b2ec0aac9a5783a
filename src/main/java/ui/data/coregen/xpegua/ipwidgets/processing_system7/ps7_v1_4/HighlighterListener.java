/*
 * Callback that switches an implementer's highlighted look on or off.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

public interface HighlighterListener {
	void setHighlightColor(boolean highlight);
}
