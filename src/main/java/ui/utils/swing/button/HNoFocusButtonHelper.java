/*
 * Decides how a tab-pane helper button of a given type looks: which icon it shows, where it sits,
 * its preferred size, whether it is visible and how it is painted. The type fixed in the
 * constructor drives every method, together with the HSystem.isFrankMode and
 * HSystem.upgradeLookAndFeel switches. Painting starts at paintComponentWithIcon, which uses the
 * painter and the icon from getIcon when one exists. Otherwise it falls back to paintComponent,
 * which draws the button by hand: a hover or pressed frame, then a cross, arrow or three-bar list
 * glyph in the foreground colour. paintComponent returns at once when getIcon yields an icon, so
 * the two paths never both draw.
 */
package ui.utils.swing.button;

import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.utils.SecurityUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.lnf.HSyntheticaJideButtonPainter;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;

/**
 * 外觀按鈕繪圖類
 */
public class HNoFocusButtonHelper {
	/**
	 * Read once from the look-and-feel default JideTabbedPane.buttonSize, where getInt yields 0 if
	 * the key is absent. getPreferredSize uses it as both width and height for types that have no
	 * fixed size.
	 */
	private final int m_buttonSize;
	/**
	 * 類型 (0: 關閉, 1/2: 捲動, 5: 清單)
	 */
	private int m_type;
	/**
	 * part的繪圖
	 */
	private HSyntheticaJideButtonPainter m_painter;

	/**
	 * The type is stored unchecked, so a type other than 0, 1, 2 or 5 gets no icon and no glyph in
	 * paintComponent.
	 */
	public HNoFocusButtonHelper(final int type) {
		m_type = type;
		m_painter = new HSyntheticaJideButtonPainter();
		m_buttonSize = UIManager.getDefaults().getInt(
				"JideTabbedPane.buttonSize");
	}

	/**
	 * 取得Icon
	 *
	 * @return Icon
	 */
	public Icon getIcon() {
		// In FrankMode only the close type has an icon; otherwise the list and close types do,
		// with a larger variant under upgradeLookAndFeel. A null result is what routes painting to
		// the hand-drawn path.
		if (HSystem.isFrankMode()) {
			if (m_type == 0) {
				return HIcon.getCloseIcon();
			}
		} else {
			if (m_type == 5) {
				return HSystem.upgradeLookAndFeel() ? HIcon.LIST.getIcon()
						: HIcon.LIST.getSmallIcon();
			} else if (m_type == 0) {
				if (HSystem.upgradeLookAndFeel()) {
					return HIcon.CLOSE.get6Icon();
				}
				return HIcon.getCloseIcon();
			}
		}
		return null;
	}

	/**
	 * 取得X的bounds
	 *
	 * @param x X
	 * @return x
	 */
	public int getXBounds(final int x) {
		// In FrankMode the list type shifts by a scaled 6, any other non-close type by 2, and the
		// close type keeps x; e.g. x=10 with type 1 gives 12.
		return HSystem.isFrankMode() && m_type == 5 ? x
				+ SwingUtils.scaleSize(6.0f)
				: m_type != 0 ? x + 2 : x;
	}

	/**
	 * 取得Y的bounds
	 *
	 * @param y Y
	 * @return y
	 */
	public int getYBounds(final int y) {
		if (HSystem.isFrankMode() && m_type == 5) {
			return y + SwingUtils.scaleSize(6.0f);
		}
		if (m_type != 0) {
			return y + 2;
		}
		// Only the close type under upgradeLookAndFeel moves up, by a scaled 6, whereas getXBounds
		// leaves its x unchanged.
		if (HSystem.upgradeLookAndFeel()) {
			return y - SwingUtils.scaleSize(6.0f);
		}
		return y;
	}

