/*
 * Customizes how JIDE tabbed panes are set up and painted under Synthetica, and almost every
 * decision branches on the tab shape value 3, 5 or 9. installDefaults reads fonts and insets from
 * shape-specific UIManager keys. The listener factories give those three shapes rollover handlers,
 * and the paint overrides combine _indexMouseOver with the selection state to pick HColorUtils
 * colors for tab backgrounds, borders, text and the focus strip. paintContentBorder works out the
 * content area left after the tab area is removed, then passes it to the edge painters. Those
 * painters read their insets through getContentBorderInsets, which rotates them into the shared
 * _currentContentBorderInsets field on each call.
 */
package ui.utils.lnf;

import com.jidesoft.docking.FrameContainer;
import com.jidesoft.document.TdiGroup;
import com.jidesoft.plaf.basic.BasicJideTabbedPaneUI;
import com.jidesoft.plaf.synthetica.SyntheticaJideTabbedPaneUI;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.TabColorProvider;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.View;

import ui.utils.jide.HTabColorProvider;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

/**
 * UI delegate for JIDE tabbed panes painted in the Synthetica look and feel.
 */
public class HSyntheticaUpgradedTabbedPaneUI extends SyntheticaJideTabbedPaneUI {

	/**
	 * Reused output buffer that rotateInsets fills on every getContentBorderInsets call, so the
	 * object returned there is overwritten by the next call and should be read at once rather than
	 * kept.
	 */
	private Insets _currentContentBorderInsets = new Insets(0, 0, 0, 0);

