// Stand-in for the outside component library: paints the folding marks.
package com.jidesoft.editor.margin;

import com.jidesoft.editor.Span;

import java.awt.*;

/** Paints the folding marks: a box with minus (expanded) or plus (collapsed) at the start, a line down to the end. */
public class DefaultCodeFoldingPainter {
  public static final int STATE_NORMAL = 0, STATE_ROLLOVER = 1;

  /** Paints the mark of the start of a span; answers the y where the span's line starts. */
  public int paintFoldingStart(Component c, Graphics g, Span span, Rectangle r, int state) {
    int s = Math.min(9, r.width - 2), x = r.x + (r.width - s) / 2, y = r.y + (r.height - s) / 2;
    g.setColor(state == STATE_ROLLOVER ? Color.DARK_GRAY : Color.GRAY);
    g.drawRect(x, y, s, s);
    g.drawLine(x + 2, y + s / 2, x + s - 2, y + s / 2);
    return y + s;
  }
  /** Paints the mark of the end of a span; answers the y of the mark. */
  public int paintFoldingEnd(Component c, Graphics g, Span span, Rectangle r, int state) {
    int cx = r.x + r.width / 2, cy = r.y + r.height / 2;
    g.setColor(Color.GRAY);
    g.drawLine(cx, r.y, cx, cy);
    g.drawLine(cx, cy, cx + 3, cy);
    return cy;
  }
  public void paintCollapsedFolding(Component c, Graphics g, Span span, Rectangle r, int state) {
    paintFoldingStart(c, g, span, r, state);
    int s = Math.min(9, r.width - 2), x = r.x + (r.width - s) / 2, y = r.y + (r.height - s) / 2;
    g.drawLine(x + s / 2, y + 2, x + s / 2, y + s - 2);
  }
  public void paintExpandedFolding(Component c, Graphics g, Span span, Rectangle r, int state) { paintFoldingStart(c, g, span, r, state); }
  public void paintFoldingLine(Component c, Graphics g, Span span, Rectangle r, int state) {
    g.setColor(Color.LIGHT_GRAY);
    g.drawLine(r.x + r.width / 2, r.y, r.x + r.width / 2, r.y + r.height);
  }
  public void paintBackground(Component c, Graphics g, Rectangle r) {
    g.setColor(c.getBackground());
    g.fillRect(r.x, r.y, r.width, r.height);
  }
  public int getPreferredWidth() { return 13; }
}