	/**
	 * 是否顯示
	 *
	 * @return 是否顯示
	 */
	public boolean isVisibleType() {

		// Scroll types 1 and 2 are hidden whenever upgradeLookAndFeel is on; in FrankMode only the
		// list and close types are shown; otherwise every type is visible.
		if (HSystem.upgradeLookAndFeel()) {
			if (m_type == 1
					|| m_type == 2) {
				return false;
			}
		}

		return !HSystem.isFrankMode()
				|| m_type == 5
				|| m_type == 0;

	}

	/**
	 * 取得前景色
	 *
	 * @return 色
	 */
	public Color getForegroundColor() {
		return HColorUtils.getSyntheticaTabButtonColor();
	}

	/**
	 * 取得陰影色
	 *
	 * @return 色
	 */
	public Color getShadowColor() {
		return HColorUtils.getSyntheticaJideButtonBorderColor();
	}

	/**
	 * 取得按鍵後色
	 *
	 * @return 色
	 */
	public Color getPressedShadowColor() {
		// Pressed and normal shadows share one colour, so the swapped edge colours in
		// paintComponent's pressed and hover frames come out the same.
		return getShadowColor();
	}

	/**
	 * 取得Mouse Over顏色
	 *
	 * @return 色
	 */
	public Color getMouseOverBackground() {
		return HColorUtils.getSyntheticaJideButtonMouseOverBackgroundColor();
	}

	/**
	 * 取得Preferred Size
	 *
	 * @return Size
	 */
	public Dimension getPreferredSize() {
		// Checked first so the FrankMode list size wins over the upgradeLookAndFeel sizes below;
		// isVisibleType is always true for type 5 here.
		if (HSystem.isFrankMode()
				&& isVisibleType()
				&& m_type == 5) {
			return SwingUtils.scaleIconSize(new Dimension(18, 18));
		}
		if (m_type == 0) {
			if (HSystem.upgradeLookAndFeel()) {
				return SwingUtils.scaleIconSize(new Dimension(15, 15));
			}
			return SwingUtils.scaleIconSize(new Dimension(20, 20));
		} else {
			if (HSystem.upgradeLookAndFeel()) {
				if (m_type == 5) {
					return SwingUtils.scaleIconSize(new Dimension(24, 24));
				}
				if (m_type == 2
						|| m_type == 1) {
					// Hidden scroll types get a zero size, so they take no space, matching
					// isVisibleType.
					return SwingUtils.scaleIconSize(new Dimension(0, 0));
				}
			}

			// The look-and-feel size is used as is, without scaleIconSize.
			return new Dimension(m_buttonSize, m_buttonSize);
		}
	}

	public void paintComponentWithIcon(final AbstractButton button,
			final Graphics g, final boolean enabled,
			final boolean mouseOver, final boolean mousePressed,
			final boolean showCloseButtonOnTabOnly, final int w,
			final int h, final int tabPlacement,
			final boolean tabHasMouseOver) {

		// Falls back to hand drawing when there is no icon or no painter; with an icon but no
		// painter, paintComponent returns at once and nothing is drawn.
		if (getIcon() == null || m_painter == null) {
			paintComponent(g, enabled, mouseOver, mousePressed,
					showCloseButtonOnTabOnly, w, h, tabPlacement);
			return;
		}
		final Rectangle r = new Rectangle(0, 0, w, h);
		// A non-zero state from getButtonState gets the painter background with orientation 0; a
		// button in state 0 gets a background only while its tab is hovered, and then with its own
		// orientation.
		final int state = JideSwingUtilities.getButtonState(button);
		if (state != 0) {
			m_painter
					.paintButtonBackground(button, g, r,
							0, state);
		} else if (tabHasMouseOver) {
			m_painter.paintButtonBackground(button, g, r,
					JideSwingUtilities.getOrientationOf(button), state);
			// The extra gradient is added only when the shadingtheme property, read with a default
			// of false, equals exactly true.
			if ("true".equals(SecurityUtils
					.getProperty("shadingtheme", "false"))) {
				JideSwingUtilities.fillGradient(g, r, JideSwingUtilities
						.getOrientationOf(button));
			}
		}
		final Icon icon = getIcon();
		// Centres the icon one pixel low; e.g. w=h=20 with a 16x16 icon paints it at (2, 3).
		final int x = (w - icon.getIconWidth()) / 2;
		final int y = (h - icon.getIconHeight()) / 2 + 1;
		icon.paintIcon(button, g, x, y);
	}

