/*
 * Holds a slack either as a number or as a string, and compares, hashes and prints it for timing
 * report tables. Ordering goes through calculateValue: a numeric value sorts by itself, a string
 * containing "Unexpanded" sorts at half of Float.MAX_VALUE, and any other slack without a number
 * sorts at Float.MAX_VALUE. As a result, slacks without a number fall after real ones in ascending
 * order. SlackComparator wraps compareTo for sorters, and getSlackComparator hands out one shared
 * instance made on first call.
 */
package ui.views.timing.reporttiming.common;

import java.io.Serializable;
import java.math.RoundingMode;
import java.util.Comparator;

import ui.utils.HMathUtils;

public class Slack implements Comparable
{
    /**
     * The numeric slack, which takes precedence over m_string for both ordering and printing.
     */
    private Double m_value = null;
    private String m_string = null;

    public Slack()
    {
    }
    
    public Slack( Double value )
    {
        m_value = value;
    }
    
    public Slack( String slack )
    {
        m_string = slack;
    }
    
    public void setValue( Double value )
    {
        m_value = value;
    }
    
    public int hashCode()
    {
        int hashCode = 17;
        hashCode = 31 * hashCode + (m_string != null ? m_string.hashCode() : 0);
        hashCode = 31 * hashCode + (m_value != null ? m_value.hashCode() : 0);
        return hashCode;
    }
    
    public Double getValue()
    {
        return m_value;
    }
    
    public String getString()
    {
        return m_string;
    }

    public boolean equals( Object o )
    {
        if ( o instanceof Slack )
        {
            Slack otherSlack = (Slack)o;
            // A null value compares as 0.0 and a null string as empty, so new Slack() equals new
            // Slack(0.0).
            Double thisValue = ( m_value != null ) ? m_value.doubleValue() : 0.0;
            Double otherValue = ( otherSlack.getValue() != null ) ? otherSlack.getValue().doubleValue() : 0.0;
            String thisString = ( m_string != null ) ? m_string : "";
            String otherString = ( otherSlack.getString() != null ) ? otherSlack.getString() : "";
            return thisValue.equals( otherValue ) && thisString.equals( otherString );
        }
        else 
            return false;
    }

    public int compareTo(Slack otherSlack)
    {
        Double thisValue = calculateValue( this );
        Double otherValue = calculateValue( otherSlack );
        return thisValue.compareTo( otherValue );
    }

    private static double calculateValue( Slack slack )
    {
        // Example: a value of -0.5 ranks as -0.5, a slack holding only "Unexpanded" ranks at
        // Float.MAX_VALUE / 2, and an empty Slack ranks at Float.MAX_VALUE, giving that ascending
        // order.
        if ( slack.getValue() != null )
            return slack.getValue().doubleValue();
        else if ( slack.getString() != null && slack.getString().contains( "Unexpanded" ) )
            return Float.MAX_VALUE / 2.0f;
        else
            return Float.MAX_VALUE;
    }
    
    public String toString()
    {
        // A numeric value is rounded half up by the formatter. Without one, the string is shown
        // only if it parses as a double, so text such as "Unexpanded" or a null string prints as
        // empty.
        if ( m_value != null )
        {
            HMathUtils.HDecimalFormat formatter = new HMathUtils.HDecimalFormat();
            formatter.setRoundingMode( RoundingMode.HALF_UP );
            return formatter.format( m_value );
        }
        else
        {
            try
            {
                Double d = Double.parseDouble( m_string );
                return d.toString();
            }
            catch ( NullPointerException | NumberFormatException e )
            {
                return "";
            }
        }
    }

    public int compareTo(Object o)
    {
        // Only another Slack is ordered by slack value; any other object is ordered by the
        // difference of the two hash codes.
        if ( o instanceof Slack ) return compareTo( (Slack) o );
        else return ( o.hashCode() - hashCode() );
    }
    
    public static class SlackComparator implements Comparator<Slack>, Serializable
    {
        public int compare(Slack o1, Slack o2)
        {
            return ( ( o1.compareTo( o2 ) ) );
        }
    }
    
    /** 
     * @return singleton instance of a comparator of slack objects
     */    
    public static SlackComparator getSlackComparator()
    {
        if ( ms_slackComparator == null )
        {
            ms_slackComparator = new SlackComparator();
        }
        return ms_slackComparator;
    }

    /**
     * Shared comparator behind getSlackComparator, null until that method is first called.
     */
    private static SlackComparator ms_slackComparator;
}
