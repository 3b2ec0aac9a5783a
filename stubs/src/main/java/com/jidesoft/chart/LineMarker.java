// Stand-in for the outside component library: a line drawn across a chart at a position.
package com.jidesoft.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;

/** A line drawn across a chart at a user position, with an optional label. */
public class LineMarker implements Drawable {
  private final Chart m_chart;
  private final Orientation m_orientation;
  private final double m_position;
  private final Color m_color;
  private String m_label;
  private LabelPlacement m_placement = LabelPlacement.NORTH_EAST;
  private boolean m_atFront;

  /** A vertical marker is at an x value, a horizontal one at a y value. */
  public LineMarker(Chart chart, Orientation orientation, double position, Color color) {
    m_chart = chart;
    m_orientation = orientation;
    m_position = position;
    m_color = color;
  }

  public void setLabel(String label) { m_label = label; }
  public void setLabelPlacement(LabelPlacement p) { m_placement = p; }
  /** True to draw over the points rather than under them. */
  public void setAtFront(boolean b) { m_atFront = b; }
  public boolean isAtFront() { return m_atFront; }

  public void draw(Graphics g) {
    g.setColor(m_color);
    int x, y;
    if (m_orientation == Orientation.vertical) {
      x = m_chart.calculatePixelPoint(new Point2D.Double(m_position, 0)).x;
      y = m_chart.getYEnd();
      g.drawLine(x, m_chart.getYEnd(), x, m_chart.getYStart());
    } else {
      x = m_chart.getXStart();
      y = m_chart.calculatePixelPoint(new Point2D.Double(0, m_position)).y;
      g.drawLine(m_chart.getXStart(), y, m_chart.getXEnd(), y);
    }
    if (m_label != null) {
      int w = g.getFontMetrics().stringWidth(m_label), h = g.getFontMetrics().getAscent();
      boolean west = m_placement == LabelPlacement.NORTH_WEST || m_placement == LabelPlacement.SOUTH_WEST;
      boolean north = m_placement == LabelPlacement.NORTH_WEST || m_placement == LabelPlacement.NORTH_EAST;
      g.drawString(m_label, west ? x - w - 2 : x + 2, north ? y - 2 : y + h + 2);
    }
  }
}
