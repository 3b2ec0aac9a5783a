/*
 * A small circular help-button variant of HRoundButton with fixed light colours, an always-drawn
 * border and a blue double ring while it has focus. init replaces the theme colours with
 * constants, and every size query returns a square whose side is the inherited preferred height
 * minus 4. paintComponent draws a flat one-colour circle inset by one pixel, then the border, the
 * focus ring and the centred icon; it draws no text.
 */
package ui.utils.swing.button;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

import ui.frmwork.resource.HResource;

public class HRoundHelpButton extends HRoundButton {

	private Color m_focusColor;


	public HRoundHelpButton(final Icon icon, final HResource resource) {
		super(icon, resource);
	}

	@Override
	protected void init() {
		// Called from the HRoundButton constructor; m_focusColor has no initialiser, so the value
		// set here is kept.
		setDrawBorder(true);

		final Color background = new Color(255, 255, 255);
		// This stores white in m_backgroundColor, which paintComponent uses as the base fill.
		setBackground(background);

		m_pressedDk = new Color(232, 232, 232);
		m_pressedLt = m_pressedDk;
		m_rolloverDk = new Color(238, 238, 238);
		m_rolloverLt = m_rolloverDk;
		m_defaultLt = background;
		m_defaultDk = m_defaultLt;
		m_borderColor = getBorderColor();
		m_focusColor = getFocusColor();
	}

	private Color getFocusColor() {
		return new Color(79, 124, 206);
	}

	@Override
	protected Color getBorderColor() {
		return new Color(107, 107, 107);
	}

	@Override
	public Dimension getPreferredSize() {
		final Dimension prefSize = super.getPreferredSize();

		// The side comes from the inherited preferred height and the width is ignored; e.g. height
		// 28 gives 24x24.
		return new Dimension(prefSize.height - 4, prefSize.height - 4);
	}

	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	@Override
	public Dimension getSize() {
		// getSize also reports the preferred size, so painting works from it rather than from the
		// laid-out bounds.
		return getPreferredSize();
	}

	@Override
	protected void paintComponent(final Graphics g) {
		int sw;
		int sh;
		final int x;
		final int y;

		final int w = getSize().width;
		final int h = getSize().height;
		// Inset by one pixel on every side, e.g. 24x24 gives a 22x22 circle at (1, 1).
		sw = w - 2;
		sh = h - 2;
		x = 1;
		y = 1;

		//Background
		Color cs = m_defaultLt;
		if (m_backgroundColor != null) {
			cs = m_backgroundColor;
		}

		if (isEnabled()) {
			// Same precedence as HRoundButton, but with a single colour and no m_rolloverShow
			// fill.
			if (!m_pressed && !isSelected() || m_selectedColor == null) {
				if (m_pressed || isSelected()) {
					cs = m_pressedDk;
				}
			} else {
				cs = m_selectedColor;
			}

			if (!isSelected()) {
				if (m_over && m_rolloverColor != null) {
					cs = m_rolloverColor;
				} else if (m_over) {
					cs = m_rolloverDk;
				}
			}
		} else {
			cs = m_originalBackground;
		}

		g.setColor(cs);
		g.fillOval(x, y, sw, sh);

		final Object o = JideSwingUtilities.setupShapeAntialiasing(g);

		//Border
		Color borderColor = m_borderColor != null ? m_borderColor : getBorderColor(); // border color for round button
		if (isSelected() && m_selectedBorderColor != null) {
			borderColor = m_selectedBorderColor;
		} else if (isEnabled() && m_rolloverBorderColor != null && (m_over || m_rolloverShow)) {
			borderColor = m_rolloverBorderColor;
		} else if (!m_drawBorder && (!m_over || m_over && !isEnabled())) {
			borderColor = getBackground(); // set same with background so it doesn't paint the border.
		}
		g.setColor(borderColor);

		g.drawOval(x, y, sw, sh);

		// The focus ring is two concentric ovals in the focus colour, drawn over the border, and
		// only while the button is enabled.
		if (isEnabled()) {
			if (hasFocus()) {
				g.setColor(m_focusColor);
				g.drawOval(x, y, sw, sh);
				g.drawOval(x + 1, y + 1, sw - 2, sh - 2);
			}
		}

		final Icon icon = isEnabled() ? getIcon() : getDisabledIcon();
		if (icon != null) {
			// The icon is centred in the inset area, one pixel right and down, with no offset for
			// text.
			final int iw = w - getInsets().left - getInsets().right;
			final int ih = h - getInsets().top - getInsets().bottom;
			icon.paintIcon(this,
					g,
					Math.round(
							iw / 2 -
									icon.getIconWidth() / 2 +
									getInsets().left + 1),
					Math.round(
							ih / 2 -
									icon.getIconHeight() / 2 +
									getInsets().top + 1));
		}
		JideSwingUtilities.restoreShapeAntialiasing(g, o);
	}
}
