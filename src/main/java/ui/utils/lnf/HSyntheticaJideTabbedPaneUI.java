/*
 * Restyles the Synthetica JIDE tabbed pane for tab shapes 3 and 9 and hands every other shape to
 * the superclass. The install hooks (installDefaults, installColorTheme, installBackgroundColor)
 * fill protected fields such as _background, _unselectColor2, _dashColor and m_tabBorderThickness,
 * and the paint methods read them later, so those hooks must run before painting. With the scroll
 * tab layout, a nested layout manager runs the superclass layout and then places each tab's custom
 * component. In resize mode 1, ensureCurrentRects recomputes tab x positions, and a nested
 * allocator redistributes tab widths. paintText truncates each title to fit, picks its color from
 * the tab's component, the color provider or the tab state, and draws it flat or rotated.
 */
package ui.utils.lnf;

import com.jidesoft.docking.FrameContainer;
import com.jidesoft.document.TdiGroup;
import com.jidesoft.plaf.basic.BasicJideTabbedPaneUI;
import com.jidesoft.plaf.synthetica.SyntheticaJideTabbedPaneUI;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.TabColorProvider;
import com.jidesoft.utils.SystemInfo;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.View;

import ui.utils.jide.HTabColorProvider;
import ui.utils.jide.HWorkspaceFrameContainer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.panel.HTabComponent;
import ui.utils.swing.tabbedpane.HTabbedPane;

