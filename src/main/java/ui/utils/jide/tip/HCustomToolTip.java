/*
 * A JToolTip bound to a component that applies the font, foreground and background only when each
 * is non-null, so a null keeps the look-and-feel value; the three-argument form passes no font.
 */
package ui.utils.jide.tip;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class HCustomToolTip extends JToolTip {
	public HCustomToolTip(final JComponent comp, final Font font, final Color fgColor, final Color bgColor) {
		setComponent(comp);
		if (font != null) {
			setFont(font);
		}
		if (fgColor != null) {
			setForeground(fgColor);
		}
		if (bgColor != null) {
			setBackground(bgColor);
		}
	}
	
	public HCustomToolTip(final JComponent comp, final Color fgColor, final Color bgColor) {
		this(comp, null, fgColor, bgColor);
	}
}
