/*
 * Receives key presses from the viewer's web view on the JavaFX application thread.
 */
package ui.utils.swing.html.fx;

import javafx.scene.input.KeyEvent;

public interface KeyPressedCallBack

{
	void onPressed(KeyEvent event);
}
