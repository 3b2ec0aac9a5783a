// Stand-in for the outside component library: draws cross-hair lines that follow the mouse over a chart.
package com.jidesoft.chart.event;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.Drawable;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.RealPosition;

import java.awt.*;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/** Draws cross-hair lines (and a circle) at a chart position that follows the mouse, snapped to points if asked. */
public class ChartCrossHair extends MouseAdapter implements Drawable {
  private final Chart m_chart;
  private Chartable m_position;
  private Point m_mouse;
  private boolean m_snap, m_fromModel = true, m_hLine = true, m_vLine = true;
  private Color m_color = Color.GRAY;
  private Stroke m_stroke = new BasicStroke(1f);
  private int m_circle = 6;

  /** A cross hair on the chart; registered with it at once when install is true. */
  public ChartCrossHair(Chart chart, boolean install) {
    m_chart = chart;
    if (install) {
      chart.addMouseListener(this);
      chart.addMouseMotionListener(this);
      chart.addDrawable(this);
    }
  }

  public void setSnapToPoints(boolean b) { m_snap = b; }
  /** False to keep the position set by hand instead of following the mouse. */
  public void setUpdateFromModel(boolean b) { m_fromModel = b; }
  public void setColor(Color c) { m_color = c; }
  public void setStroke(BasicStroke s) { m_stroke = s; }
  public void setCircleDiameter(int d) { m_circle = d; }
  public void setHorizontalLineVisible(boolean b) { m_hLine = b; }
  public void setVerticalLineVisible(boolean b) { m_vLine = b; }
  public Chartable getPosition() { return m_position; }
  public void setPosition(Chartable p) { m_position = p; m_chart.repaint(); }

  @Override public void mouseMoved(MouseEvent e) { m_mouse = e.getPoint(); update(); }
  @Override public void mouseDragged(MouseEvent e) { mouseMoved(e); }
  @Override public void mouseExited(MouseEvent e) {
    m_mouse = null;
    if (m_fromModel) m_position = null;
    m_chart.repaint();
  }

  /** Works the position out again from the mouse and repaints. */
  public void update() {
    if (m_fromModel && m_mouse != null) {
      Chartable p = null;
      if (m_snap) {
        ChartModel m = m_chart.nearestModel(m_mouse);
        PointSelection s = m == null ? null : m_chart.nearestPoint(m_mouse, m);
        p = s == null ? null : s.getSelected();
      }
      if (p == null) {
        Point2D u = m_chart.calculateUserPoint(m_mouse);
        p = new ChartPoint(new RealPosition(u.getX()), new RealPosition(u.getY()));
      }
      m_position = p;
    }
    m_chart.repaint();
  }

  public void draw(Graphics g0) {
    if (m_position == null) return;
    Point p = m_chart.calculatePixelPoint(new Point2D.Double(m_position.getX().position(), m_position.getY().position()));
    Graphics2D g = (Graphics2D) g0.create();
    g.setColor(m_color);
    g.setStroke(m_stroke);
    if (m_vLine) g.drawLine(p.x, m_chart.getYEnd(), p.x, m_chart.getYStart());
    if (m_hLine) g.drawLine(m_chart.getXStart(), p.y, m_chart.getXEnd(), p.y);
    if (m_circle > 0) g.drawOval(p.x - m_circle / 2, p.y - m_circle / 2, m_circle, m_circle);
    g.dispose();
  }
}
