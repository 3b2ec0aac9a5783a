// Stand-in for the outside component library: a position given by a number.
package com.jidesoft.chart.model;

import com.jidesoft.range.Positionable;

/** A position given by a number. */
public class RealPosition implements Positionable {
  private final double m_position;

  public RealPosition(double position) { m_position = position; }
  public double position() { return m_position; }
  public int compareTo(Positionable o) { return Double.compare(m_position, o.position()); }
  @Override public boolean equals(Object o) { return o instanceof RealPosition && ((RealPosition) o).m_position == m_position; }
  @Override public int hashCode() { return Double.hashCode(m_position); }
  @Override public String toString() { return String.valueOf(m_position); }
}
