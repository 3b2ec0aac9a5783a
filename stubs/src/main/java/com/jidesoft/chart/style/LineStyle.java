// Stand-in for the outside component library: the colour, stroke and fill of a line.
package com.jidesoft.chart.style;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;

/** The colour, stroke and fill of the lines of a chart model. */
public class LineStyle {
  public static final BasicStroke DEFAULT_STROKE = new BasicStroke(1f);
  private Color m_color;
  private BasicStroke m_stroke = DEFAULT_STROKE;
  private Paint m_fill;

  public LineStyle(Color color) { m_color = color; }
  public Color getColor() { return m_color; }
  public void setColor(Color c) { m_color = c; }
  public BasicStroke getStroke() { return m_stroke; }
  public void setStroke(BasicStroke s) { m_stroke = s; }
  /** The paint under the line, or null for none. */
  public Paint getFill() { return m_fill; }
  public void setFill(Paint p) { m_fill = p; }
}
