// Stand-in for the outside component library: a point of a chart model.
package com.jidesoft.chart.model;

import com.jidesoft.range.Positionable;

import java.util.Objects;

/** A point of a chart model: x and y positions and an optional highlight. */
public class ChartPoint implements Chartable {
  private Positionable m_x, m_y;
  private Highlight m_highlight;

  public ChartPoint() { this(0, 0); }
  public ChartPoint(double x, double y) { this(new RealPosition(x), new RealPosition(y)); }
  public ChartPoint(double x, double y, Highlight h) { this(new RealPosition(x), new RealPosition(y), h); }
  public ChartPoint(Positionable x, double y, Highlight h) { this(x, new RealPosition(y), h); }
  public ChartPoint(double x, Positionable y, Highlight h) { this(new RealPosition(x), y, h); }
  public ChartPoint(Positionable x, double y) { this(x, new RealPosition(y), null); }
  public ChartPoint(Positionable x, Positionable y) { this(x, y, null); }
  public ChartPoint(Positionable x, Positionable y, Highlight h) { m_x = x; m_y = y; m_highlight = h; }

  public Positionable getX() { return m_x; }
  public Positionable getY() { return m_y; }
  public void setX(Positionable x) { m_x = x; }
  public void setY(Positionable y) { m_y = y; }
  public Highlight getHighlight() { return m_highlight; }
  public void setHighlight(Highlight h) { m_highlight = h; }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ChartPoint)) return false;
    ChartPoint p = (ChartPoint) o;
    return Objects.equals(m_x, p.m_x) && Objects.equals(m_y, p.m_y) && Objects.equals(m_highlight, p.m_highlight);
  }
  @Override public int hashCode() { return Objects.hash(m_x, m_y, m_highlight); }
  @Override public String toString() { return "(" + m_x + ", " + m_y + ")"; }
}
