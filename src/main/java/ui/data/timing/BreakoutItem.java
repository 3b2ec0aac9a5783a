package ui.data.timing;

import ui.data.common.ThinWrapper;

/**
 * Breakout item.
 *
 */
public class BreakoutItem extends ThinWrapper
{
    /**
     * Constructs a thin wrapper.
     * 
     * @param cPtr
     *            is the pointer to the underlying C++ object being wrapped
     */
    public BreakoutItem(long cPtr)
    {
        // The wrapper holds the native pointer; each getter reads through it on every call, and
        // nothing is cached on the Java side.
        super(cPtr);
    }
    
    /**
     * Get the title of this breakout item.
     */
    public String getTitle()
    {
        return timingi.BreakoutItem_getTitle(m_cPtr);
    }

    /**
     * Get the abbreviation of this breakout item.
     */
    public String getAbbreviation()
    {
        return timingi.BreakoutItem_getAbbreviation(m_cPtr);
    }

    /**
     * Get the value of this breakout item.
     */
    public float getValue()
    {
        // Whether units apply to this value is told by isUnitless.
        return timingi.BreakoutItem_getValue(m_cPtr);        
    }
    
    /**
     * Is this breakout item unitless? (no units to be displayed with value)
     * 
     * @return True if yes, false if no.
     */
    public boolean isUnitless()
    {
        return timingi.BreakoutItem_unitless(m_cPtr);
    }
    
}
