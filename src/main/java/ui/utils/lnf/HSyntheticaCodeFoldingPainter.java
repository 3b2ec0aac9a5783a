/*
 * Draws the code-folding margin of the JIDE code editor with fixed 13x12 icons, choosing the "_R"
 * variant when state equals 2. Each icon is centered in its rectangle. Start and end markers
 * return the y where the icon's bottom or top edge lies. The folding line is drawn only in state
 * 2. paintBackground splits the margin at its middle with a dotted divider, and the preferred
 * width is the icon width plus 9.
 */
package ui.utils.lnf;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.Span;
import com.jidesoft.editor.margin.AbstractMargin;
import com.jidesoft.editor.margin.DefaultCodeFoldingPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

import javax.swing.Icon;
import javax.swing.UIManager;

import ui.icon.HIcon;
import ui.utils.swing.border.HDashedBorder;
import ui.utils.swing.graphics.HGraphicsUtils;

public class HSyntheticaCodeFoldingPainter extends DefaultCodeFoldingPainter {

  /**
   * The icons are scaled once when the class loads, at this fixed size.
   */
  private final static int WIDTH = 13;
  private final static int HEIGHT = 12;
  private final static Icon FOLDING_BOTTOM = HIcon.FOLDING_BOTTOM.getScaledIcon(WIDTH, HEIGHT);
  private final static Icon FOLDING_TOP = HIcon.FOLDING_TOP.getScaledIcon(WIDTH, HEIGHT);

  private final static Icon FOLDING_CLOSED = HIcon.FOLDING_CLOSED.getScaledIcon(WIDTH, HEIGHT);
  private final static Icon FOLDING_OPENED = HIcon.FOLDING_OPENED.getScaledIcon(WIDTH, HEIGHT);


  private final static Icon FOLDING_BOTTOM_R = HIcon.FOLDING_BOTTOM_R.getScaledIcon(WIDTH, HEIGHT);
  private final static Icon FOLDING_TOP_R = HIcon.FOLDING_TOP_R.getScaledIcon(WIDTH, HEIGHT);

  private final static Icon FOLDING_CLOSED_R = HIcon.FOLDING_CLOSED_R.getScaledIcon(WIDTH, HEIGHT);
  private final static Icon FOLDING_OPENED_R = HIcon.FOLDING_OPENED_R.getScaledIcon(WIDTH, HEIGHT);

  /**
   * The dash color is read from UIManager once per painter when it is constructed.
   */
  private final Color m_dashColor = UIManager.getColor("HDashedLineColor");

  @Override
  public int paintFoldingStart(Component c, Graphics g, Span span, Rectangle r, int state) {
    Icon icon = state == 2 ? FOLDING_TOP_R : FOLDING_TOP;
    // The icon is centered on both axes; for r.x=0, r.width=20 and a 13 px icon, x=10-6=4.
    icon.paintIcon(c, g, r.x + r.width / 2 - icon.getIconWidth() / 2, r.y + r.height / 2 - icon.getIconHeight() / 2);
    // Returns the y of the icon's bottom edge.
    return r.y + r.height / 2 + icon.getIconHeight() / 2;
  }

  @Override
  public int paintFoldingEnd(Component c, Graphics g, Span span, Rectangle r, int state) {
    Icon icon = state == 2 ? FOLDING_BOTTOM_R : FOLDING_BOTTOM;
    icon.paintIcon(c, g, r.x + r.width / 2 - icon.getIconWidth() / 2, r.y + r.height / 2 - icon.getIconHeight() / 2);
    // Returns the y of the icon's top edge.
    return r.y + r.height / 2 - icon.getIconHeight() / 2;
  }

  @Override
  public void paintCollapsedFolding(Component c, Graphics g, Span span, Rectangle r, int state) {
    Icon icon = state == 2 ? FOLDING_CLOSED_R : FOLDING_CLOSED;
    // The -1 lifts collapsed and expanded icons one pixel above center.
    icon.paintIcon(c, g, r.x + r.width / 2 - icon.getIconWidth() / 2, r.y + r.height / 2 - icon.getIconHeight() / 2 - 1);
  }

  @Override
  public void paintExpandedFolding(Component c, Graphics g, Span span, Rectangle r, int state) {
    Icon icon = state == 2 ? FOLDING_OPENED_R : FOLDING_OPENED;
    icon.paintIcon(c, g, r.x + r.width / 2 - icon.getIconWidth() / 2, r.y + r.height / 2 - icon.getIconHeight() / 2 - 1);
  }

  @Override
  public void paintFoldingLine(Component c, Graphics g, Span span, Rectangle r, int state) {
    // States other than 2 draw no folding line.
    if (state == 2) {
      g.setColor(Color.BLACK);
      int from = r.x + r.width / 2;
      ((Graphics2D) g).setStroke(HGraphicsUtils.createScaledLineStroke(1));
      g.drawLine(from, r.y, from, r.y + r.height);
    }
  }

  public void paintBackground(Component c, Graphics g, Rectangle r) {
    int from = r.x + r.width / 2;
    int h = r.height;
    // Color and stroke are saved and restored at the end so later painting on this Graphics is
    // unaffected.
    Color oldColor = g.getColor();
    Stroke oldStroke = ((Graphics2D) g).getStroke();
    g.setColor(c.getBackground());
    // The left half takes the margin's own background; the right half, from from+1 on, takes the
    // editor text area background, or white when the component is not a margin attached to an
    // editor.
    g.fillRect(r.x, r.y, from, h);
    if (c instanceof AbstractMargin && ((AbstractMargin) c).getCodeEditor() != null) {
      CodeEditor editor = ((AbstractMargin) c).getCodeEditor();
      g.setColor(editor.getPainter().getBackground());
    } else {
      g.setColor(Color.WHITE);
    }
    g.fillRect(r.x + from + 1, r.y, from, h);
    //Border
    g.setColor(m_dashColor);
    ((Graphics2D) g).setStroke(HDashedBorder.DOTTED_STROKE);
    // The dotted divider runs from y 0 to the rectangle height at the horizontal middle.
    g.drawLine(from, 0, from, h);

    g.setColor(oldColor);
    ((Graphics2D) g).setStroke(oldStroke);
  }

  @Override
  public int getPreferredWidth() {
    // The width is the icon width plus 9 pixels of padding.
    return FOLDING_BOTTOM.getIconWidth() + 9;
  }

}
