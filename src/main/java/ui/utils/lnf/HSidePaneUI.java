/*
 * Custom JIDE side-pane UI that paints the auto-hide button strips for the west and south sides of
 * the docking layout. Each draw method walks the pane's groups and their items in order. For each
 * item it paints the background, the title text and the outline, then records the item's bounds in
 * the inherited _rects array under a running index shared across all groups, so _rects needs one
 * entry per item. How the strip is offset depends on whether the neighbouring side also holds
 * auto-hidden groups, read from the docking manager of the shared application's main tab, and for
 * the south strip on whether the getting-started screen is showing.
 */
package ui.utils.lnf;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.BasicSidePaneUI;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.SidePaneGroup;
import com.jidesoft.swing.SidePaneItem;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

import ui.PlanAhead;
import ui.utils.swing.SwingUtils;
import ui.views.HDockableFrame;

public class HSidePaneUI extends BasicSidePaneUI {
  
  /**
   * Swing calls this static factory when the class is registered as a UI delegate, and each
   * component gets a new instance.
   */
  public static ComponentUI createUI(JComponent c) {
    return new HSidePaneUI();
  }
  
  @Override
  protected void installDefaults()
  {
    super.installDefaults();
    // _size grows by 15 scaled pixels on top of the value it holds once the base defaults are
    // installed.
    _size += SwingUtils.scaleSize(15.0f);
  }
  
