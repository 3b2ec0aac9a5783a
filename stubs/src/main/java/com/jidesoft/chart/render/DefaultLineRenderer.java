// Stand-in for the outside component library: paints the lines between points.
package com.jidesoft.chart.render;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.chart.style.LineStyle;

import java.awt.*;
import java.awt.geom.GeneralPath;

/** Paints the line through the points of a model, with the fill of its line style under it. */
public class DefaultLineRenderer extends AbstractRenderer {
  public DefaultLineRenderer(Chart chart) { setChart(chart); }

  public Shape renderLine(Graphics g0, ChartModel m, int[] xs, int[] ys, ChartStyle style) {
    Graphics2D g = (Graphics2D) g0;
    GeneralPath path = new GeneralPath();
    if (xs.length == 0) return path;
    path.moveTo(xs[0], ys[0]);
    for (int i = 1; i < xs.length; i++) path.lineTo(xs[i], ys[i]);
    LineStyle ls = style == null ? null : style.getLineStyle();
    if (ls != null && ls.getFill() != null && getChart() != null) {
      GeneralPath area = new GeneralPath(path);
      int base = getChart().getYStart();
      area.lineTo(xs[xs.length - 1], base);
      area.lineTo(xs[0], base);
      area.closePath();
      Rectangle b = area.getBounds();
      g.setPaint(createLineFillPaint(m, style, b.x, b.y, b.width, b.height));
      g.fill(area);
    }
    Stroke old = g.getStroke();
    g.setColor(ls == null || ls.getColor() == null ? Color.BLACK : ls.getColor());
    g.setStroke(ls == null ? LineStyle.DEFAULT_STROKE : ls.getStroke());
    g.draw(path);
    g.setStroke(old);
    return path;
  }

  /** The paint under a line: the fill of its line style. */
  protected Paint createLineFillPaint(ChartModel m, ChartStyle style, int x, int y, int width, int height) {
    return style.getLineStyle().getFill();
  }
}
