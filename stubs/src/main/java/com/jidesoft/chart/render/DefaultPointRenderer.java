// Stand-in for the outside component library: paints points in their shape.
package com.jidesoft.chart.render;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.PointShape;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.*;
import java.awt.geom.Ellipse2D;

/** Paints points in the shape, size and colour of their style; selected points get an outline. */
public class DefaultPointRenderer extends AbstractPointRenderer {
  public Shape renderPoint(Graphics g0, Chart chart, ChartModel model, Chartable point,
                           boolean selected, boolean rollover, boolean focus, int x, int y) {
    Graphics2D g = (Graphics2D) g0;
    ChartStyle style = getStyle(chart, model, point, selected, rollover, focus);
    int size = style == null ? 6 : style.getPointSize();
    Color color = style == null || style.getPointColor() == null ? Color.BLUE : style.getPointColor();
    PointShape ps = style == null ? PointShape.DISC : style.getPointShape();
    double r = size / 2.0;
    Shape s;
    if (ps == PointShape.SQUARE) s = new Rectangle.Double(x - r, y - r, size, size);
    else if (ps == PointShape.DOWN_TRIANGLE) s = new Polygon(new int[]{(int) (x - r), (int) (x + r), x}, new int[]{(int) (y - r), (int) (y - r), (int) (y + r)}, 3);
    else s = new Ellipse2D.Double(x - r, y - r, size, size);
    g.setPaint(paintFor(color, s));
    if (ps == PointShape.CIRCLE) g.draw(s); else g.fill(s);
    if (selected || alwaysShowOutlines) {
      g.setColor(selected ? getSelectionColor() : getOutlineColor());
      g.setStroke(new BasicStroke(getOutlineWidth()));
      g.draw(s);
    }
    return s;
  }

  /** The paint a point of the colour is filled with. */
  protected Paint paintFor(Color color, Shape s) { return color; }
}
