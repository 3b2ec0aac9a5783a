// Stand-in for the outside component library: paints bars.
package com.jidesoft.chart.render;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.*;
import java.awt.geom.Rectangle2D;

/** Paints a bar in the bar colour of its style; selected bars get an outline. */
public class DefaultBarRenderer extends AbstractRenderer {
  public Shape renderBar(Graphics2D g, Chart chart, ChartModel m, Chartable p, boolean selected, boolean rollover,
                         boolean focus, double x, double y, double width, double height) {
    if (height <= 0 && width <= 0 || (!isZeroHeightBarsVisible() && (height < 1 || width < 1))) return null;
    ChartStyle style = getStyle(chart, m, p, selected, rollover, focus);
    Shape bar = new Rectangle2D.Double(x, y, Math.max(width, 1), Math.max(height, 1));
    g.setPaint(createBarPaint(chart, p, style, selected, rollover, focus, (int) x, (int) y, (int) width, (int) height));
    g.fill(bar);
    if (selected || alwaysShowOutlines) {
      Stroke old = g.getStroke();
      g.setStroke(new BasicStroke(getOutlineWidth()));
      g.setColor(selected && chart.isSelectionShowsOutline() ? getSelectionColor() : getOutlineColor());
      g.draw(bar);
      g.setStroke(old);
    }
    if (isLabelsVisible()) renderBarLabel(g, chart, m, p, selected, rollover, focus, x, y, width, height);
    return bar;
  }

  /** The colour of a bar: lighter under the mouse. */
  protected Color getBarColor(Chart chart, Chartable p, ChartStyle style, boolean selected, boolean rollover, boolean focus) {
    Color c = style == null || style.getBarColor() == null ? Color.BLUE : style.getBarColor();
    return rollover ? c.brighter() : c;
  }

  /** The paint of a bar. */
  protected Paint createBarPaint(Chart chart, Chartable p, ChartStyle style, boolean selected, boolean rollover, boolean focus,
                                 int x, int y, int width, int height) {
    return getBarColor(chart, p, style, selected, rollover, focus);
  }

  public boolean isZeroHeightBarsVisible() { return false; }
  public boolean isLabelsVisible() { return false; }

  /** Paints the y value of a bar above it. */
  protected void renderBarLabel(Graphics2D g, Chart chart, ChartModel m, Chartable p, boolean selected, boolean rollover,
                                boolean focus, double x, double y, double width, double height) {
    String s = String.valueOf(p.getY());
    g.setColor(chart.getForeground());
    g.drawString(s, (float) (x + (width - g.getFontMetrics().stringWidth(s)) / 2), (float) y - 2);
  }
}
