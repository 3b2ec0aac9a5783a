// Stand-in for the outside component library: paints bars with some depth.
package com.jidesoft.chart.render;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.*;

/** Paints bars with a darker side and top, as if they had some depth. */
public class Bar3DRenderer extends DefaultBarRenderer {
  private static final int DEPTH = 4;

  @Override
  public Shape renderBar(Graphics2D g, Chart chart, ChartModel m, Chartable p, boolean selected, boolean rollover,
                         boolean focus, double x, double y, double width, double height) {
    if (width >= 1 && height >= 1) {
      ChartStyle style = getStyle(chart, m, p, selected, rollover, focus);
      g.setColor(getBarColor(chart, p, style, selected, rollover, focus).darker());
      int ix = (int) x, iy = (int) y, iw = (int) width, ih = (int) height;
      g.fillPolygon(new int[]{ix + iw, ix + iw + DEPTH, ix + iw + DEPTH, ix + iw}, new int[]{iy, iy - DEPTH, iy + ih - DEPTH, iy + ih}, 4);
      g.fillPolygon(new int[]{ix, ix + DEPTH, ix + iw + DEPTH, ix + iw}, new int[]{iy, iy - DEPTH, iy - DEPTH, iy}, 4);
    }
    return super.renderBar(g, chart, m, p, selected, rollover, focus, x, y, width, height);
  }
}
