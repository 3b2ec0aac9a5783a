/*
 * Acts as the label UI delegate, and its paint simply passes through to BasicLabelUI. createUI
 * returns a new instance per label.
 */
package ui.utils.lnf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;

public class HSyntheticaLabelUI extends BasicLabelUI {
	public static ComponentUI createUI(final JComponent c) {
		return new HSyntheticaLabelUI();
	}
	
	@Override
	public void paint(final Graphics g, final JComponent c) {
		super.paint(g, c);
	}
}