	@SuppressWarnings({ "UnusedDeclaration" })
	public static ComponentUI createUI(JComponent c) {
		// Each component gets its own delegate because the delegate holds per-pane state such as
		// _currentContentBorderInsets.
		return new HSyntheticaUpgradedTabbedPaneUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		// The base font is set as both the normal and the selected-tab font before the switch;
		// shape 5 later replaces only the normal font with its own key, so its selected tabs keep
		// the base font.
		Font font = UIManager.getFont("JideTabbedPane.font");
		_tabPane.setFont(font);
		_tabPane.setSelectedTabFont(font);
		// Each recognised shape reads its own UIManager keys, and every other shape keeps what
		// super.installDefaults set; UIManager returns null for an absent key, and that null is
		// passed on to the pane.
		switch (getTabShape()) {
			case 3:
				Insets insets = UIManager.getInsets("HJideTabbedPane.boxTab.tabInsets");
				_tabPane.setTabInsets(insets);
				Insets ainsets = UIManager.getInsets("HJideTabbedPane.boxTab.tabAreaInsets");
				_tabPane.setTabAreaInsets(ainsets);
				Insets cinsets = UIManager.getInsets("HJideTabbedPane.boxTab.contentBorderInsets");
				_tabPane.setContentBorderInsets(cinsets);
				// Only shape 3 widens the close button's right margin, scaled from 10 by
				// SwingUtils.scaleSize.
				_closeButtonRightMargin = SwingUtils.scaleSize(10f);
				break;
			case 5:
				insets = UIManager.getInsets("HJideTabbedPane.flatTab.tabInsets");
				_tabPane.setTabInsets(insets);
				ainsets = UIManager.getInsets("HJideTabbedPane.flatTab.tabAreaInsets");
				_tabPane.setTabAreaInsets(ainsets);
				cinsets = UIManager.getInsets("HJideTabbedPane.flatTab.contentBorderInsets");
				_tabPane.setContentBorderInsets(cinsets);
				font = UIManager.getFont("JideTabbedPane.flatTab.font");
				_tabPane.setFont(font);
				break;
			case 9:
				// Shape 9 changes insets only when the pane is a FrameContainer or TdiGroup; any
				// other shape-9 pane keeps the inherited insets.
				if (_tabPane instanceof FrameContainer || _tabPane instanceof TdiGroup) {
					ainsets = UIManager.getInsets("HJideTabbedPane.tabAreaInsets.Frame");
					_tabPane.setTabAreaInsets(ainsets);
					cinsets = UIManager.getInsets("HJideTabbedPane.contentBorderInsets.Frame");
					_tabPane.setContentBorderInsets(cinsets);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected MouseMotionListener createMouseMotionListener() {
		// These are the same three shapes whose painting below uses hover colors that depend on
		// _indexMouseOver; other shapes keep the inherited listener.
		if (getTabShape() == 9
			|| getTabShape() == 3
			|| getTabShape() == 5) {
			return new RolloverMouseMotionHandler();
		}
		else {
			return super.createMouseMotionListener();
		}
	}

	@Override
	protected MouseListener createMouseListener() {
		// Mirrors createMouseMotionListener so both listener kinds use the rollover variants for
		// the same three shapes.
		if (getTabShape() == 9
			|| getTabShape() == 3
			|| getTabShape() == 5) {
			return new RolloverMouseHandler();
		}
		else {
			return super.createMouseListener();
		}
	}

	@Override
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		// The inherited background is painted first; for shapes 9, 3 and 5 a solid fill then
		// covers it completely, while other shapes show only the inherited painting.
		super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
		if (getTabShape() == 9) {
			// Selection wins over hover, so a selected tab under the pointer still gets the active
			// color.
			Color color = isSelected ?
					HColorUtils.getSyntheticaActiveTabBackground()
					: _indexMouseOver == tabIndex ?
					HColorUtils.getSyntheticaTabHoverBackground()
					: HColorUtils.getSyntheticaInActiveTabBackground();
			g.setColor(color);
			// the first tab also covers the left inset of the tab area
			if (tabIndex == 0 && _tabPane.getTabAreaInsets() != null) {
				int leftInset = _tabPane.getTabAreaInsets().left;
				x = x - leftInset;
				w = w + leftInset;
			}
			g.fillRect(x, y, w, h);
		}
		else
		if (getTabShape() == 3) {
			Color color = HColorUtils.getSyntheticaTabAreaSecondaryBackground(_tabPane);
			g.setColor(color);
			g.fillRect(x, y, w, h);
		}
		else
		if (getTabShape() == 5) {
			Color color;
			// For shape 5 a provider background takes precedence, except that a hovered unselected
			// tab shows the hover color; a selected tab keeps the provider color rather than the
			// active one.
			if (_tabPane.getTabColorProvider() != null && _tabPane.getTabColorProvider().getBackgroundAt(tabIndex) != null) {
				color = _indexMouseOver == tabIndex && !isSelected ?
						HColorUtils.getSyntheticaTabTertiaryHoverBackground()
						: _tabPane.getTabColorProvider().getBackgroundAt(tabIndex);
			}
			else {
				color = isSelected ?
						HColorUtils.getSyntheticaActiveTertiaryTabBackground()
						: _indexMouseOver == tabIndex && !isSelected ?
						HColorUtils.getSyntheticaTabTertiaryHoverBackground()
						: HColorUtils.getSyntheticaInActiveTertiaryTabBackground();
			}
			g.setColor(color);
			g.fillRect(x, y, w, h);
		}
	}

	@Override
	protected void paintTabAreaBackground(Graphics g, Rectangle rect, int tabPlacement) {
		// Shape 5 keeps only the inherited tab-area painting, while the other shapes paint over
		// it.
		super.paintTabAreaBackground(g, rect, tabPlacement);
		int tabShape = getTabShape();
		if (tabShape == 5) {
			return;
		}
		int x = rect.x;
		int y = rect.y;
		int w = rect.width;
		int h = rect.height;
		Color oldColor = g.getColor();
		Color color = HColorUtils.getSyntheticaTabAreaBackground(_tabPane);
		if (tabShape == 3) {
			color = HColorUtils.getSyntheticaTabAreaSecondaryBackground(_tabPane);
		}
		g.setColor(color);
		g.fillRect(x, y, w, h);
		// For shape 9 the inset strips are filled with the border color; the top, left and right
		// strips span the whole pane width or height rather than rect.
		if (tabShape == 9) {
			int width = _tabPane.getWidth();
			int height = _tabPane.getHeight();
			Insets insets = _tabPane.getTabAreaInsets();
			if (insets != null) {
				g.setColor(HColorUtils.getSyntheticaTabBorderColor());
				g.fillRect(x, y, width, insets.top);
				g.fillRect(x, y, insets.left, height);
				g.fillRect(x + width - insets.right, y, insets.right, height);
				g.fillRect(x, y - insets.bottom, w, insets.bottom);
			}
		}
		// Restores the caller's color so later painting on the same Graphics is unaffected.
		g.setColor(oldColor);
	}

	@Override
	protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title, Rectangle textRect, boolean isSelected) {
		// Works on a copy of the Graphics so that font, color, transform and antialiasing changes
		// stay local to this method.
		Graphics2D g2d = (Graphics2D) g.create();

		if (isSelected && _tabPane.isBoldActiveTab()) {
			g2d.setFont(font.deriveFont(Font.BOLD));
		}
		else {
			g2d.setFont(font);
		}
		HLookAndFeelUtils.setAntiAliasing(g2d, true);
		boolean isRollover = _indexMouseOver == tabIndex;
		String actualText = title;
		// With vertical placement the text runs along the rectangle's height, so the title must
		// fit that height.
		if (tabPlacement == LEFT || tabPlacement == RIGHT) {
			if (textRect.height > 0) {
				// Drops one trailing character at a time until the measured width fits; for
				// example, a 120-pixel title in a 100-pixel rect loses characters until it
				// measures at most 100.
				while (SwingUtilities.computeStringWidth(metrics, actualText) > textRect.height) {
					actualText = actualText.substring(0, actualText.length() - 1);
				}

				// When the last tab's title was cut, one more character is removed; titles that
				// fit untouched, or that shrank below two characters, are left as they are.
				if (!actualText.equals(title)
					&& actualText.length() >= 2 && _tabPane.getTabCount() - 1 == tabIndex) {
					actualText = actualText.substring(0, actualText.length() - 1);
				}
			}
			else {
				// A zero or negative text area means nothing is drawn for this tab.
				return;
			}
		}
		else {
			if (textRect.width > 0) {
				while (SwingUtilities.computeStringWidth(metrics, actualText) > textRect.width) {
					actualText = actualText.substring(0, actualText.length() - 1);
				}

				if (!actualText.equals(title)
					&& actualText.length() >= 2 && _tabPane.getTabCount() - 1 == tabIndex) {
					actualText = actualText.substring(0, actualText.length() - 1);
				}
			}
			else {
				return;
			}
		}
		View v = getTextViewForTab(tabIndex);
		// An HTML view paints the full title into textRect; the truncated text computed above
		// applies only to plain titles.
		if (v != null) {
			// html
			v.paint(g2d, textRect);
		}
		else {

			int mnemIndex = _tabPane.getDisplayedMnemonicIndexAt(tabIndex);
			Component comp = null;
			if (tabIndex >= 0 && tabIndex < _tabPane.getTabCount()) {
				comp = _tabPane.getComponentAt(tabIndex);
			}
			JideTabbedPane.ColorProvider colorProvider = _tabPane.getTabColorProvider();
			Color color = null;
			// For enabled tabs the color comes first from a content component that implements
			// TabColorProvider, then from the pane's color provider, then from the per-tab
			// foreground.
			if (comp instanceof TabColorProvider) {
				color = ((TabColorProvider) comp).getTabForeground();
			}
			if (_tabPane.isEnabled() && _tabPane.isEnabledAt(tabIndex)) {
				if (color == null && colorProvider != null && colorProvider.getForegroundAt(tabIndex) != null) {
					// An HTabColorProvider supplies a separate rollover color for the hovered tab;
					// other providers give the same foreground whether or not the tab is hovered.
					if (colorProvider instanceof HTabColorProvider && isRollover) {
						g2d.setColor(((HTabColorProvider) colorProvider).getRolloverAt(tabIndex));
					}
					else {
						g2d.setColor(colorProvider.getForegroundAt(tabIndex));
					}
				}
				else {
					if (color == null) {
						color = _tabPane.getForegroundAt(tabIndex);
					}
					// A ColorUIResource foreground is treated as a look-and-feel default and
					// replaced by the shape's active or inactive color, while a color set
					// explicitly on the tab is used as is.
					if (!isSelected && !isRollover) {
						if (!(color instanceof ColorUIResource)) {
							g2d.setColor(color);
						}
						else {
							g2d.setColor(getInActiveTabForeground());
						}
					}
					else {
						if (!(color instanceof ColorUIResource)) {
							g2d.setColor(color);
						}
						else {
							g2d.setColor(getActiveTabForeground());
						}
					}
				}
				// Vertical text is drawn in a rotated coordinate system: RIGHT turns a quarter
				// clockwise and shifts by the width, and LEFT turns counter-clockwise and shifts
				// back along the height, so drawing from x=0 runs along the tab.
				if (tabPlacement == LEFT || tabPlacement == RIGHT) {
					// vertical tab placement
					AffineTransform old = g2d.getTransform();
					g2d.translate(textRect.x, textRect.y);
					if (tabPlacement == RIGHT) {
						g2d.rotate(Math.PI / 2);
						g2d.translate(0, -textRect.width);
					}
					else {
						g2d.rotate(-Math.PI / 2);
						g2d.translate(-textRect.height + metrics.getHeight() / 2 + _rectSizeExtend, 0);
					}

					JideSwingUtilities.drawStringUnderlineCharAt(_tabPane, g2d, actualText, mnemIndex, 0,
																 (textRect.width - metrics.getHeight()) / 2 + metrics.getAscent());
					g2d.setTransform(old);
				}
				else {
					// horizontal tab placement
					int adjustment = getTabShape() == 9 ? 1 : 0;
					// Shape 9 raises horizontal text by one pixel.
					JideSwingUtilities.drawStringUnderlineCharAt(_tabPane, g2d, actualText, mnemIndex, textRect.x,
																 textRect.y + metrics.getAscent() - adjustment);
				}
			}
			else if (tabPlacement == LEFT || tabPlacement == RIGHT) {
				// vertical tab placement
				AffineTransform old = g2d.getTransform();
				g2d.translate(textRect.x, textRect.y);
				if (tabPlacement == RIGHT) {
					g2d.rotate(Math.PI / 2);
					g2d.translate(0, -textRect.width);
				}
				else {
					g2d.rotate(-Math.PI / 2);
					g2d.translate(-textRect.height + metrics.getHeight() / 2 + _rectSizeExtend, 0);
				}
				// Disabled text is drawn twice using the tab background, a brighter pass and then
				// a darker pass offset by one pixel, which gives an embossed look.
				g2d.setColor(_tabPane.getBackgroundAt(tabIndex).brighter());
				JideSwingUtilities.drawStringUnderlineCharAt(_tabPane, g2d, actualText, mnemIndex, 0,
															 (textRect.width - metrics.getHeight()) / 2 + metrics.getAscent());
				g2d.setColor(_tabPane.getBackgroundAt(tabIndex).darker());
				JideSwingUtilities.drawStringUnderlineCharAt(_tabPane, g2d, actualText, mnemIndex, tabPlacement == RIGHT ? -1 : 1,
															 (textRect.width - metrics.getHeight()) / 2 + metrics.getAscent() - 1);
				g2d.setTransform(old);
			}
			else {
				// Same two-pass embossed drawing for horizontal disabled tabs, with the darker
				// pass shifted one pixel left and up.
				g2d.setColor(_tabPane.getBackgroundAt(tabIndex).brighter());
				JideSwingUtilities.drawStringUnderlineCharAt(_tabPane, g2d, actualText, mnemIndex, textRect.x,
															 textRect.y + metrics.getAscent());
				g2d.setColor(_tabPane.getBackgroundAt(tabIndex).darker());
				JideSwingUtilities.drawStringUnderlineCharAt(_tabPane, g2d, actualText, mnemIndex, textRect.x - 1,
															 textRect.y + metrics.getAscent() - 1);
			}
		}
		g2d.dispose();
	}

	@Override
	protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		// Copies the tab rectangle so the coordinates read below come from a local object instead
		// of the shared rects array.
		Rectangle tabRect = new Rectangle(rects[tabIndex]);
		int tabShape = getTabShape();
		// The strip is drawn only for shape 9, on the selected tab of a focusable pane that passes
		// showFocusIndicator, as a band a scaled 3 pixels high along the tab's bottom.
		if (tabShape == 9
			&& showFocusIndicator() && _tabPane.isFocusable() && isSelected) {
			g.setColor(HColorUtils.getSyntheticaDockableFrameFocusBorderColor());
			int x = tabRect.x;
			int y = tabRect.y;
			int w = tabRect.width;
			int h = tabRect.height;
			Graphics2D g2 = (Graphics2D) g;
			g2.fillRect(x, y + h - SwingUtils.scaleSize(3f), w, SwingUtils.scaleSize(3f));
		}
	}

