package ui.utils.time;

import java.text.DecimalFormat;

/**
   Wrapper for a time that can be compared to other times.
 */
public class HTime
   extends Number
   implements Comparable<HTime>
{
   /**
    * Stored boxed but never null, because the only constructor takes a primitive long.
    */
   private Long m_timeVal;

   
   /** Construct from a long time value. */
   public HTime(long time) {
      m_timeVal = time;
   }

   
   /** Return the time value. */
   public long getTimveVal() {
      return m_timeVal;
   }

   
   @Override
   public int hashCode() {
      return m_timeVal.hashCode();
   }
   
   
   /** {@inheritDoc} */
   @Override
   public int intValue() {
      return m_timeVal.intValue();
   }

   
   /** {@inheritDoc} */
   @Override
   public long longValue() {
      return m_timeVal;
   }

   
   /** {@inheritDoc} */
   @Override
   public float floatValue() {
      return m_timeVal.floatValue();
   }

   
   /** {@inheritDoc} */
   @Override
   public double doubleValue() {
      return m_timeVal.doubleValue();
   }

   
   /** {@inheritDoc} */
   @Override
   public int compareTo(HTime o) {
      // Ordering is by the raw value, which stays consistent with equals and hashCode.
      return m_timeVal.compareTo(o.m_timeVal);
   }
   
   
   /** {@inheritDoc} */
   @Override
   public boolean equals(Object other)
   {
      return other instanceof HTime
         && m_timeVal.equals(((HTime)other).longValue());
   }
   

   /** {@inheritDoc} */
   @Override
   public String toString() {
      // time value taken as entire seconds
      long seconds = getTimveVal();
      DecimalFormat df = new DecimalFormat();
      // Pads each field to two digits. The default grouping means 1000 or more hours print with a
      // separator.
      df.setMinimumIntegerDigits(2);
      df.setMaximumFractionDigits(0);
      int hours   = (int) (seconds / 3600);
      seconds     = seconds % 3600;
      int minutes = (int) (seconds / 60);
      seconds     = seconds % 60;
      String timeStr = df.format(hours) + ":" + df.format(minutes) + ":"
         + df.format(seconds);
      return timeStr;
   }
}
