package ui.data.metrics;

import java.awt.Color;

/**
 * Represents a range of float values that corresponds to a range of color values.
 */
public class MetricBin
{
    /**
     * Fields are public and mutable, so hashCode and equals can change once a bin is stored in a
     * hashed collection.
     */
    public float m_from;
    public float m_to;
    public Color m_color;
    public boolean m_show;

    /**
     * @param from One inclusive end of the range.
     * @param to The other inclusive end of the range.
     * @param color The color associated with this range.
     */
    public MetricBin(float from, float to, Color color, boolean show)
    {
        m_from  = from;
        m_to    = to;
        m_color = color;
        m_show = show;
    }

    /**
     * Copy constructor
     * @param thatBin The one to copy
     */
    public MetricBin(MetricBin thatBin)
    {
        this(thatBin.m_from, thatBin.m_to, thatBin.m_color, thatBin.m_show);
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
    
    public void setShow(boolean b)
    {
        m_show = b;
    }

    public float getFrom()
    {
        return m_from;
    }

    public float getTo()
    {
        return m_to;
    }

    public Color getColor()
    {
        return m_color;
    }

    public boolean getShow()
    {
        return m_show;
    }

    /**
     * Returns whether 'val' lies within the range of the bin, both ends inclusive.
     * @return true/false
     */
    public boolean isInside(float val)
    {
        // The ends may be given in either order; for example a bin from 5 to 2 still contains 3.
        if(m_from < m_to)
            return (val >= m_from && val <= m_to);
        else
            return (val >= m_to && val <= m_from);
    }

   @Override
   public int hashCode() 
   {
      // m_color must be non-null, otherwise hashCode and equals throw NullPointerException.
      int hashCode = m_color.hashCode();
      hashCode = 31 * hashCode + Float.valueOf(m_from).hashCode(); 
      hashCode = 31 * hashCode + Float.valueOf(m_to).hashCode(); 
      hashCode = 31 * hashCode + Boolean.valueOf(m_show).hashCode(); 
      return hashCode;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (!(obj instanceof MetricBin))                return false;
      MetricBin that = (MetricBin)obj;
      
      if (!m_color.equals(that.m_color))              return false;
      // Compares the float values with !=, so NaN bounds never compare equal while 0.0 and -0.0
      // do; hashCode, which uses Float.hashCode, treats both cases the other way.
      if (m_from != that.m_from)                      return false;
      if (m_to != that.m_to)                          return false;
      if (m_show != that.m_show)                      return false;
      
      return true;
   }        
}
