// Stand-in for the outside component library: the label of an axis.
package com.jidesoft.chart.annotation;

import java.awt.Color;
import java.awt.Font;

/** The label of an axis; the chart places it beside the axis. */
public class AutoPositionedLabel {
  private final String m_label;
  private Font m_font;
  private Color m_color;
  private boolean m_visible = true;

  public AutoPositionedLabel(String label) { m_label = label; }
  public String getLabel() { return m_label; }
  public Font getFont() { return m_font; }
  public void setFont(Font f) { m_font = f; }
  public Color getColor() { return m_color; }
  public boolean isVisible() { return m_visible; }
  public void setVisible(boolean b) { m_visible = b; }
  @Override public String toString() { return m_label; }
}
