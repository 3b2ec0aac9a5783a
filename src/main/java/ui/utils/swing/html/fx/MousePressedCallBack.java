/*
 * Receives mouse presses from the viewer's web view on the JavaFX application thread.
 */
package ui.utils.swing.html.fx;

import javafx.scene.input.MouseEvent;

public interface MousePressedCallBack

{
	void onPressed(MouseEvent event);
}
