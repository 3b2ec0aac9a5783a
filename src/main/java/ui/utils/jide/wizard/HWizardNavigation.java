/*
 * Shows wizard progress as a row of numbered round bubbles, one per key of the navigation map in
 * ascending key order, with a thin line between neighbours. Each group's page titles are indexed
 * to its bubble, so setActive can highlight the bubble of a page by its title. The last title
 * given to setActive is kept, so rebuilding through updatePages keeps the same group highlighted.
 * Bubbles and separators read their colours from UIManager keys under HWizard.navigation.
 */
package ui.utils.jide.wizard;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.UIManager;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.lnf.HFontUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HRoundButton;
import ui.utils.swing.panel.HPanel;

public class HWizardNavigation extends HPanel {
	// List order Map
	private Map<Integer, ArrayList<String>> m_navigationMap;
	// Fast access to pages
	private final HashMap<String, NavigationBubble> m_bubbleMap = new HashMap<>();

	/**
	 * Last title given to setActive, reused by updateBubbles to pick the active bubble after a
	 * rebuild.
	 */
	private String m_activeTitle = "";

	public HWizardNavigation(final Map<Integer, ArrayList<String>> navigationMap) {
		m_navigationMap = navigationMap;
		init();
	}

	private void init() {
		setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
		setOpaque(false);
		updateBubbles();
	}

	public void updatePages(final Map<Integer, ArrayList<String>> navigationMap) {
		m_navigationMap = navigationMap;
		updateBubbles();
	}

	private void updateBubbles() {
		removeAll();
		m_bubbleMap.clear();

		// Copies the keys into an array-backed list so they can be sorted without touching the
		// map.
		final List<Integer> list = Arrays.asList(m_navigationMap.keySet().toArray(new Integer[0]));

		Collections.sort(list);

		for (int i = 0; i < list.size(); i++) {
			final Integer key = list.get(i);
			final NavigationBubble bubble = new NavigationBubble(key);
			// Ten pixels on both sides except the first bubble's left; with three groups the left
			// paddings are 0, 10, 10.
			bubble.setBorder(SwingUtils.createEmptyBorder(0, i > 0 ? 10 : 0, 0, 10));
			final ArrayList<String> pages = m_navigationMap.get(key);
			// When the stored title is valid, the group containing it is active; otherwise the
			// first group is.
			bubble.setActive(Strings.isValid(m_activeTitle) ? pages.contains(m_activeTitle) : i == 0);
			// A title listed under two keys ends up on the higher key's bubble, since that one is
			// put last.
			pages.forEach(page -> m_bubbleMap.put(page, bubble));
			add(bubble);
			// A separator follows each bubble but the last, so n groups give n-1 lines.
			if (i < m_navigationMap.size() - 1)
				add(new NavigationSeparator());
		}
	}

	/**
	 * An unknown title leaves the highlight as it was, but is still stored for the next rebuild.
	 */
	public void setActive(final String title) {
		m_activeTitle = title;
		final NavigationBubble bubble = m_bubbleMap.get(title);
		if (bubble != null) {
			// Values repeats a bubble once per page, which only resets it again.
			m_bubbleMap.values().forEach(nl -> nl.setActive(false));
			bubble.setActive(true);
		}
		invalidate();
		repaint();
	}

	@SuppressWarnings("serial")
	private static class NavigationBubble extends HRoundButton {
		private boolean m_active = false;

		public NavigationBubble(final int index) {
			super(String.valueOf(index), null, (HResource) null);
		}

		@Override
		protected void init() {
			super.setDrawBorder(true);
			setFont(HFontUtils.getBodyMediumStrong());
			// Disabled, so paintComponent takes its disabled branches for fill and text colour.
			setEnabled(false);
		}

		@Override
		public void updateUI() {
			super.updateUI();

			setMargin(SwingUtils.scaleSize(new Insets(6, 0, 6, 0)));

			// Colours are read here, not while painting, so setActive calls updateUI for a change
			// of m_active to show.
			final Color background = getUIColor(m_active, "background");
			setBackground(background);

			// All pressed, rollover and default shades get one colour, so hover or press does not
			// change the fill.
			m_pressedDk = background;
			m_pressedLt = m_pressedDk;
			m_rolloverDk = background;
			m_rolloverLt = m_rolloverDk;
			m_defaultLt = background;
			m_defaultDk = m_defaultLt;

			m_borderColor = getBorderColor();

			m_rolloverBorderColor = getUIColor(true, "foreground");
		}

