/*
 * Base for Swing panels that show a diff, giving a window title and the list of differences to
 * display.
 */
package ui.views.texteditor.diff.helper;

import com.jidesoft.diff.Difference;

import java.util.List;

import javax.swing.JPanel;

abstract public class HDiffPanel extends JPanel {
	
	abstract public String getTitleForJFrame();
	
	abstract public List<Difference> diff();
}
