// Stand-in for the outside component library: maps user values of an axis to pixels and back.
package com.jidesoft.chart;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.model.InvertibleTransform;

/** Maps the user values of an axis to pixels of a chart and back, through the axis transform. */
public class UserToPixelTransform {
  private final Axis m_axis;
  private final double m_start, m_length;
  private final boolean m_vertical;

  /** A map of the axis onto length pixels from start; a vertical axis grows upwards from start. */
  public UserToPixelTransform(Axis axis, double start, double length, boolean vertical) {
    m_axis = axis;
    m_start = start;
    m_length = length;
    m_vertical = vertical;
  }

  public boolean isVertical() { return m_vertical; }
  /** The smallest user value shown. */
  public double minimum() { return m_axis.minimum(); }
  /** The largest user value shown. */
  public double maximum() { return m_axis.maximum(); }

  public double userToPixel(double v) {
    double[] b = Chart.bounds(m_axis);
    InvertibleTransform<Double> t = m_axis.getAxisTransform();
    double tv = t == null ? v : t.transform(v);
    double f = b[1] == b[0] ? 0 : (tv - b[0]) / (b[1] - b[0]);
    return m_vertical ? m_start - f * m_length : m_start + f * m_length;
  }

  public double pixelToUser(double p) {
    double[] b = Chart.bounds(m_axis);
    double f = m_vertical ? (m_start - p) / m_length : (p - m_start) / m_length;
    double tv = b[0] + f * (b[1] - b[0]);
    InvertibleTransform<Double> t = m_axis.getAxisTransform();
    return t == null ? tv : t.inverseTransform(tv);
  }
}