	@Override
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		// Shapes 9 and 5 replace the inherited border with separators, and every other shape uses
		// the inherited border.
		if (getTabShape() == 9) {
			paintRoundedVsnetTabBorder(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
		}
		else
		if (getTabShape() == 5) {
			paintFlatTabBorder(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
		}
		else {
			super.paintTabBorder(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
		}
	}

	protected void paintRoundedVsnetTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		// Only TOP placement draws anything: unselected tabs get a vertical separator at their
		// right edge, inset 6 pixels from the top and bottom.
		switch (tabPlacement) {
			case TOP:
				if (!isSelected) {
					g.setColor(HColorUtils.getSyntheticaTabBorderColor());
					g.drawLine(x + w - 1, y + 6, x + w - 1, y + h - 6);
				}
				break;
		}
	}

	protected void paintFlatTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		switch (tabPlacement) {
			case TOP:
				// The separator after the last tab is left out unless close buttons are shown;
				// with close buttons, tab 0 also gets a line on its left, so each tab sits between
				// separators.
				if (tabIndex < _tabPane.getTabCount() - 1 || _tabPane.isShowCloseButtonOnTab()) {
					g.setColor(HColorUtils.getSyntheticaTabBorderColor());
					g.drawLine(x + w - 1, y + 6, x + w - 1, y + h - 6);
				}
				if (tabIndex == 0 && _tabPane.isShowCloseButtonOnTab()) {
					g.drawLine(x, y + 6, x, y + h - 6);
				}
				break;
		}
	}

