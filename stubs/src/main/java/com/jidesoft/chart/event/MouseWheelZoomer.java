// Stand-in for the outside component library: zooms a chart with the mouse wheel.
package com.jidesoft.chart.event;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.range.NumericRange;

import java.awt.Point;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Zooms the numeric axes of a chart with the mouse wheel, about the mouse or the centre, within limits. */
public class MouseWheelZoomer implements MouseWheelListener {
  private static final double STEP = 1.2;
  private final Chart m_chart;
  private final boolean m_x, m_y;
  private final List<ZoomListener> m_listeners = new CopyOnWriteArrayList<>();
  private ZoomLocation m_location = ZoomLocation.CENTER;
  private NumericRange m_xLimits, m_yLimits;

  /** Zooms the x and/or the y axis of the chart. */
  public MouseWheelZoomer(Chart chart, boolean x, boolean y) {
    m_chart = chart;
    m_x = x;
    m_y = y;
  }

  public void setZoomLocation(ZoomLocation l) { m_location = l; }
  public void setXLimits(NumericRange r) { m_xLimits = r; }
  public void setYLimits(NumericRange r) { m_yLimits = r; }
  public void addZoomListener(ZoomListener l) { m_listeners.add(l); }

  public void mouseWheelMoved(MouseWheelEvent e) {
    int clicks = e.getWheelRotation();
    if (clicks == 0) return;
    double factor = Math.pow(STEP, clicks);
    Point p = m_location == ZoomLocation.MOUSE_CURSOR ? e.getPoint()
        : new Point(m_chart.getXStart() + m_chart.getChartWidth() / 2, m_chart.getYEnd() + m_chart.getChartHeight() / 2);
    Point2D u = m_chart.calculateUserPoint(p);
    if (m_x) zoom(m_chart.getXAxis(), u.getX(), factor, m_xLimits);
    if (m_y) zoom(m_chart.getYAxis(), u.getY(), factor, m_yLimits);
    fireZoom(p, clicks < 0 ? ZoomDirection.IN : ZoomDirection.OUT, factor);
  }

  private static void zoom(Axis axis, double about, double factor, NumericRange limits) {
    double lo = about - (about - axis.minimum()) * factor, hi = about + (axis.maximum() - about) * factor;
    if (limits != null) {
      lo = Math.max(lo, limits.minimum());
      hi = Math.min(hi, limits.maximum());
    }
    if (hi > lo) axis.setRange(new NumericRange(lo, hi));
  }

  /** Tells the listeners of a zoom about a point. */
  protected void fireZoom(Point p, ZoomDirection direction, double factor) {
    fireZoom(new PointSelectionEvent(this, p, direction, factor));
  }
  protected void fireZoom(ChartSelectionEvent e) { for (ZoomListener l : m_listeners) l.zoomChanged(e); }
}
