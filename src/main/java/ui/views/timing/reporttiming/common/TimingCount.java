/*
 * Wraps a possibly null Integer count for display and sorting in timing tables. A null count
 * equals a count of 0 and hashes to 0, but sorts as Integer.MIN_VALUE, so it comes first in
 * ascending order. toString shows a null count as empty text. TimingCountComparator forwards to
 * compareTo, and getTimingCountComparator returns one shared instance made on first use.
 */
package ui.views.timing.reporttiming.common;

import java.io.Serializable;
import java.util.Comparator;

public class TimingCount
{
    private Integer m_value;

    public TimingCount( Integer value )
    {
        setValue( value );
    }
    
    public void setValue( Integer value )
    {
        m_value = value;
    }
    
    public Integer getValue()
    {
        return m_value;
    }

    public boolean equals( Object o )
    {
        if ( o instanceof TimingCount )
        {
            TimingCount otherCount = (TimingCount)o;
            // Null is read as 0 here, so new TimingCount(null) equals new TimingCount(0).
            Integer thisValue = ( m_value != null ) ? m_value.intValue() : 0;
            Integer otherValue = ( otherCount.getValue() != null ) ? otherCount.getValue().intValue() : 0;
            return thisValue.equals( otherValue );
        }
        else 
            return false;
    }

    public int compareTo(TimingCount anotherCount)
    {
        // Here null is read as Integer.MIN_VALUE instead. Example: null against 3 compares
        // MIN_VALUE with 3 and gives a negative result, even though null would equal 0 under
        // equals.
        Integer thisValue = ( m_value != null ) ? m_value.intValue() : Integer.MIN_VALUE;
        Integer otherValue = ( anotherCount.getValue() != null ) ? anotherCount.getValue().intValue() : Integer.MIN_VALUE;
        return thisValue.compareTo( otherValue );
    }
    
    public int hashCode()
    {
        return ( m_value != null ) ? m_value.hashCode() : 0;
    }
    
    public String toString()
    {
        return ( m_value != null ) ? m_value.toString() : "";
    }
    
    public static class TimingCountComparator implements Comparator<TimingCount>, Serializable
    {
        public int compare(TimingCount o1, TimingCount o2)
        {
            return ( ( o1.compareTo( o2 ) ) );
        }
    }
    
    /** 
     * @return singleton instance of a comparator of TimingCount objects
     */    
    public static TimingCountComparator getTimingCountComparator()
    {
        if ( ms_timingCountComparator == null )
        {
            ms_timingCountComparator = new TimingCountComparator();
        }
        return ms_timingCountComparator;
    }
    
    /**
     * Shared comparator behind getTimingCountComparator, null until that method is first called.
     */
    private static TimingCountComparator ms_timingCountComparator;
}
