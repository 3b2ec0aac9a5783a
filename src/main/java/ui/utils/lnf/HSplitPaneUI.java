/*
 * Swing split-pane UI whose divider has no one-touch arrow buttons, snaps to zero when dropped
 * within 50 pixels of the start, and paints itself in one of two styles. With
 * HSystem.upgradeLookAndFeel() on, it fills with the divider colour, or with the highlight colour
 * while the split pane has focus. Otherwise it paints a band in the HTaskTitle.active.background
 * colour at the top and a one-pixel dark left border.
 */
package ui.utils.lnf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import ui.utils.HSystem;
import ui.utils.swing.graphics.HGraphicsUtils;

public class HSplitPaneUI extends BasicSplitPaneUI {
  public static ComponentUI createUI(JComponent x) {
      return new HSplitPaneUI();
  }

  @Override
  public BasicSplitPaneDivider createDefaultDivider() {
      HSplitPaneDivider divider = new HSplitPaneDivider(this);
      // Copies the split pane's configured divider size onto the new divider so the two match from
      // the start.
      divider.setDividerSize(splitPane.getDividerSize());
      return divider;
  }


  private static class HSplitPaneDivider extends BasicSplitPaneDivider {
    
    public HSplitPaneDivider(BasicSplitPaneUI ui) {
      super(ui);
    }

    @Override
    protected JButton createLeftOneTouchButton() {
      // Returning null means no arrow button is created for the divider.
      return null;
    }

    @Override
    protected JButton createRightOneTouchButton() {
      return null;
    }

    // Snaps the divider to 0 when dropped close to the edge
    @Override
    protected void finishDraggingTo(int location) {
      // A drop at 30 becomes 0, and a drop at 50 stays at 50.
      if (location < 50) {
        location = 0;
      }
      super.finishDraggingTo(location);
    }


    @Override
    public void paint(Graphics g) {

      // The base painting runs first, so the fills below are drawn over it.
      super.paint(g);

      if (HSystem.upgradeLookAndFeel()) {
        // Fill up the entire splitpane area with the divider color
        if (splitPane.hasFocus()) {
          g.setColor(UIManager.getColor("HFlowSplitPane.dividerHighlightColor"));
        } else {
          g.setColor(UIManager.getColor("HFlowSplitPane.dividerColor"));
        }
        // Uses the split pane's size from the divider's origin; anything outside the divider
        // is clipped.
        g.fillRect(0, 0, splitPane.getWidth(),splitPane.getHeight());          
       
      } else {

        Dimension size = this.getSize();
        Rectangle rect = new Rectangle(0, 0, size.width, size.height);
        // The band height comes from the HTaskTitle.height default; getInt gives 0 when it is
        // unset, which leaves only the border.
        int decorHeight = (int) UIManager.getDefaults().getInt("HTaskTitle.height");
        Color bg = UIManager.getDefaults().getColor("HTaskTitle.active.background");
        g.setColor(bg);
        g.fillRect(rect.x, rect.y, rect.width, decorHeight);

        Color borderColor = UIManager.getDefaults().getColor("HSynthetica.darkBorderColor");
        g.setColor(borderColor);
          
        ((Graphics2D) g).setStroke(HGraphicsUtils.createScaledLineStroke(1));
        // Draw the left border
        g.drawLine((int) rect.getMinX(), (int) rect.getMinY(), (int) rect.getMinX(), (int) rect.getMaxY());
      }
    }
}
}