  /**
   * Items stack from the bottom of the strip upward: location starts near the bottom edge and
   * decreases as each item uses up space.
   */
  protected void drawWestPane(Graphics g, JComponent c, FontMetrics metrics)
  {
    int indexOfButton = 0;
    int height = _sidePane.getSize().height;
    boolean hasSouthDockedGroup = false;
    if (PlanAhead.sharedInstance().getPlanAheadTab() != null) {
      HDockableFrame.HDockingManager dockingManager = PlanAhead.sharedInstance().getPlanAheadTab().getDockingManager();
      // 2 = south side auto-hide container
      hasSouthDockedGroup = !dockingManager.getAutoHideContainer(2).getGroups().isEmpty();
    }
    // With south-side groups the stack starts at the very bottom; otherwise the top margin is left
    // as a gap there, e.g. height 400 with margin.top 4 starts at 396.
    int location = hasSouthDockedGroup ? height : (height - _margin.top);
    
    int start = _margin.left;
    int end = c.getWidth() - _margin.right - 1;

    //draw boundary line
    Graphics2D graphics = (Graphics2D)g.create();
    // Draws a three-pixel divider-coloured line just inside the right edge on a copy of the
    // Graphics, so the stroke does not carry over into the item painting below.
    graphics.setStroke(new BasicStroke(3.0f));
    graphics.setColor(UIManager.getColor("HFlowSplitPane.dividerColor"));
    graphics.drawLine(_sidePane.getSize().width - 2        , 0, 
                      _sidePane.getSize().width - 2, _sidePane.getSize().height);
    graphics.dispose();
    
    for (int i = 0; i < _sidePane.getGroups().size(); i++) {
      int startLocation = location;
      // One pixel is used up before each group.
      location--;
      SidePaneGroup group = (SidePaneGroup)_sidePane.getGroups().get(i);
      int widthOfTitle = 0;
      int heightOfTitle = metrics.getHeight();
      for (int j = 0; j < group.size(); j++) {
        SidePaneItem item = (SidePaneItem)group.get(j);
        startLocation = location;
        int oldLocation = location;
        
        location -= _itemGap;


        if (_alwaysShowText) {
          // The width includes _textBorderGap; an empty title gives 0, so no icon-text gap is
          // reserved for it.
          widthOfTitle = item.getTitle().length() != 0 ? SwingUtilities.computeStringWidth(metrics, item.getTitle()) + _textBorderGap : 0;
        }
        int iconHeight = 0;
        int iconWidth = 0;
        // The rectangle starts at the current location and extends downward over a 2-pixel pad,
        // the item gap and, when there is a title, the icon-text gap plus the title width; itemGap
        // 4, iconTextGap 3 and a 60-pixel title give 2+4+3+60 = 69.
        Rectangle rect = new Rectangle(start, location, end - 1, 2 + _itemGap + iconHeight + (widthOfTitle != 0 ? _iconTextGap : 0) + widthOfTitle);
        
        paintItemBackground(item, g, rect, SwingConstants.WEST);

        // Text is drawn when always-show is on, when show-text is on and this is the group's
        // selected item, or when the item has no icon.
        if (_alwaysShowText || ((_showText) && (((SidePaneItem)group.getSelectedItem()).equals(item)) || (item.getIcon() == null))) {
          if (item.getTitle().length() != 0) {
            location += _iconTextGap;
            Graphics2D g2d = (Graphics2D)g.create();
            g2d.setFont(item.getFont() == null ? _font : item.getFont());
            // vertical title
            g2d.rotate(-Math.PI / 2.0D);
            g2d.translate(-location, 0);

            if (item.getForeground() != null) {
              g2d.setColor(item.getForeground());
            } else if (isItemHighlighted(item)) {
              g2d.setColor(_selectedButtonForeground);
            } else {
              g2d.setColor(UIDefaultsLookup.getColor("SidePane.foreground"));
            }

            JideSwingUtilities.drawString(c, g2d, item.getTitle(), 0, ((end - heightOfTitle - start >> 1) + metrics.getAscent()) - start);
            g2d.dispose();
          }
          location -= widthOfTitle;
        }

        g.setColor(_lineColor);


        // Outlines the item with a line across at its starting edge, a right-side vertical from
        // the old to the new location, and a closing line one pixel above the new location.
        g.drawLine(start, startLocation, end, startLocation);
        g.drawLine(end, oldLocation, end, location);
        g.drawLine(start, location - 1, end, location - 1);

        // Bounds run from location down to oldLocation, so the height equals the pixels this item
        // used up.
        _rects[indexOfButton].x = (start + 1);
        _rects[indexOfButton].y = location;
        _rects[indexOfButton].width = (end - start + 1);
        _rects[indexOfButton].height = (oldLocation - location);

        indexOfButton++;
        // One pixel follows each item and _groupGap separates items within a group; after the
        // group's last item only the extra _groupGap that follows the group applies.
        location--;
        if (j != group.size() - 1) {
          location -= _groupGap;
        }
      }
      location -= _groupGap;
    }
  }

  
  /**
   * Horizontal counterpart of the west strip: items run left to right as location increases, and
   * text is drawn without rotation.
   */
  protected void drawSouthPane(Graphics g, JComponent c, FontMetrics metrics) {
    int indexOfButton = 0;
    boolean hasWestDockedGroup = false;
    boolean welcomeScreenVisible = false;
    if (PlanAhead.sharedInstance().getPlanAheadTab() != null) {
      HDockableFrame.HDockingManager dockingManager = PlanAhead.sharedInstance().getPlanAheadTab().getDockingManager();
      // 8 = west side auto-hide container
      hasWestDockedGroup = !dockingManager.getAutoHideContainer(8).getGroups().isEmpty();
      // The active main window is consulted only when the main tab exists; otherwise the
      // getting-started screen counts as hidden.
      welcomeScreenVisible = PlanAhead.sharedInstance().getActiveMainWindow().isGettingStartedVisible();
    }
    // The top divider line is left out while the getting-started screen is showing.
    if (!welcomeScreenVisible) {
      //draw boundary line
      Graphics2D g2D = (Graphics2D)g.create();
      g2D.setStroke(new BasicStroke(3.0f));
      g2D.setColor(UIManager.getColor("HFlowSplitPane.dividerColor"));
      g2D.drawLine(0        , 1, 
                        _sidePane.getSize().width, 1);
      g2D.dispose();
    }

    // The stack is flush with the left edge when west-side groups or the getting-started screen
    // occupy the corner; otherwise the top margin is the starting offset.
    int location = (hasWestDockedGroup || welcomeScreenVisible) ? 0 : _margin.top;
    // Across the strip the margins are swapped: the right margin sets the top edge and the left
    // margin the bottom edge.
    int start = _margin.right;
    
    int end = c.getHeight() - _margin.left - 1;

    for (int i = 0; i < _sidePane.getGroups().size(); i++) {
      int startLocation = location;
      // The extra pixel before each group is skipped in the flush case.
      if (!hasWestDockedGroup && !welcomeScreenVisible) {
        location++;
      }

      SidePaneGroup group = (SidePaneGroup)_sidePane.getGroups().get(i);
      int widthOfTitle = 0;
      // Without always-show, every item that shows text reserves the width of its group's longest
      // title, so those items share one width.
      if (!_alwaysShowText) {
        String longestTitle = group.getLongestTitle();
        widthOfTitle = longestTitle.length() != 0 ? SwingUtilities.computeStringWidth(metrics, longestTitle) + _textBorderGap : 0;
      }

      int heightOfTitle = metrics.getHeight();
      for (int j = 0; j < group.size(); j++) {
        SidePaneItem item = (SidePaneItem)group.get(j);
        startLocation = location;
        int oldLocation = location;
        
        if (_alwaysShowText) {
          widthOfTitle = item.getTitle().length() != 0 ? SwingUtilities.computeStringWidth(metrics, item.getTitle()) + _textBorderGap : 0;
        }
        
        Rectangle rect;
        
        // The rectangle includes title space when text is shown or the item has no icon. An
        // icon-only item gets _itemGap plus the icon width plus 2, e.g. 4 + 16 + 2 = 22.
        if (_alwaysShowText || ((_showText) && (((SidePaneItem)group.getSelectedItem()).equals(item)))) {
          rect = new Rectangle(location, start + 1, _itemGap + (item.getIcon() == null ? 0 : item.getIcon().getIconWidth() + 2) + (widthOfTitle != 0 ? _iconTextGap : 0) + widthOfTitle, end - 1);
        } else if (item.getIcon() == null){
          rect = new Rectangle(location, start + 1, _itemGap + (item.getIcon() == null ? 0 : item.getIcon().getIconWidth() + 2) + (widthOfTitle != 0 ? _iconTextGap : 0) + widthOfTitle, end - 1);
        } else {
          rect = new Rectangle(location, start + 1, _itemGap + (item.getIcon() == null ? 0 : item.getIcon().getIconWidth() + 2), end - 1);        
        }
  
        paintItemBackground(item, g, rect, SwingConstants.SOUTH);
        
        if (item.getIcon() != null) {
          location += 2;
          // Centres the icon across the strip, shifted down one pixel: (end + start - iconHeight)
          // / 2 + 1.
          item.getIcon().paintIcon(c, g, location, ((end + start - item.getIcon().getIconHeight() >> 1) + 1));
          location += item.getIcon().getIconWidth();
        }
        
        location += _itemGap;
        
        if (_alwaysShowText || ((_showText) && (((SidePaneItem)group.getSelectedItem()).equals(item))) || (item.getIcon() == null)) {
          if (item.getTitle().length() != 0) {
            location += _iconTextGap;
  
            g.setFont(item.getFont() == null ? _font : item.getFont());
  
            if (item.getForeground() != null) {
              g.setColor(item.getForeground());
            } else if (isItemHighlighted(item)) {
              g.setColor(_selectedButtonForeground);
            } else {
              g.setColor(UIDefaultsLookup.getColor("SidePane.foreground"));
            }
  
            JideSwingUtilities.drawString(c, g, item.getTitle(), location, (((end + start - heightOfTitle >> 1) + metrics.getAscent()) + 1));
          }
          // Two extra pixels after the title close the item.
          location += widthOfTitle + 2;
        }

        g.setColor(_lineColor);
        // Draws the left edge at the item's start, the top edge along start and the right edge at
        // the new location; no bottom line is drawn.
        g.drawLine(startLocation, start, startLocation, end);
        g.drawLine(oldLocation, start, location, start);
        g.drawLine(location, start, location, end);

        // The x and width run from oldLocation to the advanced location, so the width covers the
        // icon, gaps and title just laid out.
        _rects[indexOfButton].y = (start + 1);
        _rects[indexOfButton].x = oldLocation;
        _rects[indexOfButton].height = (end - start + 1);
        _rects[indexOfButton].width = (location - oldLocation);

        indexOfButton++;
        location++;
        
        if (j != group.size() - 1) {
          location += _groupGap;
        }
      }
      location += _groupGap;
    }
  }


}
