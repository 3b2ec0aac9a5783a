// Stand-in for the outside component library: a tick mark of an axis.
package com.jidesoft.chart.axis;

/** A tick mark of an axis at a position; a tick without a label is drawn as a minor tick. */
public class Tick {
  private final double m_position;
  private String m_label;

  public Tick(double position) { m_position = position; }
  public Tick(double position, String label) { m_position = position; m_label = label; }

  public double getPosition() { return m_position; }
  public String getLabel() { return m_label; }
  public void setLabel(String label) { m_label = label; }
  /** True for a tick without a label. */
  public boolean isMinor() { return m_label == null; }

  @Override public String toString() { return m_label == null ? String.valueOf(m_position) : m_label; }
}
