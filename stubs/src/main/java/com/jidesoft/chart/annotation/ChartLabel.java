// Stand-in for the outside component library: a text drawn at a point of a chart.
package com.jidesoft.chart.annotation;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.style.LabelStyle;
import com.jidesoft.range.Positionable;

import java.awt.*;
import java.awt.geom.Point2D;

/** A text drawn centred at a user point of a chart, moved by a pixel offset. */
public class ChartLabel implements Annotation {
  private final Positionable m_x, m_y;
  private final String m_label;
  private Color m_color;
  private Font m_font;
  private double m_rotation;
  private Point m_offset = new Point();

  public ChartLabel(Positionable x, Positionable y, String label) { this(x, y, label, null, null); }
  public ChartLabel(Positionable x, Positionable y, String label, Color color, Font font) {
    m_x = x;
    m_y = y;
    m_label = label;
    m_color = color;
    m_font = font;
  }

  public void setColor(Color c) { m_color = c; }
  public void setPixelOffset(Point p) { m_offset = p == null ? new Point() : p; }
  public void setLabelStyle(LabelStyle s) {
    m_color = s.getColor();
    m_font = s.getFont();
    m_rotation = s.getRotation();
  }

  public void draw(Graphics g0, Chart chart) {
    if (m_label == null) return;
    Graphics2D g = (Graphics2D) g0.create();
    if (m_font != null) g.setFont(m_font);
    g.setColor(m_color != null ? m_color : chart.getForeground());
    Point p = chart.calculatePixelPoint(new Point2D.Double(m_x.position(), m_y.position()));
    FontMetrics fm = g.getFontMetrics();
    g.translate(p.x + m_offset.x, p.y + m_offset.y);
    g.rotate(m_rotation);
    g.drawString(m_label, -fm.stringWidth(m_label) / 2, fm.getAscent() / 2);
    g.dispose();
  }
}
