package ui.data.timing.constr.sdc;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 
 *         <h5>Description</h5>
 * 
 *         This enumeration deals with the <code>Setup</code> or
 *         <code>Hold</code> attributes.
 * 
 */
public enum SetupHold
{
    DEFAULT,
    SETUP,
    HOLD,
    SETUP_HOLD,
    /**
     * CSL is left out of timingConstraintValues.
     */
    CSL;
    
    // PRIVATE DATA MEMBERS
    
    /** Lookup table for converting string to enumerated type */
    private static final Map<String, SetupHold> m_lookup = new HashMap<String, SetupHold>();

    /**
     * Keys are the toString texts, so get takes "setup/hold" rather than "SETUP_HOLD"; DEFAULT is
     * keyed by "".
     */
    static
    {
        for (SetupHold s : EnumSet.allOf(SetupHold.class))
        {
            m_lookup.put(s.toString(), s);
        }
    }

    // PUBLIC METHODS
    
    /**
     * Gets the string representation of the element.
     * 
     */
    @Override
    public String toString()
    {
        switch (this)
        {
            case SETUP:
                return "setup";
            case HOLD:
                return "hold";
            case SETUP_HOLD:
                return "setup/hold";
            case CSL:
                return "Component Switching Limit";
            default:
                return "";
        }
    }

    /**
     * Get the <code>SetupHold</code> element represented by the string.
     * 
     * @param str
     *            String
     */
    public static SetupHold get(String str)
    {
        // Returns null for any text that is not a toString result, including the enum constant
        // names.
        return m_lookup.get(str);
    }

    /**
     * Checks whether an <code>SetupHold</code> has <code>setup</code> element.
     * 
     */
    public boolean hasSetup()
    {
        return this == SETUP || this == SETUP_HOLD;
    }

    /**
     * Checks whether an <code>SetupHold</code> has <code>hold</code> element.
     * 
     */
    public boolean hasHold()
    {
        return this == HOLD || this == SETUP_HOLD;
    }
    
    /**
     * Convert the Setup/Hold transformation flags to <code>SetupHold</code> value. If
     * there is neither Setup nor Hold option specified, <code>DEFAULT</code> is returned.
     * 
     * @param setupOption
     *            Setup option
     * @param holdOption
     *            Hold option
     */
    public static SetupHold getCheck(boolean setupOption, boolean holdOption)
    {
        if (setupOption && holdOption)
        {
            return SETUP_HOLD;
        }
        else if (setupOption)
        {
            return SETUP;
        }
        else if (holdOption)
        {
            return HOLD;
        }
        return DEFAULT;
    }
    
    /**
     * Returns a new array on every call; its order is the order the choices are listed in.
     */
    public static SetupHold[] timingConstraintValues()
    {
        SetupHold[] vals = new SetupHold[4];
        vals[0] = DEFAULT;
        vals[1] = SETUP;
        vals[2] = HOLD; 
        vals[3] = SETUP_HOLD;
        return vals;
    }
}