	/**
	 * 繪圖
	 *
	 * @param g                         Graphics
	 * @param enabled                   是否Enabled
	 * @param mouseOver                 是否MouseOver
	 * @param mousePressed              MousePressed
	 * @param showCloseButtonOnTabOnly  顯示按鈕
	 * @param w                         width
	 * @param h                         height
	 * @param tabPlacement              位置
	 */
	public void paintComponent(final Graphics g, boolean enabled,
			boolean mouseOver, boolean mousePressed,
			final boolean showCloseButtonOnTabOnly, final int w,
			final int h, final int tabPlacement) {
		// Icon types return here so they are never drawn twice.
		if (getIcon() != null) {
			return;
		}
		// A disabled button ignores hover and press, so it gets no frame.
		if (!enabled) {
			mouseOver = mousePressed = false;
		}

		// Both frames fill the hover background and outline the edges; the branches differ only in
		// which colour goes to the top/left edges and which to the bottom/right edges.
		if (mouseOver && mousePressed) {
			g.setColor(getMouseOverBackground());
			g.fillRect(0, 0, w, h);
			g.setColor(getPressedShadowColor());
			g.drawLine(0, 0, w - 1, 0);
			g.drawLine(0, h - 2, 0, 1);

			g.setColor(getShadowColor());
			g.drawLine(w - 1, 1, w - 1, h - 2);
			g.drawLine(w - 1, h - 1, 0, h - 1);
		} else if (mouseOver) {
			g.setColor(getMouseOverBackground());
			g.fillRect(0, 0, w, h);

			g.setColor(getShadowColor());
			g.drawLine(0, 0, w - 1, 0);
			g.drawLine(0, h - 2, 0, 1);

			g.setColor(getPressedShadowColor());
			g.drawLine(w - 1, 1, w - 1, h - 2);
			g.drawLine(w - 1, h - 1, 0, h - 1);
		}

		g.setColor(getForegroundColor());
		// Glyphs are laid out around the integer centre; e.g. w=h=20 gives (10, 10).
		final int xCenter = w >> 1;
		final int yCenter = h >> 1;
		switch (m_type) {
			case 0: { // 關閉按鈕
				// With showCloseButtonOnTabOnly set, the cross appears only under the mouse.
				if (showCloseButtonOnTabOnly && !mouseOver) {
					return;
				}
				if (enabled) {
					// The enabled cross repeats each diagonal one pixel to the left for a bolder
					// stroke; the disabled cross uses single lines.
					g.drawLine(xCenter - 3, yCenter - 3, xCenter + 3, yCenter + 3);
					g.drawLine(xCenter - 4, yCenter - 3, xCenter + 2, yCenter + 3);

					g.drawLine(xCenter + 3, yCenter - 3, xCenter - 3, yCenter + 3);
					g.drawLine(xCenter + 2, yCenter - 3, xCenter - 4, yCenter + 3);
				} else {
					g.drawLine(xCenter - 3, yCenter - 3, xCenter + 3, yCenter + 3);
					g.drawLine(xCenter + 3, yCenter - 3, xCenter - 3, yCenter + 3);
				}
				break;
			}
			case 1: {
				if (tabPlacement == SwingConstants.TOP
						|| tabPlacement == SwingConstants.BOTTOM) {
					// For top or bottom placement, vertical lines of half-height i, from size down
					// to 1, narrow towards the tip at x, so the triangle points right; size is
					// h/4, so h=20 gives half-heights 5 to 1.
					final int x = xCenter + 2;
					final int y = yCenter;
					final int size = h / 4;

					if (enabled) {
						for (int i = size; i > 0; i--) {
							g.drawLine(x - i, y - i, x - i, y + i);
						}
						g.drawLine(x, y, x, y);
					} else {
						g.drawLine(x - size, y - size, x, y);
						g.drawLine(x - size, y - size, x - size, y
								+ size);
						g.drawLine(x - size, y + size, x, y);
					}
				} else {
					// Other placements draw rows that narrow by one pixel on each side, from 9
					// pixels wide down to a point, giving a downward triangle.
					final int x = xCenter + 3;
					final int y = yCenter - 2;
					if (enabled) {
						g.drawLine(x - 8, y, x, y);
						g.drawLine(x - 7, y + 1, x - 1, y + 1);
						g.drawLine(x - 6, y + 2, x - 2, y + 2);
						g.drawLine(x - 5, y + 3, x - 3, y + 3);
						g.drawLine(x - 4, y + 4, x - 4, y + 4);
					} else {
						g.drawLine(x - 8, y, x, y);
						g.drawLine(x - 8, y, x - 4, y + 4);
						g.drawLine(x - 4, y + 4, x, y);
					}
				}
				break;
			}

			case 2: {
				if (tabPlacement == SwingConstants.TOP
						|| tabPlacement == SwingConstants.BOTTOM) {
					// Mirror of type 1: the tip is at x and the lines grow to the right, so the
					// triangle points left.
					final int x = xCenter - 3;
					final int y = yCenter;
					final int size = h / 4;

					if (enabled) {
						g.drawLine(x, y, x, y);
						for (int i = 1; i <= size; i++) {
							g.drawLine(x + i, y - i, x + i, y + i);
						}
					} else {
						g.drawLine(x, y, x + size, y - size);
						g.drawLine(x, y, x + size, y + size);
						g.drawLine(x + size, y - size, x + size, y
								+ size);
					}
				} else {
					// Rows narrow upward from 9 pixels to a point, giving the upward mirror of
					// type 1's vertical arrow.
					final int x = xCenter - 5;
					final int y = yCenter + 3;
					if (enabled) {
						g.drawLine(x, y, x + 8, y);
						g.drawLine(x + 1, y - 1, x + 7, y - 1);
						g.drawLine(x + 2, y - 2, x + 6, y - 2);
						g.drawLine(x + 3, y - 3, x + 5, y - 3);
						g.drawLine(x + 4, y - 4, x + 4, y - 4);
					} else {
						g.drawLine(x, y, x + 8, y);
						g.drawLine(x, y, x + 4, y - 4);
						g.drawLine(x + 8, y, x + 4, y - 4);
					}
				}
				break;
			}
			case 5: { // 繪圖一個List
				// Three bars, each size thick, are one bar apart; size is a fifth of the height
				// left after two margins. E.g. w=h=24 with scaleSize giving 2: size=4, mw=20,
				// diff=-2 so v=0, and the bars sit at y=6, 14 and 22 from x=4 to 20.
				final int space = SwingUtils.scaleSize(2.0f);
				final int size = (h - 2 * space) / 5;
				final int mw = w - (space * 2);
				final int strokeS = SwingUtils.scaleSize(2.0f);
				int x = strokeS + space;
				int y;
				int v = 0;
				// diff is the height not used by the bars, margins and stroke; half of it, when at
				// least 2, moves the bars down to centre them.
				int diff = h - ((5 * size) + (2 * space) + strokeS);
				if (diff >= 2) {
					v = diff / 2;
				}
				y = (size + space) + v;
				((Graphics2D) g).setStroke(HGraphicsUtils
						.createStroke(size));
				// The stroke set just above makes each line size pixels thick.
				g.drawLine(x, y, mw, y);
				y = y + (size * 2);
				g.drawLine(x, y, mw, y);
				y = y + (size * 2);
				g.drawLine(x, y, mw, y);
				break;
			}
		}
	}
}
