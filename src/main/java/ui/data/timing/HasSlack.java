package ui.data.timing;

import java.text.DecimalFormat;

/**
 * This class is used to display slack values with 3 fraction digits.
 */
public class HasSlack {
	/**
	 * The pattern asks for exactly three digits, and the static block then relaxes the minimum to
	 * zero, so 1.5f prints as "1.5" and 2.0f as "2".
	 */
	private static DecimalFormat DECIMAL_FORMATTER = new DecimalFormat("0.000"); 
	static {
		DECIMAL_FORMATTER.setMaximumFractionDigits(3);
		DECIMAL_FORMATTER.setMinimumFractionDigits(0);
	}
    private float m_slack;
    private String m_s;
    
    public HasSlack(float slack) {
        m_slack = slack;
        m_s = DECIMAL_FORMATTER.format(m_slack);
    }

    /**
     * Get the floating point value which this slack instance represents
     */
    public float getFloat() {
        return m_slack;
    }
    
    /**
     * Get the formatted floating point value
     * which this slack instance represents.
     * The value is the number which results from the
     * text representation that it possesses.
     */
    public float getFormattedFloatValue() {
    	// The result is the rounded value the user sees, so 0.12345f comes back as 0.123f. If the
    	// text does not parse, the raw slack is returned.
    	try {
			return Float.parseFloat(m_s);
		} catch (NumberFormatException e) {
			return m_slack;
		}
    }
    
    public String toString() {
        return m_s;
    }
}
