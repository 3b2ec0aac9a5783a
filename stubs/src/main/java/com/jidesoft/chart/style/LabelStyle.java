// Stand-in for the outside component library: the colour, font and rotation of a label.
package com.jidesoft.chart.style;

import java.awt.Color;
import java.awt.Font;

/** The colour, font and rotation (radians) of a label. */
public class LabelStyle {
  private final Color m_color;
  private final Font m_font;
  private final double m_rotation;

  public LabelStyle(Color color, Font font, double rotation) { m_color = color; m_font = font; m_rotation = rotation; }
  public Color getColor() { return m_color; }
  public Font getFont() { return m_font; }
  public double getRotation() { return m_rotation; }
}
