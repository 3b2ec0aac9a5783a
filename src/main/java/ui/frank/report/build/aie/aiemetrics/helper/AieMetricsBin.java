/*
 * Holds one chart bin's percentage bounds and color as mutable state, which the table panel
 * resizes and recolors in place. isInside accepts either order of the bounds, and equals and
 * hashCode combine the color with both bounds, so a copied bin stays equal to its source until
 * either one is edited.
 */
package ui.frank.report.build.aie.aiemetrics.helper;

import java.awt.Color;
import java.math.BigDecimal;

/**
 * Represent a bin in an AIE Technology Metrics chart.
 * 
 * A bin has a from value, to value (percentages), and a color.
 * 
 *
 */
public class AieMetricsBin
{
  public float  m_from;
  public float  m_to;
  public Color m_color;
  
  public AieMetricsBin(float from, float to, Color color)
  {
    m_from = from;
    m_to = to;
    m_color = color;
  }

  public AieMetricsBin(AieMetricsBin thatBin)
  {
    this(thatBin.m_from, thatBin.m_to, thatBin.m_color);
  }

  public void setBounds(float from, float to)
  {
    m_from = from;
    m_to = to;
  }

  public void setColor(Color c)
  {
    m_color = c;
  }

  public float getFrom() { return m_from; }

  public float getTo() { return m_to; }
  
  public Color getColor() { return m_color; }

  public boolean isInside(float val)
  {
    // The bounds are inclusive in either order, so a bin stored as 40 to 10 still contains 25, 10
    // and 40.
    if (m_from < m_to) {
      return val >= m_from && val <= m_to;
    } else {
      return val >= m_to && val <= m_from;
    }
  }

  /**
   * Computed from the float difference, so a bin from 10 to 35 has size 25, and a reversed bin
   * gives a negative size.
   */
  public java.math.BigDecimal getSize() { return BigDecimal.valueOf(m_to - m_from); }
  
  @Override
  public int hashCode()
  {
    int hashCode = m_color.hashCode();
    hashCode = 31 * hashCode + Float.valueOf(m_from).hashCode();
    hashCode = 31 * hashCode + Float.valueOf(m_to).hashCode();
    return hashCode;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof AieMetricsBin) ) return false;
    
    AieMetricsBin that = (AieMetricsBin)obj;
    if (!this.m_color.equals(that.m_color) ) return false;
    if (this.m_from != that.m_from) return false;
    if (this.m_to != that.m_to) return false;
    return true;
  }
}
