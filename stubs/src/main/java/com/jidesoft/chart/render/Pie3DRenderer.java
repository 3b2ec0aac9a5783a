// Stand-in for the outside component library: paints pie segments.
package com.jidesoft.chart.render;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.*;
import java.awt.geom.Arc2D;

/** Paints the points of a model as the segments of a pie, sized by their y values, with a shadow below. */
public class Pie3DRenderer extends AbstractRenderer {
  private static final Color[] COLORS = {new Color(70, 130, 180), new Color(220, 90, 60), new Color(90, 170, 90),
      new Color(230, 180, 50), new Color(150, 100, 190), new Color(80, 190, 190), Color.GRAY};

  /** Paints the pie of a model into the rectangle. */
  public void renderPie(Graphics2D g, Chart chart, ChartModel m, Rectangle r) {
    int d = Math.min(r.width, r.height) - 10;
    if (d <= 0) return;
    double total = 0;
    for (Chartable c : m) total += Math.max(0, c.getY().position());
    if (total <= 0) return;
    int x = r.x + (r.width - d) / 2, y = r.y + (r.height - d) / 2;
    g.setColor(Color.LIGHT_GRAY);
    g.fillOval(x + 3, y + 5, d, d);
    double start = 90;
    int i = 0;
    for (Chartable c : m) {
      double extent = -360 * Math.max(0, c.getY().position()) / total;
      ChartStyle s = chart.getHighlightStyle(c.getHighlight());
      g.setColor(s != null && s.getBarColor() != null ? s.getBarColor() : COLORS[i++ % COLORS.length]);
      Arc2D arc = new Arc2D.Double(x, y, d, d, start, extent, Arc2D.PIE);
      g.fill(arc);
      g.setColor(getOutlineColor());
      g.draw(arc);
      start += extent;
    }
  }
}
