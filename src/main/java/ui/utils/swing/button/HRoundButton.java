/*
 * A JIDE button that paints its own circular or rounded background, border, icon and text, and
 * tracks hover and press itself. init loads the pressed, rollover and default gradient colours
 * from the theme painter, with fallbacks, and setters let callers override the background,
 * rollover, selection and border colours. processMouseEvent keeps m_pressed and m_over current and
 * repaints. paintComponent picks colours from those flags, selection and the enabled state, then
 * draws a circle when the drawable area is square and an 8x8-arc rounded rectangle otherwise.
 */
package ui.utils.swing.button;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.ThemePainter;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Icon;

import ui.frmwork.resource.HResource;
import ui.utils.swing.color.HColorUtils;

public class HRoundButton extends HJideButton {

	/**
	 * Arc sizes for non-square buttons; square ones are drawn as full circles.
	 */
	public static final int ARCH = 8;
	public static final int ARCW = 8;

	protected boolean m_pressed = false;
	protected boolean m_over = false;
	protected Color m_pressedLt, m_pressedDk;
	protected Color m_rolloverLt, m_rolloverDk;
	protected Color m_defaultLt, m_defaultDk;
	protected Color m_rolloverColor;
	protected Color m_selectedColor;
	protected Color m_backgroundColor;
	protected boolean m_drawBorder;
	protected Color m_selectedBorderColor;
	protected Color m_borderColor;
	private boolean m_squareBottomWhenSelected;
	protected Color m_rolloverBorderColor;
	/**
	 * Holds the background as it stands right after the superclass constructor; disabled buttons
	 * paint with it.
	 */
	protected Color m_originalBackground = getBackground();
	protected boolean m_rolloverShow;

	public HRoundButton(final Icon icon, final HResource resource) {
		this(null, icon, resource);
	}

	/**
	 * Border painting is turned off because paintComponent draws the border itself; init runs
	 * after the field initialisers above.
	 */
	public HRoundButton(final String text, final Icon icon, final HResource resource) {
		super(text, icon, resource);
		setOpaque(false);
		setBorderPainted(false);
		init();
	}

	protected void init() {
		// Each colour pair falls back when either half is missing from the theme: pressed and
		// rollover fall back to a single JIDE button colour, and the defaults to a
		// white-to-light-grey gradient.
		final ThemePainter painter = (ThemePainter) UIDefaultsLookup.get("Theme.painter");
		m_pressedDk = painter.getColor("selection.PressedDk");
		m_pressedLt = painter.getColor("selection.PressedLt");
		if (m_pressedDk == null || m_pressedLt == null) {
			m_pressedDk = UIDefaultsLookup.getColor("JideButton.selectedAndFocusedBackground");
			m_pressedLt = m_pressedDk;
		}

		m_rolloverDk = painter.getColor("selection.RolloverDk");
		m_rolloverLt = painter.getColor("selection.RolloverLt");
		if (m_rolloverDk == null || m_rolloverLt == null) {
			m_rolloverDk = UIDefaultsLookup.getColor("JideButton.focusedBackground");
			m_rolloverLt = m_rolloverDk;
		}
		m_defaultLt = painter.getColor("controlLt");
		m_defaultDk = painter.getColor("controlDk");
		if (m_defaultLt == null || m_defaultDk == null) {
			m_defaultLt = Color.WHITE;
			m_defaultDk = new Color(220, 220, 220);
		}
	}

	@Override
	public Dimension getPreferredSize() {
		return super.getPreferredSize();
	}

	@Override
	public Insets getInsets() {
		// A fixed 6-pixel padding on every side, used by paintComponent to place the icon and
		// text.
		return new Insets(6, 6, 6, 6);
	}

	public void setRolloverBackgroundColor(final Color color) {
		m_rolloverColor = color;
	}

	public void setRolloverBorderColor(final Color color) {
		m_rolloverBorderColor = color;
	}

