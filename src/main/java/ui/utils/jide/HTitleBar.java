/*
 * Is a toolbar-style JIDE button painted as a title bar. The constructor picks two theme colors,
 * and paintComponent fills a gradient between them, paints the border and draws only the caption
 * text, without calling the superclass painting.
 */
package ui.utils.jide;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.ThemePainter;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.SwingConstants;

/**
 * A Title Bar with gradient colored background.
 */
public class HTitleBar extends JideButton {

	private Color m_defaultLt;
	private Color m_defaultDk;

	public HTitleBar(String caption) {
		super(caption);
		setHorizontalAlignment(SwingConstants.LEADING);
		setButtonStyle(JideButton.TOOLBAR_STYLE);
		setMargin(new Insets(4, 4, 4, 4));
		ThemePainter painter = (ThemePainter) UIDefaultsLookup
				.get("Theme.painter");
		m_defaultLt = painter.getColor("controlLt");
		m_defaultDk = painter.getColor("controlDk");
		// If the theme painter lacks either color, both ends fall back to the same button
		// background, so the gradient becomes a flat fill.
		if (m_defaultLt == null || m_defaultDk == null) {
			m_defaultLt = UIDefaultsLookup.getColor("JideButton.background");
			m_defaultDk = m_defaultLt;
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		int w = getSize().width;
		int h = getSize().height;

		// The gradient area is 2 px smaller than the component in each dimension; a 100x24 bar is
		// filled over 98x22, starting at the origin.
		int sw = w - 2;
		int sh = h - 2;

		Color cs = m_defaultLt;
		Color ce = m_defaultDk;

		// fill background
		JideSwingUtilities.fillGradient((Graphics2D) g, new Rectangle(0, 0, sw,
				sh), cs, ce, true);
		paintBorder(g);

		// The text baseline sits at sh minus the bottom inset minus 1, and the text starts one
		// pixel past the left inset.
		g.setColor(getForeground());
		// Draw the text
		g.drawString(getText(), 0 + getInsets().left + 1, sh
				- getInsets().bottom - 1);
	}

}
