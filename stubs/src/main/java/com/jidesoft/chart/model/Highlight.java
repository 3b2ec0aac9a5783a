// Stand-in for the outside component library: a key that picks the style of a point.
package com.jidesoft.chart.model;

import java.util.Objects;

/** A named key that picks the style a chart draws a point with. */
public class Highlight {
  private final String m_name;

  public Highlight(String name) { m_name = name; }
  public String getName() { return m_name; }
  @Override public boolean equals(Object o) { return o instanceof Highlight && Objects.equals(m_name, ((Highlight) o).m_name); }
  @Override public int hashCode() { return Objects.hashCode(m_name); }
  @Override public String toString() { return m_name; }
}
