/*
 * Enumerates whether start, end, both or neither apply. Lowercase labels double as keys of a
 * reverse lookup map built once when the enum loads. getStartEnd folds two flags into one value,
 * and hasStart and hasEnd split it back out, so BOTH answers true to both.
 */
package ui.data.timing.constr.sdc;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 
 *         <h5>Description</h5>
 * 
 *         This enumeration deals with the <code>Start</code> and <code>End</code> attributes.
 * 
 */
public enum StartEnd
{
    DEFAULT,
    START,
    END,
    BOTH;

    /**
     * Keyed by toString output, so DEFAULT sits under the empty string.
     */
    private static final Map<String, StartEnd> m_lookup = new HashMap<String, StartEnd>();

    static
    {
        for (StartEnd s : EnumSet.allOf(StartEnd.class))
        {
            m_lookup.put(s.toString(), s);
        }
    }

    // PUBLIC METHODS
    @Override
    public String toString()
    {
        switch (this)
        {
            case START:
                return "start";
            case END:
                return "end";
            case BOTH:
                return "start/end";
            default:
                return "";
        }
    }

    public static StartEnd get(String str)
    {
        // Matches labels, not constant names: get("start") gives START, get("START") gives null.
        return m_lookup.get(str);
    }

    public boolean hasStart()
    {
        return this == START || this == BOTH;
    }

    public boolean hasEnd()
    {
        return this == END || this == BOTH;
    }

    public static StartEnd getStartEnd(boolean start, boolean end)
    {
        if (start && end)
        {
            return BOTH;
        }
        else if (start && !end)
        {
            return START;
        }
        else if (!start && end)
        {
            return END;
        }
        // Reached only when both flags are false.
        return DEFAULT;
    }
}
