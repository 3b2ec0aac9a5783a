// Stand-in for the outside component library: the rounded rectangle shape of a balloon tip.
package com.jidesoft.tooltip.shapes;

import javax.swing.SwingConstants;
import java.awt.*;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

/**
 * The shape of a balloon tip: a rounded rectangle with an arrow on the side given by the position (a
 * SwingConstants side), the arrow base between the left and right ratios of that side and its tip at the vertex.
 */
public class RoundedRectangularBalloonShape {
  public static final int ARROW_LENGTH = 10;
  private int m_position = SwingConstants.BOTTOM, m_cornerSize = 5;
  private double m_arrowLeft = 0.4, m_arrowRight = 0.4, m_vertex = 0.5;
  private float m_balloonSizeRatio = 1f;

  public int getPosition() { return m_position; }
  public void setPosition(int p) { m_position = p; }
  public void setCornerSize(int s) { m_cornerSize = s; }
  public void setArrowLeftRatio(double r) { m_arrowLeft = r; }
  public void setArrowRightRatio(double r) { m_arrowRight = r; }
  public void setVertexPosition(double v) { m_vertex = v; }
  /** The share of the side the balloon body takes. */
  public void setBalloonSizeRatio(float r) { m_balloonSizeRatio = r; }

  /** The outline of a balloon whose body is the given size; the arrow is outside the body. */
  public Shape createShape(Dimension body) {
    boolean vertical = m_position == SwingConstants.TOP || m_position == SwingConstants.BOTTOM;
    int bx = m_position == SwingConstants.LEFT ? ARROW_LENGTH : 0, by = m_position == SwingConstants.TOP ? ARROW_LENGTH : 0;
    Area a = new Area(new RoundRectangle2D.Double(bx, by, body.width - 1, body.height - 1, m_cornerSize * 2, m_cornerSize * 2));
    double side = vertical ? body.width : body.height;
    double b1 = side * m_arrowLeft, b2 = side * (1 - m_arrowRight), tip = side * m_vertex;
    Polygon arrow = new Polygon();
    switch (m_position) {
      case SwingConstants.TOP: arrow.addPoint((int) b1, by); arrow.addPoint((int) tip, 0); arrow.addPoint((int) b2, by); break;
      case SwingConstants.LEFT: arrow.addPoint(bx, (int) b1); arrow.addPoint(0, (int) tip); arrow.addPoint(bx, (int) b2); break;
      case SwingConstants.RIGHT: arrow.addPoint(body.width - 1, (int) b1); arrow.addPoint(body.width + ARROW_LENGTH - 1, (int) tip); arrow.addPoint(body.width - 1, (int) b2); break;
      default: arrow.addPoint((int) b1, body.height - 1); arrow.addPoint((int) tip, body.height + ARROW_LENGTH - 1); arrow.addPoint((int) b2, body.height - 1); break;
    }
    a.add(new Area(arrow));
    return a;
  }
  /** The size of the balloon around a body of the given size. */
  public Dimension getPreferredSize(Dimension body) {
    boolean vertical = m_position == SwingConstants.TOP || m_position == SwingConstants.BOTTOM;
    int w = Math.round(body.width / Math.max(0.1f, vertical ? m_balloonSizeRatio : 1f)), h = body.height;
    return vertical ? new Dimension(w, h + ARROW_LENGTH) : new Dimension(w + ARROW_LENGTH, h);
  }
}