		/**
		 * Builds keys such as HWizard.navigation.active.background; the plain set omits the active
		 * part.
		 */
		private Color getUIColor(final boolean active, final String key) {
			final String prefix = active ? "active." : "";
			return UIManager.getDefaults().getColor("HWizard.navigation." + prefix + key);
		}

		@Override
		protected Color getBorderColor() {
			return getUIColor(m_active, "foreground");
		}

		@Override
		public Color getForeground() {
			return getUIColor(m_active, "text.foreground");
		}

		private Color getRolloverForeground() {
			return getUIColor(true, "text.foreground");
		}

		@Override
		public Dimension getPreferredSize() {
			// Squares the size on the larger side, then adds margins; 20x24 with top and bottom
			// margins of 6 gives 24x36, leaving a 24x24 circle.
			final Dimension prefSize = super.getPreferredSize();
			final int width = prefSize.width;
			final int height = prefSize.height;
			final Insets margin = getMargin();
			final int d = Math.max(width, height);
			if (margin != null)
				return new Dimension(d + margin.left + margin.right, d + margin.top + margin.bottom);
			else
				return new Dimension(d, d);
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
			// Painting uses this, so the drawing follows the preferred size whatever bounds the
			// layout assigns.
			return getPreferredSize();
		}

		@Override
		public Insets getInsets() {
			return new Insets(7, 7, 7, 7);
		}

		public void setActive(final boolean enable) {
			m_active = enable;
			updateUI();
		}

		@Override
		protected void paintComponent(final Graphics g) {
			final Insets margin = getMargin();
			final int w = getSize().width - margin.left - margin.right;
			final int h = getSize().height - margin.top - margin.bottom;
			final int sw = w - 1;
			final int sh = h - 1;

			final int x = margin != null ? margin.left : 1;
			final int y = margin != null ? margin.top : 1;

			// background
			Color cs = m_defaultLt;
			if (m_backgroundColor != null)
				cs = m_backgroundColor;
			if (isEnabled()) {
				if ((m_pressed || isSelected()) && m_selectedColor != null)
					cs = m_selectedColor;
				else if (m_pressed || isSelected())
					cs = m_pressedDk;
				if (!isSelected()) {
					if (m_over && m_rolloverColor != null)
						cs = m_rolloverColor;
					else if (m_over)
						cs = m_rolloverDk;
				}
			}
			else
				cs = m_backgroundColor;
			g.setColor(cs);
			g.fillOval(x, y, sw, sh);
			// end background

			// border
			final Object antialiasing = JideSwingUtilities.setupShapeAntialiasing(g);
			Color border = m_borderColor != null ? m_borderColor : getBorderColor();
			if (isSelected() && m_selectedBorderColor != null)
				border = m_selectedBorderColor;
			else if (isEnabled() && m_rolloverBorderColor != null && (m_over || m_rolloverShow))
				border = m_rolloverBorderColor;
			else if (!m_drawBorder && (!m_over || m_over && !isEnabled()))
				border = getBackground();
			g.setColor(border);
			g.drawOval(x, y, sw, sh);
			// end border

			// text
			final Font f = getFont();
			int th = 0;
			int tw = 0;

			if (f != null && getText() != null && getText().length() > 0) {
				final FontMetrics fm = getFontMetrics(f);
				th = fm.getAscent();
				tw = fm.stringWidth(getText());
			}
			final Color textColor = isEnabled() ? !m_rolloverShow && !m_over ? getForeground() : getRolloverForeground() : getForeground();
			g.setColor(textColor);
			final int iw = sw;
			final int ih = sh;
			// Centres with integer halves; a 23-pixel circle at x with 8-pixel text starts at x +
			// 11 - 4 + 1 = x + 8.
			g.drawString(getText(), Math.round(x + iw / 2 - tw / 2 + 1), Math.round(y + ih / 2 + th / 2) - 1);
			// end text

			JideSwingUtilities.restoreShapeAntialiasing(g, antialiasing);
			g.setFont(f);
		}
	}

	@SuppressWarnings("serial")
	private static class NavigationSeparator extends JComponent {
		NavigationSeparator() {}

		@Override
		public Dimension getPreferredSize() {
			// A scaled 74x1 strip that FlowLayout places between two bubbles.
			return SwingUtils.scaleSize(new Dimension(74, 1));
		}

		@Override
		public Color getBackground() {
			return UIManager.getDefaults().getColor("HWizard.navigation.foreground");
		}

		@Override
		protected void paintComponent(final Graphics g) {
			final int w = getSize().width;
			final int h = getSize().height;
			final int x = 0;
			final int y = 0;
			g.setColor(getBackground());
			g.fillRect(x, y, w, h);
		}
	}
}
