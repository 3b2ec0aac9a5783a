// Stand-in for the outside component library: zooms a chart to a rectangle dragged with the mouse.
package com.jidesoft.chart.event;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.Drawable;

import java.awt.*;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Draws the rectangle dragged with the mouse on a chart and tells its zoom listeners of it on release. */
public class RubberBandZoomer extends MouseAdapter implements Drawable {
  private final Chart m_chart;
  private final List<ZoomListener> m_listeners = new CopyOnWriteArrayList<>();
  private Color m_outlineColor = Color.GRAY;
  private Stroke m_outlineStroke = new BasicStroke(1f);
  private Point m_start, m_end;

  public RubberBandZoomer(Chart chart) { m_chart = chart; }

  public void setOutlineColor(Color c) { m_outlineColor = c; }
  public void setOutlineStroke(BasicStroke s) { m_outlineStroke = s; }
  public void addZoomListener(ZoomListener l) { m_listeners.add(l); }

  private Rectangle band() {
    return new Rectangle(Math.min(m_start.x, m_end.x), Math.min(m_start.y, m_end.y), Math.abs(m_end.x - m_start.x), Math.abs(m_end.y - m_start.y));
  }
  @Override public void mousePressed(MouseEvent e) { m_start = m_end = e.getPoint(); }
  @Override public void mouseDragged(MouseEvent e) {
    if (m_start == null) return;
    m_end = e.getPoint();
    m_chart.repaint();
  }
  @Override public void mouseReleased(MouseEvent e) {
    if (m_start == null) return;
    m_end = e.getPoint();
    Rectangle r = band();
    m_start = m_end = null;
    m_chart.repaint();
    if (r.width > 2 && r.height > 2) {
      RectangleSelectionEvent ev = new RectangleSelectionEvent(this, r);
      for (ZoomListener l : m_listeners) l.zoomChanged(ev);
    }
  }

  public void draw(Graphics g0) {
    if (m_start == null || m_end == null) return;
    Graphics2D g = (Graphics2D) g0.create();
    g.setColor(m_outlineColor);
    g.setStroke(m_outlineStroke);
    g.draw(band());
    g.dispose();
  }
}