public class HSyntheticaJideTabbedPaneUI
    extends SyntheticaJideTabbedPaneUI {

  public static final String UI_KEY = "HSyntheticaJideTabbedPaneUI";

  /**
   * Scaled once when the class loads; it is the band height that paintBoxTabBorder squeezes
   * unselected box tabs into.
   */
  private static final int BOX_TAB_BORDER_HEIGHT = SwingUtils.scaleSize(10.f);

  /**
   * Runs the superclass scroll layout first, so the tab rectangles are current when
   * layoutTabComponents reads them through getTabBounds.
   */
  protected class HSyntheticaTabbedPanelScrollLayout
      extends BasicJideTabbedPaneUI.TabbedPaneScrollLayout {
    protected HSyntheticaTabbedPanelScrollLayout() {
      super();
    }

    @Override
    public void layoutContainer(final Container parent) {
      super.layoutContainer(parent);
      layoutTabComponents();
    }

    /**
     * Finds the container that holds the tab components by taking the parent of the first
     * HTabComponent under the tab panel. If there is none, the method moves nothing. Tab bounds
     * are then shifted by delta into that container's coordinates.
     */
    private void layoutTabComponents() {
      if (_tabScroller == null || _tabScroller.tabPanel == null) {
        return;
      }

      Container tabContainer = null;

      Component tabComponent =
          JideSwingUtilities.getFirstChildOf(HTabComponent.class, _tabScroller.tabPanel);

      if (tabComponent != null) {
        tabContainer = tabComponent.getParent();
      }
      if (tabContainer == null) {
        return;
      }
      Rectangle rect = new Rectangle();
      // Starts as the container's negated offset. In scrollable layout translatePointToTabPanel
      // overwrites both coordinates with the viewport view position minus the viewport location,
      // for example viewport at (20,0) scrolled to (50,0) gives (30,0).
      Point delta = new Point(-tabContainer.getX(), -tabContainer.getY());
      if (scrollableTabLayoutEnabled()) {
        translatePointToTabPanel(0, 0, delta);
      }
      for (int i = 0; i < _tabPane.getTabCount(); i++) {
        // Tab components exist only on JDK 6 and above; on older runtimes c stays null and no tab
        // is touched.
        Component c = SystemInfo.isJdk6Above()
            ? _tabPane.getTabComponentAt(i) : null;
        if (c != null) {
          getTabBounds(i, rect);
          Dimension preferredSize = c.getPreferredSize();
          Insets insets = getTabInsets(_tabPane.getTabPlacement(), i);
          // The component gets the tab's inner width and its own preferred height, centred
          // vertically. For example, a tab at y 0 with height 30, insets 2 and 2 and a preferred
          // height of 16 gives outerHeight 26 and y = 2 + (26 - 16) / 2 = 7, before the label
          // shift.
          int outerX = rect.x + insets.left + delta.x;
          int outerY = rect.y + insets.top + delta.y;
          int outerWidth = rect.width - insets.left - insets.right;
          int outerHeight = rect.height - insets.top - insets.bottom;
          int x = outerX;
          int y = outerY + (outerHeight - preferredSize.height) / 2;
          int tabPlacement = _tabPane.getTabPlacement();
          boolean isSeleceted = i == _tabPane.getSelectedIndex();
          c.setBounds(x + getTabLabelShiftX(tabPlacement, i, isSeleceted),
              y + getTabLabelShiftY(tabPlacement, i, isSeleceted),
              outerWidth, preferredSize.height);
        }
      }
    }

    /**
     * Writes the result into dest and returns it, so the caller's Point is reused rather than a
     * new one allocated; any prior content of dest is discarded.
     */
    private Point translatePointToTabPanel(int srcx, int srcy, Point dest) {
      Point vpp = _tabScroller.viewport.getLocation();
      Point viewp = _tabScroller.viewport.getViewPosition();
      dest.x = srcx - vpp.x + viewp.x;
      dest.y = srcy - vpp.y + viewp.y;
      return dest;
    }
  }

  /**
   * Read from the UIManager key HDashedLineColor in installColorTheme and used only for the dashed
   * content border lines of tab shape 3.
   */
  private Color _dashColor;

  /**
   * Swing obtains the delegate through this static factory; each call returns a new instance, so
   * the fields here hold per-pane state.
   */
  public static ComponentUI createUI(final JComponent c) {
    return new HSyntheticaJideTabbedPaneUI();
  }

  @Override
  protected MouseMotionListener createMouseMotionListener() {
    // Tab shapes 9 and 3 get the rollover handlers instead of the default listener; paintText
    // reads _indexMouseOver to choose rollover colors and underlines.
    if (getTabShape() == 9 || getTabShape() == 3) {
      return new RolloverMouseMotionHandler();
    }
    return super.createMouseMotionListener();
  }

  @Override
  protected MouseListener createMouseListener() {
    if (getTabShape() == 9 || getTabShape() == 3) {
      return new RolloverMouseHandler();
    }
    return super.createMouseListener();
  }

  @Override
  protected void installComponents() {
    super.installComponents();
    // Assigned after super.installComponents so this allocator is the one left in place for the
    // superclass's width redistribution.
    tryTabSpacer = new HTabSpaceAllocator();
  }

  @Override
  protected void installDefaults() {
    super.installDefaults();
    // In tab resize mode 2 the button size is forced to zero.
    if (_tabPane.getTabResizeMode() == 2) {
      _buttonSize = 0;
    }
    // UIManager.getInt yields 0 when the key is absent, which makes getContentBorderInsets return
    // zero-width borders for the default shape.
    m_tabBorderThickness = UIManager.getInt("HJideTabbedPane.tabBorderThickness");
    switch (getTabShape()) {
      // Box tabs take their insets from the UIManager, use the pane background as _background and
      // drop the tab area insets. Unselected text uses the pane foreground; every other shape uses
      // a fixed color for it.
      case 3: {
        Insets insets = UIManager.getInsets("HJideTabbedPane.boxTab.tabInsets");
        _tabPane.setTabInsets(insets);
        Color c = getBackgroundColor();
        _background = c;
        _tabPane.setTabAreaInsets(new Insets(0, 0, 0, 0));
        _inactiveTabForeground = _tabPane.getForeground();
        break;
      }
      default: {
        _inactiveTabForeground = new Color(140, 140, 140);
        break;
      }

    }
  }

  @Override
  public void installColorTheme() {
    super.installColorTheme();
    switch (getTabShape()) {
      // Both selected colors and the first unselected color equal the pane background, so only
      // _unselectColor2 differs; paintBoxTabBorder draws it as the second line beside or below a
      // box tab.
      case 3: {
        Color c = getBackgroundColor();
        _selectColor1 = c;
        _selectColor2 = c;

        _unselectColor1 = c;
        _unselectColor2 = new Color(211, 211, 211);
        break;
      }
      default:
        break;
    }
    _dashColor = UIManager.getColor("HDashedLineColor");
  }

  /**
   * Falls back to the default panel background when the pane has none, so callers do not receive
   * null from this method.
   */
  private Color getBackgroundColor() {
    Color c = _tabPane.getBackground();
    if (c == null) {
      c = HColorUtils.getDefaultPanelBackground();
    }
    return c;
  }

  @Override
  protected void installBackgroundColor() {
    super.installBackgroundColor();
    switch (getTabShape()) {
      // A flat selected background equal to the pane background; the unselected start and end
      // colors are cleared to null.
      case 3: {
        Color c = getBackgroundColor();
        _backgroundSelectedColorStart = c;
        _backgroundSelectedColorEnd = c;
        _backgroundUnselectedColorStart = null;
        _backgroundUnselectedColorEnd = null;
        break;
      }
      default:
        break;
    }
  }

  @Override
  protected LayoutManager createLayoutManager() {
    // Only SCROLL_TAB_LAYOUT gets the layout that positions tab components; other policies keep
    // the superclass layout manager.
    return _tabPane.getTabLayoutPolicy() == JideTabbedPane.SCROLL_TAB_LAYOUT
        ? new HSyntheticaTabbedPanelScrollLayout() : super.createLayoutManager();
  }

  @Override
  protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w,
      int h, boolean isSelected) {
    super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);

    // Overpaints the whole tab rectangle after the superclass fill, so the single-tab color wins
    // over whatever the superclass drew.
    if (getTabShape() == 9 && _tabPane.getTabCount() == 1) {
      // a single tab gets its own background
      Color color = HColorUtils.getSyntheticaSingleTabBackground();
      g.setColor(color);
      g.fillRect(x, y, w, h);
    }
  }

  @Override
  protected void paintTabAreaBackground(Graphics g, Rectangle rect, int tabPlacement) {
    super.paintTabAreaBackground(g, rect, tabPlacement);
    int x = rect.x;
    int y = rect.y;
    int w = rect.width;
    int h = rect.height;
    int tabShape = getTabShape();
    if (tabShape == 9) {
      if (_tabPane.getTabCount() == 1) {
        // a single tab gets its own background
        Color color = HColorUtils.getSyntheticaSingleTabBackground();
        g.setColor(color);
        g.fillRect(x, y, w, h);
      }

      // For shape 9, border-color bands are drawn on the left, right and top, sized by the
      // Synthetica tab-area insets. The right band is measured from the pane width, not from rect.
      g.setColor(getBorderColor());

      Insets insets =
          SyntheticaLookAndFeel.getInsets("Synthetica.tabbedPane.tabArea.background.image.top.insets",
              _tabPane);
      if (insets.left > 0) {
        g.fillRect(x, y, insets.left, y + h);
      }
      if (insets.right > 0) {
        g.fillRect(x + _tabPane.getWidth() - insets.right, y, insets.right, h);
      }
      if (insets.top > 0) {
        g.fillRect(x, y, x + w, insets.top);
      }

      g.setColor(getOutsideBorderColor());

      // A fixed one-pixel outside border on left, right and top; the bottom is 0, so the tab area
      // stays open toward the content.
      insets = new Insets(1, 1, 0, 1);
      if (insets.left > 0) {
        g.fillRect(x, y, insets.left, y + h);
      }
      if (insets.right > 0) {
        g.fillRect(x + _tabPane.getWidth() - insets.right, y, insets.right, h);
      }
      if (insets.top > 0) {
        g.fillRect(x, y, x + w, insets.top);
      }
    }
    else if (tabShape == 3) {
      // Box tabs fill the area flat with the pane background, or with _background from
      // installDefaults when the pane has none.
      Color color = _tabPane.getBackground() != null ? _tabPane.getBackground() : _background;
      g.setColor(color);
      g.fillRect(x, y, w, h);
    }
  }

  @Override
  protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
    // For box tabs the content rectangle is found by removing the tab area on the placement side.
    // For LEFT and TOP the tab area grows to fit a taller or wider leading or trailing component.
    // For example, with TOP, a computed height of 24 and a trailing component 30 high, y moves
    // down by 30 and h shrinks by 30.
    if (getTabShape() == 3) {
      int width = _tabPane.getWidth();
      int height = _tabPane.getHeight();
      Insets insets = _tabPane.getInsets();

      int x = insets.left;
      int y = insets.top;
      int w = width - insets.right - insets.left;
      int h = height - insets.top - insets.bottom;

      Dimension lsize = new Dimension(0, 0); // leading component dimension
      Dimension tsize = new Dimension(0, 0); // trailing component dimension
      if (isTabLeadingComponentVisible()) {
        lsize = _tabLeadingComponent.getPreferredSize();
      }
      if (isTabTrailingComponentVisible()) {
        tsize = _tabTrailingComponent.getPreferredSize();
      }
      switch (tabPlacement) {
        case LEFT: {
          int tabAreaWidth = calculateTabAreaWidth(tabPlacement, _runCount, _maxTabWidth);
          if (isTabLeadingComponentVisible() && lsize.width > tabAreaWidth) {
            tabAreaWidth = lsize.width;
          }
          if (isTabTrailingComponentVisible() && tsize.width > tabAreaWidth) {
            tabAreaWidth = tsize.width;
          }
          // In scrollable layout the tab area background is repainted here for LEFT, RIGHT and
          // TOP.
          if (scrollableTabLayoutEnabled()) {
            paintTabAreaBackground(g, new Rectangle(x, y, tabAreaWidth, h), tabPlacement);
          }
          x += tabAreaWidth;
          w -= (x - insets.left);
          break;
        }
        // BOTTOM and RIGHT only shrink h or w; the origin stays at the insets because the tab area
        // lies after the content.
        case BOTTOM: {
          int areaHeight = calculateTabAreaHeight(tabPlacement, _runCount, _maxTabHeight);
          h -= areaHeight;
          break;
        }
        case RIGHT: {
          int areaWidth = calculateTabAreaWidth(tabPlacement, _runCount, _maxTabWidth);
          if (scrollableTabLayoutEnabled()) {
            paintTabAreaBackground(g, new Rectangle(x, y, areaWidth, h), tabPlacement);
          }
          w -= areaWidth;
          break;
        }
        case TOP:
        default: {
          int tabAreaHeight = calculateTabAreaHeight(tabPlacement, _runCount, _maxTabHeight);
          if (isTabLeadingComponentVisible() && lsize.height > tabAreaHeight) {
            tabAreaHeight = lsize.height;
          }
          if (isTabTrailingComponentVisible() && tabAreaHeight < tsize.height) {
            tabAreaHeight = tsize.height;
          }
          if (scrollableTabLayoutEnabled()) {
            paintTabAreaBackground(g, new Rectangle(x, y, w, tabAreaHeight), tabPlacement);
          }
          y += tabAreaHeight;
          h -= (y - insets.top);
        }
      }

      // Paint content border.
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
    else {
      super.paintContentBorder(g, tabPlacement, selectedIndex);
    }
  }

  @Override
  protected void paintContentBorderTopEdge(Graphics g, int tabPlacement, int selectedIndex, int x,
      int y, int w, int h) {
    // With no selected tab no content border is drawn for any shape.
    if (selectedIndex < 0) {
      return;
    }
    int tabShape = getTabShape();
    Insets contentInsets = getContentBorderInsets(tabPlacement);
    // Shape 9 draws border-color bands per the content insets on the left, right and bottom, then
    // one-pixel outside lines on the same three sides; the top is left to the tab area.
    if (tabShape == 9) {
      g.setColor(getBorderColor());
      if (contentInsets.left > 0) {
        g.fillRect(x, y, contentInsets.left, y + h);
      }
      if (contentInsets.right > 0) {
        g.fillRect(x + w - contentInsets.right, y, contentInsets.right, y + h);
      }
      if (contentInsets.bottom > 0) {
        g.fillRect(x, y + h - contentInsets.bottom, x + w, contentInsets.bottom);
      }

      g.setColor(getOutsideBorderColor());

      contentInsets = new Insets(0, 1, 1, 1);
      if (contentInsets.left > 0) {
        g.fillRect(x, y, contentInsets.left, y + h);
      }
      if (contentInsets.right > 0) {
        g.fillRect(x + w - contentInsets.right, y, contentInsets.right, y + h);
      }
      if (contentInsets.bottom > 0) {
        g.fillRect(x, y + h - contentInsets.bottom, x + w, contentInsets.bottom);
      }
    }
    else if (tabShape == 3) {
      int top = contentInsets.top;
      // A border exactly one scaled pixel thick is drawn as a dashed line on its last row. For
      // example, at scale 2 with top 2, adj is 1 and the line runs at y + 1. Any other thickness
      // above 1 is drawn as a solid band.
      if (top == SwingUtils.scaleSize(1.f)) {
        int adj = top - 1;
        // draw dashed line above
        HGraphicsUtils.drawDashLine(g, _dashColor, x, y + adj, w - 1, y + adj);
      }
      else if (top > 1) {
        g.setColor(getBorderColor());
        g.fillRect(x, y, w, top);
      }
    }
    else {
      super.paintContentBorderTopEdge(g, tabPlacement, selectedIndex, x, y, w, h);
    }
  }

  @Override
  protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement, int selectedIndex,
      int x,
      int y, int w, int h) {
    // Only box tabs get the custom bottom edge, and only when a tab is selected and tabs are
    // shown. Other shapes go straight to the superclass without the selection check.
    if (_tabPane.getTabShape() == 3) {
      if (selectedIndex < 0) {
        return;
      }
      if (!_tabPane.isTabShown()) {
        return;
      }
      Insets contentInsets = getContentBorderInsets(tabPlacement);
      int bottom = contentInsets.bottom;
      // Same rule as the top edge: one scaled pixel gives a dashed line on the bottom row, and a
      // thicker value gives a solid band of that height.
      if (bottom == SwingUtils.scaleSize(1.f)) {
        // draw dashed line below
        HGraphicsUtils.drawDashLine(g, _dashColor, x, y + h - 1, w, y + h - 1);
      }
      else if (bottom > 1) {
        g.setColor(getBorderColor());
        g.fillRect(x, y + h - bottom, w, bottom);
      }
    }
    else {
      super.paintContentBorderBottomEdge(g, tabPlacement, selectedIndex, x, y, w, h);
    }
  }

  /**
   * Starts from the dockable frame border color. Shape 9 panes that are focusable, own the focus
   * component and qualify for a focus indicator switch to the focus color, and
   * HWorkspaceFrameContainer supplies its own focus color.
   */
  private Color getBorderColor() {
    Color color = HColorUtils.getSyntheticaDockableFrameBorderColor();

    if (_tabPane.getTabShape() == 9 && _tabPane.hasFocusComponent()
        && showFocusIndicator() && _tabPane.isFocusable()) {
      color = HColorUtils.getSyntheticaDockableFrameFocusBorderColor();
      if (_tabPane instanceof HWorkspaceFrameContainer) {
        HWorkspaceFrameContainer tabPane = (HWorkspaceFrameContainer) _tabPane;
        color = tabPane.getFocusColor();
      }
    }

    return color;
  }

  /**
   * Uses the same focus rule as getBorderColor and the same focus color, so when focused the inner
   * bands and outside lines share one color.
   */
  private Color getOutsideBorderColor() {
    Color color = HColorUtils.getSyntheticaDockableFrameOutsideBorderColor();

    if (_tabPane.getTabShape() == 9 && _tabPane.hasFocusComponent()
        && showFocusIndicator() && _tabPane.isFocusable()) {
      color = HColorUtils.getSyntheticaDockableFrameFocusBorderColor();
      if (_tabPane instanceof HWorkspaceFrameContainer) {
        HWorkspaceFrameContainer tabPane = (HWorkspaceFrameContainer) _tabPane;
        color = tabPane.getFocusColor();
      }
    }

    return color;
  }

  /**
   * Only FrameContainer and TdiGroup panes show a focus indicator; paintText uses this to pick the
   * active foreground for the selected tab.
   */
  protected boolean showFocusIndicator() {
    return _tabPane.hasFocusComponent()
        && ((_tabPane instanceof FrameContainer) || (_tabPane instanceof TdiGroup));
  }

  @Override
  protected boolean isShowCloseButtonOnTab() {
    if (_tabPane.getTabShape() == 9) {
      return super.isShowCloseButtonOnTab();
    }
    return super.isShowCloseButtonOnTab();
  }

  @Override
  public void ensureCloseButtonCreated() {
    super.ensureCloseButtonCreated();
    // Hides the first tab's close button while only one button exists, so a lone tab shows no
    // close button. It becomes visible again once the array holds two or more.
    if (_closeButtons != null && _closeButtons.length > 0 && isShowCloseButtonOnTab()) {
      _closeButtons[0].setVisible(_closeButtons.length > 1);
    }
  }

  @Override
  protected boolean isShowCloseButton() {
    // Ties the general close-button flag to the per-tab flag, so both answer the same way
    // everywhere this class checks them.
    return isShowCloseButtonOnTab();
  }

  protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex,
      Rectangle iconRect, Rectangle textRect, boolean isSelected) {
    // no focus indicator is painted
  }

  /**
   * LEFT and RIGHT placements draw two horizontal lines under the tab. TOP draws a filled,
   * outlined box for the selected tab and vertical separators for the others. Other placements
   * draw separators in a fixed color. Right-to-left panes instead get two vertical lines on the
   * left edge.
   */
  protected void paintBoxTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w,
      int h, boolean isSelected) {
    boolean leftToRight = _tabPane.getComponentOrientation().isLeftToRight();
    switch (tabPlacement) {
      case LEFT:
      case RIGHT: {
        g.setColor(_unselectColor1);
        g.drawLine(x + 2, y + h, x + w - 2, y + h);
        g.setColor(_unselectColor2);
        g.drawLine(x + 2, y + h + 1, x + w - 2, y + h + 1);
        break;
      }
      case TOP: {
        if (!isSelected) {
          int yAdjust = SwingUtils.scaleSize(4.f);
          int heightAdjust = SwingUtils.scaleSize(4.f);
          // Unselected tabs are squeezed to a band BOX_TAB_BORDER_HEIGHT high, centred in what is
          // left after the adjustments. For example, at scale 1 with h 30, extra is (30 - 10 - 4 -
          // 4) / 2 = 6, so y moves down by 10 and h becomes 10.
          int extra = (h - BOX_TAB_BORDER_HEIGHT - yAdjust - heightAdjust) / 2;

          y = y + yAdjust + extra;
          h = BOX_TAB_BORDER_HEIGHT;
        }
        // used to draw box shape
        boolean drawRightBorder = isShowCloseButtonOnTab() || tabIndex < _tabPane.getTabCount() - 1 || isSelected;
        boolean drawLeftBorder = isSelected && tabIndex > 0;
        if (leftToRight) {
          Color c2 = _unselectColor2;
          if (isSelected) {
            int adj = SwingUtils.scaleSize(3.f);
            Color bg = getBackgroundColor();
            g.setColor(bg);
            g.fillRect(x, y, w, h);

            g.setColor(_background);
            JideTabbedPane.ColorProvider colorProvider = _tabPane.getTabColorProvider();
            if (colorProvider != null) {
              g.setColor(colorProvider.getBackgroundAt(tabIndex));
            }
            // The box is inset by adj on each side. With close buttons it reaches the right edge
            // (x + adj + w - adj), and without them it keeps an equal margin. For example, h 30
            // and adj 3 give a box height of 23.
            final int rectX = x + adj;
            final int rectY = y + adj;
            final int rectHeight = h - 2 * adj - 1;
            if (isShowCloseButtonOnTab()) {
              g.fillRect(rectX, rectY, w - adj, rectHeight);
            }
            else {
              g.fillRect(rectX, rectY, w - 2 * adj, rectHeight);
            }

            g.setColor(getOutsideBorderColor());

            ((Graphics2D) g).setStroke(HGraphicsUtils.createScaledLineStroke(1));
            if (isShowCloseButtonOnTab()) {
              g.drawRect(rectX, rectY, w - adj, rectHeight);
            }
            else {
              g.drawRect(rectX, rectY, w - 2 * adj, rectHeight);
            }
          }
          else {
            if (isShowCloseButtonOnTab()) {
              // Separators are stretched two pixels past the band at each end when close buttons
              // are shown on tabs.
              y -= 2;
              h += 4;
              if (drawRightBorder) {
                g.setColor(c2);
                g.drawLine(x + w, y, x + w, y + h);
              }
              if (drawLeftBorder) {
                g.setColor(c2);
                g.drawLine(x, y, x, y + h);
              }
            }
          }
        }
        else {
          g.setColor(_unselectColor1);
          g.drawLine(x, y, x, y + h);
          g.setColor(_unselectColor2);
          g.drawLine(x + 1, y, x + 1, y + h);
        }

        break;
      }
      default: {
        // These adjustments are not scaled, unlike the TOP case, so at higher scale factors the
        // band sits differently.
        int yAdjust = 4;
        int heightAdjust = 4;
        int extra = (h - BOX_TAB_BORDER_HEIGHT - yAdjust - heightAdjust) / 2;

        y = y + yAdjust + extra;
        h = BOX_TAB_BORDER_HEIGHT;
        boolean drawRightBorder = isShowCloseButtonOnTab() || tabIndex < _tabPane.getTabCount() - 1;
        boolean drawLeftBorder = isSelected && tabIndex > 0;
        if (leftToRight) {
          Color color = new Color(107, 118, 122);
          ((Graphics2D) g).setStroke(HGraphicsUtils.createScaledLineStroke(1));
          if (isShowCloseButtonOnTab()) {
            y -= 2;
            h += 4;
          }
          if (drawRightBorder) {
            g.setColor(color);
            g.drawLine(x + w, y, x + w, y + h);
          }
          if (drawLeftBorder) {
            g.setColor(color);
            g.drawLine(x, y, x, y + h);
          }
        }
        else {
          g.setColor(_unselectColor1);
          g.drawLine(x, y, x, y + h);
          g.setColor(_unselectColor2);
          g.drawLine(x + 1, y, x + 1, y + h);
        }
      }
    }

  }

  protected Insets getContentBorderInsets(int tabPlacement) {
    // noTab is true when a lone tab is hidden; it removes box-tab borders and, for other shapes,
    // turns on the top border.
    boolean noTab = (_tabPane.isHideOneTab() && _tabCount == 1);
    switch (getTabShape()) {
      case 3: {
        // HTabbedPane supplies its own thickness and on/off switch. Only TOP or BOTTOM placement
        // gets a border, on that one side; LEFT and RIGHT get all-zero insets.
        if (_tabPane instanceof HTabbedPane) {
          HTabbedPane tp = (HTabbedPane) _tabPane;
          Insets insets = new Insets(0, 0, 0, 0);
          if (noTab || !tp.getShowTabBorder() || !_tabPane.isShowTabArea()) {
            return insets;
          }
          int t = tp.getTabBorderThickness();
          int bottom = tabPlacement == SwingConstants.BOTTOM ? t : 0;
          int top = tabPlacement == SwingConstants.TOP ? t : 0;
          return new Insets(top, 0, bottom, 0);
        }
        if (noTab || !_tabPane.isShowTabArea()) {
          return new Insets(0, 0, 0, 0);
        }
        int bottom = tabPlacement == SwingConstants.BOTTOM ? 1 : 0;
        int top = tabPlacement == SwingConstants.TOP ? 1 : 0;
        return SwingUtils.scaleSize(new Insets(top, 0, bottom, 0));
      }
      default: {
        if (!_tabPane.isShowTabArea()) {
          return new Insets(0, 0, 0, 0);
        }
        // For example, with thickness 2 and tabs shown, the insets are (0, 2, 2, 2), or (2, 2, 2,
        // 2) when a lone tab is hidden.
        int top = noTab ? m_tabBorderThickness : 0;
        return new Insets(top, m_tabBorderThickness, m_tabBorderThickness, m_tabBorderThickness);
      }
    }
  }

  protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title,
      Icon icon, Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
    iconRect.y = 0;
    iconRect.x = 0;
    textRect.y = 0;
    textRect.x = 0;

    View v = getTextViewForTab(tabIndex);
    if (v != null) {
      // layoutCompoundLabel reads the html client property to measure HTML titles, so the tab's
      // view is set just for this call and cleared right after.
      _tabPane.putClientProperty("html", v);
    }

    // Box tabs centre the label horizontally; other shapes lead with it.
    int alignment = _tabPane.getTabShape() == 3 ? SwingConstants.CENTER : SwingConstants.LEADING;
    SwingUtilities.layoutCompoundLabel(_tabPane, metrics, title, icon,
        SwingConstants.CENTER, alignment, SwingConstants.CENTER,
        SwingConstants.TRAILING, tabRect, iconRect, textRect, _textIconGap);

    _tabPane.putClientProperty("html", null);

    // Vertical placements stack the icon at the top margin and the text below it, both two pixels
    // from the tab's left edge.
    if (tabPlacement != JideTabbedPane.TOP && tabPlacement != JideTabbedPane.BOTTOM) {
      iconRect.y = tabRect.y + _iconMargin;
      textRect.y = (icon != null) ? iconRect.y + iconRect.height + _textIconGap :
          tabRect.y + _textPadding;
      iconRect.x = tabRect.x + 2;
      textRect.x = tabRect.x + 2;
      textRect.width = tabRect.width - _textMarginVertical;
      textRect.height = tabRect.height - _tabRectPadding - iconRect.height -
          (icon != null ? (_textIconGap + _iconMargin) : _noIconMargin);
      // In resize mode 4, when close buttons are shown only on the selected tab and this tab is
      // unselected, the close button's space joins the icon rectangle. Text height (or width
      // below) drops to 0, which makes paintText return without drawing.
      if (getTabResizeMode() == 4 && isShowCloseButton()
          && isShowCloseButtonOnTab() && !_tabPane.isShowCloseButtonOnSelectedTab() && !isSelected) {
        iconRect.height = iconRect.height + _closeButtons[tabIndex].getPreferredSize().height +
            _closeButtonMarginVertical;
        textRect.height = 0;
      }
    }
    else {
      // The icon is pushed right only when the centred layout put it closer than _iconMargin to
      // the tab edge; the text then follows the icon or the padding.
      if (iconRect.x - tabRect.x < _iconMargin) {
        iconRect.x = tabRect.x + _iconMargin;
        textRect.x = (icon != null) ? iconRect.x + iconRect.width + _textIconGap : tabRect.x +
            _textPadding;
        iconRect.width = Math.min(iconRect.width, tabRect.width - _tabRectPadding);
        textRect.width = tabRect.width - _tabRectPadding - iconRect.width -
            (icon != null ? (_textIconGap + _iconMargin) : _noIconMargin);
      }
      if (getTabResizeMode() == 4 && isShowCloseButton()
          && isShowCloseButtonOnTab() && !_tabPane.isShowCloseButtonOnSelectedTab() && !isSelected) {
        iconRect.width = iconRect.width + _closeButtons[tabIndex].getPreferredSize().width +
            _closeButtonMarginHorizon;
        textRect.width = 0;
      }
    }
  }

  protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics,
      int tabIndex, String title, Rectangle textRect, boolean isSelected) {
    // Works on a copy of the Graphics so font, color, transform and anti-aliasing changes do not
    // leak; the copy is disposed on every return path.
    Graphics2D g2d = (Graphics2D) g.create();
    HLookAndFeelUtils.setAntiAliasing(g2d, true);

    boolean isRollover = _indexMouseOver == tabIndex;
    // Shape 9 titles are bold in every state; other shapes are bold only when selected and the
    // pane asks for a bold active tab.
    boolean shouldBeBold = _tabPane.getTabShape() == 9;
    if ((isSelected && _tabPane.isBoldActiveTab()) || shouldBeBold) {
      g2d.setFont(font.deriveFont(Font.BOLD));
    }
    else {
      g2d.setFont(font.deriveFont(Font.PLAIN));
    }

    String actualText = title;
    if (tabPlacement == JideTabbedPane.BOTTOM || tabPlacement == JideTabbedPane.TOP) {
      if (textRect.width <= 0) {
        g2d.dispose();
        return;
      }
      // Drops trailing characters until the title fits. The last tab loses one more character once
      // truncated. For example, if only "Setti" of "Settings" fits, the last tab shows "Sett". The
      // loop ends at the empty string at the latest, since its width is 0.
      while (SwingUtilities.computeStringWidth(metrics, actualText) > textRect.width) {
        actualText = actualText.substring(0, actualText.length() - 1);
      }

      if (!actualText.equals(title) && actualText.length() >= 2 &&
          _tabPane.getTabCount() - 1 == tabIndex) {
        actualText = actualText.substring(0, actualText.length() - 1);
      }
    }
    else {
      if (textRect.height <= 0) {
        g2d.dispose();
        return;
      }
      // Vertical tabs measure the title against the rectangle's height, because the text is drawn
      // rotated.
      while (SwingUtilities.computeStringWidth(metrics, actualText) > textRect.height) {
        actualText = actualText.substring(0, actualText.length() - 1);
      }

      if (!actualText.equals(title) && actualText.length() >= 2 &&
          _tabPane.getTabCount() - 1 == tabIndex) {
        actualText = actualText.substring(0, actualText.length() - 1);
      }
    }
    View v = getTextViewForTab(tabIndex);
    if (v != null) {
      // An HTML title is painted by its view into the full text rectangle, without the truncation
      // above.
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
      if (comp instanceof TabColorProvider) {
        color = ((TabColorProvider) comp).getTabForeground();
      }
      // By default only unselected, hovered box tabs on top are underlined. An HTabColorProvider
      // replaces that decision, but the underline is drawn only for TOP and BOTTOM.
      boolean paintUnderline = tabPlacement == JideTabbedPane.TOP &&
          getTabShape() == 3 &&
          !isSelected && isRollover;
      if (colorProvider != null && (colorProvider instanceof HTabColorProvider)) {
        paintUnderline = ((HTabColorProvider) colorProvider).showUnderline(tabIndex, isRollover);
      }

      if (_tabPane.isEnabled() && _tabPane.isEnabledAt(tabIndex)) {
        // A provider foreground is used only when the tab's component has no color of its own;
        // with an HTabColorProvider, the hovered tab takes its rollover color.
        if (color == null && colorProvider != null && colorProvider.getForegroundAt(tabIndex) !=
            null) {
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
          if (isSelected && showFocusIndicator()) {
            // Colors set by the application are used as is. UIResource defaults give way to the
            // state color: active for a selected tab with a focus indicator or a hovered tab,
            // inactive-selected for other selected tabs, inactive for the rest.
            if (!(color instanceof ColorUIResource)) {
              g2d.setColor(color);
            }
            else {
              g2d.setColor(_activeTabForeground);
            }
          }
          else if (isSelected) {
            if (!(color instanceof ColorUIResource)) {
              g2d.setColor(color);
            }
            else {
              g2d.setColor(_inactiveSelectedTabForeground);
            }
          }
          else if (isRollover) {
            if (!(color instanceof ColorUIResource)) {
              g2d.setColor(color);
            }
            else {
              g2d.setColor(_activeTabForeground);
            }
          }
          else {
            if (!(color instanceof ColorUIResource)) {
              g2d.setColor(color);
            }
            else {
              g2d.setColor(_inactiveTabForeground);
            }
          }
        }
        if (tabPlacement == JideTabbedPane.BOTTOM || tabPlacement == JideTabbedPane.TOP) {
          // Shape 9 text is raised by one pixel.
          int adjustment = getTabShape() == 9 ? 1 : 0;
          JideSwingUtilities.drawStringUnderlineCharAt(_tabPane, g2d, actualText, mnemIndex,
              textRect.x,
              textRect.y + metrics.getAscent() - adjustment);
          if (paintUnderline) {
            paintUnderline(g2d, actualText, textRect);
          }
        }
        else { // vertical text
          AffineTransform old = g2d.getTransform();
          g2d.translate(textRect.x, textRect.y);
          // RIGHT rotates a quarter turn clockwise and moves up by the width; LEFT rotates
          // counter-clockwise and shifts along the rotated axis by the height. The text is then
          // centred across the tab's width.
          if (tabPlacement == JideTabbedPane.RIGHT) {
            g2d.rotate(Math.PI / 2);
            g2d.translate(0, -textRect.width);
          }
          else { // tabPlacement == LEFT
            g2d.rotate(-Math.PI / 2);
            g2d.translate(-textRect.height + metrics.getHeight() / 2 + _rectSizeExtend, 0);
          }
          JideSwingUtilities.drawStringUnderlineCharAt(
              _tabPane, g2d, actualText, mnemIndex, 0,
              (textRect.width - metrics.getHeight()) / 2 + metrics.getAscent());
          g2d.setTransform(old);
        }
      }

      else { // tab disabled
        if (tabPlacement == JideTabbedPane.BOTTOM || tabPlacement == JideTabbedPane.TOP) {
          // Disabled text is embossed: a brighter copy at the normal position, then a darker copy
          // one pixel up and left, both derived from the tab background.
          g2d.setColor(_tabPane.getBackgroundAt(tabIndex)
              .brighter());
          JideSwingUtilities.drawStringUnderlineCharAt(_tabPane, g2d, actualText, mnemIndex,
              textRect.x,
              textRect.y + metrics.getAscent());
          g2d.setColor(_tabPane.getBackgroundAt(tabIndex)
              .darker());
          JideSwingUtilities.drawStringUnderlineCharAt(_tabPane, g2d, actualText, mnemIndex,
              textRect.x - 1,
              textRect.y + metrics.getAscent() - 1);
          if (paintUnderline) {
            paintUnderline(g2d, actualText, textRect);
          }
        }
        else { // vertical text
          AffineTransform old = g2d.getTransform();
          g2d.translate(textRect.x, textRect.y);
          if (tabPlacement == JideTabbedPane.RIGHT) {
            g2d.rotate(Math.PI / 2);
            g2d.translate(0, -textRect.width);
          }
          else { // tabPlacement == LEFT
            g2d.rotate(-Math.PI / 2);
            g2d.translate(-textRect.height + metrics.getHeight() / 2 + _rectSizeExtend, 0);
          }
          g2d.setColor(_tabPane.getBackgroundAt(tabIndex)
              .brighter());
          JideSwingUtilities.drawStringUnderlineCharAt(
              _tabPane, g2d, actualText, mnemIndex, 0,
              (textRect.width - metrics.getHeight()) / 2 + metrics.getAscent());
          g2d.setColor(_tabPane.getBackgroundAt(tabIndex)
              .darker());
          // The darker copy moves one pixel in opposite directions for RIGHT and LEFT because the
          // two rotations point the x axis opposite ways.
          JideSwingUtilities.drawStringUnderlineCharAt(
              _tabPane, g2d, actualText, mnemIndex, tabPlacement == JideTabbedPane.RIGHT ? -1 : 1,
              (textRect.width - metrics.getHeight()) / 2 + metrics.getAscent() - 1);
          g2d.setTransform(old);
        }
      }
    }
    g2d.dispose();
  }

  /**
   * The line spans the drawn text width, or the whole rectangle if the text is wider, and sits one
   * pixel below the descent line. For example, a rectangle at x 10 with width 80 and text 50 wide
   * gives a line from 10 to 60.
   */
  private void paintUnderline(Graphics g, String text, Rectangle textRect) {
    FontMetrics fm = g.getFontMetrics();
    int adj = 0;
    int textWidth = SwingUtilities.computeStringWidth(fm, text);
    if ((textWidth < textRect.width)) {
      adj = textRect.width - textWidth;
    }
    int x1 = textRect.x;
    int x2 = textRect.x + textRect.width - adj;
    int y = textRect.y + textRect.height - fm.getDescent() + 1;
    g.drawLine(x1, y, x2, y);
  }

  @Override
  protected void ensureCurrentRects(int leftMargin, int tabCount) {
    super.ensureCurrentRects(leftMargin, tabCount);
    // In resize mode 1 with horizontal tabs, x positions are rebuilt end to end from
    // _fitStyleFirstTabMargin. Box tabs ignore leftMargin: widths 40 and 60 with leftMargin 5 give
    // x 5 and 45, or 0 and 40 for shape 3.
    if (getTabResizeMode() == 1) {
      final boolean verticalTabRuns =
          (_tabPane.getTabPlacement() == LEFT || _tabPane.getTabPlacement() == RIGHT);
      if (!verticalTabRuns) {
        int totalWidth = _fitStyleFirstTabMargin;
        for (int k = 0; k < tabCount; k++) {
          Rectangle tabRect = _rects[k];
          if (getTabShape() != 3) {
            tabRect.x = totalWidth + leftMargin;
          }
          else {
            tabRect.x = totalWidth;
          }
          totalWidth += tabRect.width;
        }
      }
    }
  }

  /**
   * Set in installDefaults and read by getContentBorderInsets for every shape except 3.
   */
  private int m_tabBorderThickness;

  /**
   * reArrange runs init, bestfit and outpush in that order, then trims the last tab and clears the
   * working array, so tabs is non-null only during one reArrange call. startOffset is the x of the
   * first tab.
   */
  public class HTabSpaceAllocator extends BasicJideTabbedPaneUI.TabSpaceAllocator {
    static final int startOffset = 4;
    private Insets insets = null;
    static final int tabWidth = 24;
    static final int textIconGap = 8;
    private AbstractTab[] tabs;

    private void setInsets(final Insets insets) {
      // Keeps a clone so later changes to the caller's Insets do not reach this allocator.
      this.insets = (Insets) insets.clone();
    }

    /**
     * Each working tab remembers its original index and width; sorting narrowest first lets
     * bestfit give small tabs their full width before sharing the rest.
     */
    private void init(final Rectangle[] rects, final Insets insets) {
      setInsets(insets);
      tabs = new AbstractTab[rects.length];
      for (int i = 0; i < rects.length; i++) {
        tabs[i] = new AbstractTab();
        tabs[i].id = i;
        tabs[i].width = rects[i].width;
      }

      tabSort();
    }

    /**
     * Tabs narrower than an equal share keep their width and leave the rest to the others. For
     * example, sorted widths 30, 80 and 120 with 210 free: the share is 70, so 30 stays and 180 is
     * left. The recursion's share is 90, so 80 stays, and the last tab is cut from 120 to 100.
     */
    private void bestfit(final AbstractTab[] tabs, int freeWidth, int startTab) {
      int tabCount = tabs.length;
      int currentTabWidth = tabs[startTab].width;
      int initialPos = startTab;

      // The last remaining tab takes all free width, so it can grow as well as shrink.
      if (startTab == tabCount - 1) {
        tabs[startTab].width = freeWidth;
        return;
      }

      int worstWidth = freeWidth / (tabCount - startTab);

      while (currentTabWidth < worstWidth) {
        freeWidth -= currentTabWidth;
        startTab++;

        if (startTab < tabCount - 1) {
          currentTabWidth = tabs[startTab].width;
        }
        else {
          // When the loop reaches the last tab it only shrinks it to the remaining width, never
          // widens it.
          if (tabs[startTab].width > freeWidth) {
            tabs[startTab].width = freeWidth;
          }
          return;
        }
      }

      // If even the narrowest remaining tab exceeds the equal share, all remaining tabs get that
      // share; for example, 100 and 100 in 150 become 75 each.
      if (startTab == initialPos) {
        for (int i = startTab; i < tabCount; i++) {
          tabs[i].width = worstWidth;
        }
      }
      else if (startTab < tabCount - 1) {
        bestfit(tabs, freeWidth, startTab);
      }
    }

    /**
     * An exchange sort in ascending width that swaps by copying fields, so each id moves with its
     * width.
     */
    private void tabSort() {
      int tabCount = tabs.length;
      AbstractTab tempTab = new AbstractTab();

      for (int i = 0; i < tabCount - 1; i += 1) {
        for (int j = i + 1; j < tabCount; j += 1) {
          if (tabs[i].width > tabs[j].width) {
            tempTab.copy(tabs[j]);
            tabs[j].copy(tabs[i]);
            tabs[i].copy(tempTab);
          }
        }
      }
    }

    /**
     * Widths are written back by id, so the rectangles keep their original order, then laid end to
     * end from startOffset.
     */
    private void outpush(Rectangle[] rects) {
      for (AbstractTab tab : tabs) {
        rects[tab.id].width = tab.width;
      }

      rects[0].x = startOffset;
      for (int i = 1; i < rects.length; i++) {
        rects[i].x = rects[i - 1].x + rects[i - 1].width;
      }
    }

    public void reArrange(final Rectangle[] rects, final Insets insets,
        final int totalAvailableSpace) {
      init(rects, insets);
      bestfit(tabs, totalAvailableSpace, 0);
      outpush(rects);
      // Starting at startOffset can overshoot the space by up to that offset; for example, widths
      // totalling 210 in 210 end at 214, so the last tab loses 4. An empty rects array fails in
      // bestfit before this point.
      final int totalUsedWidth = rects[rects.length - 1].x + rects[rects.length - 1].width;
      if (totalUsedWidth > totalAvailableSpace) {
        final int gap = totalUsedWidth - totalAvailableSpace;
        rects[rects.length - 1].width -= gap;
      }
      clearup();
    }

    private void clearup() {
      for (int i = 0; i < tabs.length; i++) {
        tabs[i] = null;
      }
      tabs = null;
    }
  }

  /**
   * Holds a tab's original index and working width; copy is used as the swap step in tabSort.
   */
  private static class AbstractTab {
    int width;
    int id;

    public void copy(final AbstractTab tab) {
      width = tab.width;
      id = tab.id;
    }
  }
}
