/*
 * Declares two refresh callbacks, one for the tool tip and one for the displayed state.
 */
package ui.dlg.ced;

public interface HCEDTemplateListener {
	public void updateToolTip();
	public void update();
}