	protected void paintBoxTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		boolean leftToRight = _tabPane.getComponentOrientation().isLeftToRight();
		Graphics2D g2d = (Graphics2D) g;
		HLookAndFeelUtils.setAntiAliasing(g2d, true);
		switch (tabPlacement) {
			default:
				if (leftToRight) {
					// The highlight is inset by a scaled 3 pixels on each side with a scaled 26
					// arc, and a tab that is neither selected nor hovered gets no fill.
					int adj = SwingUtils.scaleSize(3f);
					Color color = null;
					if (isSelected) {
						color = HColorUtils.getSyntheticaActiveSecondaryTabBackground();
					}
					else if (_indexMouseOver == tabIndex) {
						color = HColorUtils.getSyntheticaTabSecondaryHoverBackground();
					}

					if (color != null) {
						g.setColor(color);
						int rectX = x + adj;
						int rectY = y + adj;
						int rectHeight = h - 2 * adj - 1;
						int arcHeight;
						int arcWidth = arcHeight = SwingUtils.scaleSize(26f);
						g2d.fillRoundRect(rectX, rectY, w - 2 * adj, rectHeight, arcWidth, arcHeight);
					}
				}
				else {
					// separator lines in right to left layout
					g.setColor(_unselectColor1);
					// In right-to-left layout no highlight is drawn, only a two-pixel separator in
					// the inherited unselected colors.
					g.drawLine(x, y, x, y + h);
					g.setColor(_unselectColor2);
					g.drawLine(x + 1, y, x + 1, y + h);
				}
				break;
		}
	}

	@Override
	protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
		// Starts from the pane bounds minus the pane insets, then removes the tab area on the
		// placement's side, so x, y, w and h end up describing the content region.
		int width = _tabPane.getWidth();
		int height = _tabPane.getHeight();
		Insets insets = _tabPane.getInsets();
		int x = insets.left;
		int y = insets.top;
		int w = width - insets.right - insets.left;
		int h = height - insets.top - insets.bottom;
		Dimension lsize = new Dimension(0, 0);
		Dimension tsize = new Dimension(0, 0);
		if (isTabLeadingComponentVisible()) {
			lsize = _tabLeadingComponent.getPreferredSize();
		}
		if (isTabTrailingComponentVisible()) {
			tsize = _tabTrailingComponent.getPreferredSize();
		}

		// For LEFT and TOP placement, a leading or trailing component larger than the tabs
		// enlarges the tab area to its preferred size; for example, tabs 24 high with a leading
		// component 30 high start the content 30 below y. RIGHT and BOTTOM use the computed size
		// alone.
		switch (tabPlacement) {
			case LEFT:
				int tabAreaWidth = calculateTabAreaWidth(tabPlacement, _runCount, _maxTabWidth);
				if (isTabLeadingComponentVisible()) {
					if (lsize.width > tabAreaWidth) {
						tabAreaWidth = lsize.width;
					}
				}
				if (isTabTrailingComponentVisible()) {
					if (tsize.width > tabAreaWidth) {
						tabAreaWidth = tsize.width;
					}
				}
				// In scrollable layout the tab-area background is painted here as part of the
				// content border pass.
				if (scrollableTabLayoutEnabled()) {
					paintTabAreaBackground(g, new Rectangle(x, y, tabAreaWidth, h), tabPlacement);
				}
				x = x + tabAreaWidth;
				w = w - (x - insets.left);
				break;

			case RIGHT:
				tabAreaWidth = calculateTabAreaWidth(tabPlacement, _runCount, _maxTabWidth);
				if (scrollableTabLayoutEnabled()) {
					paintTabAreaBackground(g, new Rectangle(x + w - tabAreaWidth, y, tabAreaWidth, h), tabPlacement);
				}
				w = w - tabAreaWidth;
				break;

			case BOTTOM:
				int areaHeight = calculateTabAreaHeight(tabPlacement, _runCount, _maxTabHeight);
				if (scrollableTabLayoutEnabled()) {
					paintTabAreaBackground(g, new Rectangle(x, y + h - areaHeight, w, areaHeight), tabPlacement);
				}
				h = h - areaHeight;
				break;

			default:
				int tabAreaHeight = calculateTabAreaHeight(tabPlacement, _runCount, _maxTabHeight);
				if (isTabLeadingComponentVisible()) {
					if (lsize.height > tabAreaHeight) {
						tabAreaHeight = lsize.height;
					}
				}
				if (isTabTrailingComponentVisible()) {
					if (tabAreaHeight < tsize.height) {
						tabAreaHeight = tsize.height;
					}
				}
				if (scrollableTabLayoutEnabled()) {
					paintTabAreaBackground(g, new Rectangle(x, y, w, tabAreaHeight), tabPlacement);
				}
				y = y + tabAreaHeight;
				h = h - (y - insets.top);
		}

		// The shape-9 border frame is painted first, then the edge for the current placement.
		paintContentBorder(g, x, y, w, h);

		switch (tabPlacement) {
			case LEFT:
				paintContentBorderLeftEdge(g, tabPlacement, selectedIndex, x, y, w, h);
				break;
			case RIGHT:
				paintContentBorderRightEdge(g, tabPlacement, selectedIndex, x, y, w, h);
				break;
			case BOTTOM:
				paintContentBorderBottomEdge(g, tabPlacement, selectedIndex, x, y, w, h);
				break;
			case TOP:
			default:
				paintContentBorderTopEdge(g, tabPlacement, selectedIndex, x, y, w, h);
		}
	}

	protected void paintContentBorder(Graphics g, int x, int y, int w, int h) {
		if (getTabShape() == 9) {
			Insets insets = getContentBorderInsets(_tabPane.getTabPlacement());
			// A side whose inset is zero is grown by one pixel outward; for example, a top inset
			// of 0 moves y up by one and adds one to h.
			if (insets.bottom == 0) {
				h++;
			}
			if (insets.top == 0) {
				y--;
				h++;
			}
			if (insets.right == 0) {
				w++;
			}
			if (insets.left == 0) {
				x--;
				w++;
			}
			Color oldColor = g.getColor();
			g.setColor(HColorUtils.getSyntheticaTabBorderColor());
			// Each side with a positive inset is filled with the border color at that thickness.
			if (insets.left > 0) {
				g.fillRect(x, y, insets.left, h);
			}
			if (insets.right > 0) {
				g.fillRect(x + w - insets.right, y, insets.right, h);
			}
			if (insets.bottom > 0) {
				g.fillRect(x, y + h - insets.bottom, w, insets.bottom);
			}
			if (insets.top > 0) {
				g.fillRect(x, y, w, insets.top);
			}
			g.setColor(oldColor);
		}
	}

	/**
	 * Paints the top edge of the content border
	 */
	@Override
	protected void paintContentBorderTopEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
		// Nothing is drawn when no tab is selected, that is when the index is negative.
		if (selectedIndex < 0) {
			return;
		}

		int tabShape = getTabShape();
		Insets contentInsets = getContentBorderInsets(tabPlacement);
		// Only shape 3 draws a top edge, as a band whose height is the content border's top inset.
		if (tabShape == 3) {
			int top = contentInsets.top;
			g.setColor(HColorUtils.getSyntheticaTabContentSecondaryBorderColor());
			g.fillRect(x, y, w, top);
		}
	}

	@Override
	protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
		// Shape 3 skips the bottom band when no tab is selected or the tabs are hidden.
		if (_tabPane.getTabShape() == 3) {
			if (selectedIndex < 0) {
				return;
			}
			else if (!_tabPane.isTabShown()) {
				return;
			}

			Insets contentInsets = getContentBorderInsets(tabPlacement);
			int bottom = contentInsets.bottom;
			g.setColor(HColorUtils.getSyntheticaTabContentSecondaryBorderColor());
			g.fillRect(x, y + h - bottom, w, bottom);
		}
	}

	protected Insets getContentBorderInsets(int tabPlacement) {
		// rotateInsets maps the pane's content border insets to the given placement and writes the
		// result into the shared field before the check below.
		rotateInsets(_tabPane.getContentBorderInsets(), _currentContentBorderInsets, tabPlacement);
		// With the ignore flag set and tabs hidden, a new all-zero Insets is returned so no border
		// space is reserved; the shared field still holds the rotated values.
		if (_ignoreContentBorderInsetsIfNoTabs && !_tabPane.isTabShown()) {
			return new Insets(0, 0, 0, 0);
		}
		return _currentContentBorderInsets;
	}

	protected boolean showFocusIndicator() {
		// The focus strip needs both a focused component in the pane and a pane that is a
		// FrameContainer or TdiGroup.
		return _tabPane.hasFocusComponent() && (_tabPane instanceof FrameContainer || _tabPane instanceof TdiGroup);
	}

	private Color getActiveTabForeground() {
		// Shapes 3 and 5 have their own active colors; every other shape uses the same foreground
		// for both active and inactive tabs.
		if (getTabShape() == 3) {
			return  HColorUtils.getSyntheticaActiveSecondaryTabForeground();
		}
		else if (getTabShape() == 5) {
			return  HColorUtils.getSyntheticaActiveTertiaryTabForeground();
		}
		else {
			return HColorUtils.getSyntheticaTabForeground();
		}
	}

	private Color getInActiveTabForeground() {
		// Inactive counterpart of getActiveTabForeground, with the same shape choices.
		if (getTabShape() == 3) {
			return  HColorUtils.getSyntheticaInActiveSecondaryTabForeground();
		}
		else if (getTabShape() == 5) {
			return  HColorUtils.getSyntheticaInActiveTertiaryTabForeground();
		}
		else {
			return HColorUtils.getSyntheticaTabForeground();
		}
	}
}