	public void setSelectedBackgroundColor(final Color color) {
		m_selectedColor = color;
	}

	public void setSelectedBorderColor(final Color color) {
		m_selectedBorderColor = color;
	}

	public void setBorderColor(final Color color) {
		m_borderColor = color;
	}

	public void setDrawBorder(final boolean enable) {
		m_drawBorder = enable;
	}

	@Override
	public void setBackground(final Color color) {
		super.setBackground(m_backgroundColor);
		// Once set, m_backgroundColor replaces the default gradient with a flat fill in
		// paintComponent.
		m_backgroundColor = color;
	}

	public void setSquareBottomWhenSelected(final boolean square) {
		m_squareBottomWhenSelected = square;
	}

	public void setRolloverShow(final boolean show) {
		m_rolloverShow = show;
	}

	protected int getIndex() {
		return 0;
	}

	@Override
	protected void paintComponent(final Graphics g) {
		final int w = getSize().width;
		final int h = getSize().height;
		// sw and sh are one less than the size so the outline stays inside the component.
		int sw = w - 1, sh = h - 1;
		int arcw, arch;
		arcw = arch = sh;
		final int x = 0;
		int y = 0;

		Color cs = m_defaultLt;
		Color ce = m_defaultDk;
		if (m_backgroundColor != null) {
			cs = m_backgroundColor;
			ce = m_backgroundColor;
		}

		// Pressed or selected buttons use m_selectedColor if it is set, else the pressed gradient.
		// For unselected buttons, hover then overrides with the rollover colour, and
		// m_rolloverShow keeps a rollover fill without the mouse. Disabled buttons use
		// m_originalBackground flat.
		if (isEnabled()) {
			if (!m_pressed && !isSelected() || m_selectedColor == null) {
				if (m_pressed || isSelected()) {
					cs = m_pressedDk;
					ce = m_pressedLt;
				}
			} else {
				cs = m_selectedColor;
				ce = m_selectedColor;
			}

			if (!isSelected()) {
				if (m_over && m_rolloverColor != null) {
					cs = m_rolloverColor;
					ce = m_rolloverColor;
				} else if (m_over) {
					cs = m_rolloverDk;
					ce = m_rolloverLt;
				} else if (m_rolloverShow) {
					cs = HColorUtils.getFlowNavigatorRolloverBackgroundOverall();
					ce = cs;
				}
			}
		} else {
			cs = m_originalBackground;
			ce = m_originalBackground;
		}

		Shape bg;
		// Equal sw and sh means a square button, drawn as a circle, e.g. a 24x24 button gets a
		// 23-pixel circle; matching colours use a plain fill instead of a gradient.
		if (sw == sh) {
			if (cs.equals(ce)) {
				g.setColor(cs);
				g.fillOval(x, y, sw, sh);
			} else {
				bg = new Ellipse2D.Float(0, 0, sh, sh);
				JideSwingUtilities.fillGradient((Graphics2D) g, bg, cs, ce, true);
			}
		} else {
			arch = ARCH;
			arcw = ARCW;
			bg = new RoundRectangle2D.Float(0, 0, sw, sh, arcw, arch);
			JideSwingUtilities.fillGradient((Graphics2D) g, bg, cs, ce, true);
		}

		final Object o = JideSwingUtilities.setupShapeAntialiasing(g);

		// A selected border wins first, then the rollover border while hovering or with
		// m_rolloverShow. Otherwise, when m_drawBorder is off and the mouse is not over an enabled
		// button, the border takes the background colour so it does not show.
		Color border = m_borderColor != null ? m_borderColor : getBorderColor(); // border color for round button
		if (isSelected() && m_selectedBorderColor != null) {
			border = m_selectedBorderColor;
		} else if (isEnabled() && m_rolloverBorderColor != null && (m_over || m_rolloverShow)) {
			border = m_rolloverBorderColor;
		} else if (!m_drawBorder && (!m_over || m_over && !isEnabled())) {
			border = getBackground(); // set same with background so it doesn't paint the border.
		}
		g.setColor(border);

		if (sw == sh) {
			g.drawOval(x, y, sw, sh);
		} else {
			g.drawRoundRect(0, 0, sw, sh, arcw, arch);
		}

		// Square-bottom mode refills the lowest arch-high strip as a plain rectangle and redraws
		// its bottom and side edges, so the bottom corners are square.
		if (isSelected() && m_squareBottomWhenSelected || m_rolloverShow && m_squareBottomWhenSelected) {
			bg = new Rectangle(0, sh - arch, sw, arch);
			JideSwingUtilities.fillGradient((Graphics2D) g, bg, cs, ce, true);

			g.setColor(border);
			g.drawLine(0, sh, sw, sh);
			g.drawLine(0, sh - arch, 0, sh);

			g.drawLine(sw, sh - arch, sw, sh);
		}

		Font f = getFont();
		int th = 0;
		int tw = 0;
		// Text metrics stay 0 when there is no font or no text, so the icon is centred on the
		// whole inset area.
		if (f != null && getText() != null && getText().length() > 0) {
			final FontMetrics fm = getFontMetrics(f);
			th = fm.getAscent();
			tw = fm.stringWidth(getText());
		}

		Icon icon = isEnabled() ? getIcon() : getDisabledIcon();
		if (icon != null) {
			final int iw = w - getInsets().left - getInsets().right;
			final int ih = h - getInsets().top - getInsets().bottom;
			// The icon is centred in the inset area and raised by half the text ascent; e.g. 40x40
			// with a 16x16 icon and th=12 gives iw=ih=28, x=14-8+6+1=13, y=8-8+6+1=7.
			icon.paintIcon(this, g, Math.round(iw / 2 - icon.getIconWidth() / 2 + getInsets().left + 1), Math.round((ih - th) / 2 - icon.getIconHeight() / 2) + getInsets().top + 1);
		}

		// draw text
		Color c;
		if (isEnabled()) {
			c = getForeground();
		} else {
			// Disabled text uses the superclass foreground for state 4, or mid grey if there is
			// none.
			c = getForegroundOfState(4);
			if (c == null) {
				c = new Color(170, 170, 170);
			}
		}
		g.setColor(c);

		// With an icon, the text baseline sits on the bottom inset below it; without one, it sits
		// at the vertical centre plus half the ascent.
		if (icon != null) {
			final int iw = w - getInsets().left - getInsets().right;
			y = sh - getInsets().bottom;
			g.drawString(getText(), Math.round(iw / 2 - tw / 2 + getInsets().left), y);
		} else {
			final int iw = sw - getInsets().left - getInsets().right;
			y = Math.round(sh / 2 + th / 2);
			g.drawString(getText(), Math.round(iw / 2 - tw / 2 + getInsets().left), y);
		}
		JideSwingUtilities.restoreShapeAntialiasing(g, o);
		g.setFont(f);
	}

	protected Color getBorderColor() {
		return new Color(160, 160, 160);
	}

	@Override
	protected void processMouseEvent(final MouseEvent e) {
		final int id = e.getID();
		// Flags change before the event goes on to the superclass; both release and exit clear
		// hover as well as press, so the next paint shows the normal look.
		switch (id) {
			case MouseEvent.MOUSE_PRESSED:
				m_pressed = true;
				repaint();
				break;
			case MouseEvent.MOUSE_RELEASED:
				if (m_pressed) {
					m_pressed = false;
					repaint();
				}
				if (m_over) {
					m_over = false;
					repaint();
				}
				break;
			case MouseEvent.MOUSE_ENTERED:
				m_over = true;
				repaint();
				break;

			case MouseEvent.MOUSE_EXITED:
				if (m_over) {
					m_over = false;
					repaint();
				}
				if (m_pressed) {
					m_pressed = false;
					repaint();
				}
				break;
		}
		super.processMouseEvent(e);
	}

}
