/*
 * Wraps a native statistic specification and exposes its name, description, tooltip, type code and
 * digit count through xperimenti calls. The type constants are read from the native side once,
 * during class initialization, and the code from getStatType() can be compared with them.
 */
package ui.data.experiment;

import ui.data.common.ThinWrapper;

public class ExpStatSpec extends ThinWrapper
{
    //---------------------------------------------------------------------------
    // STATIC FIELDS
    //---------------------------------------------------------------------------

    public static final int UNKNOWN = xperimenti.get_ExpTypes_ST_UNKNOWN();
    /**
     * These constants are fetched during static initialization, so the native library has to be
     * loaded before this class is first used.
     */
    public static final int LONG = xperimenti.get_ExpTypes_ST_LONG();
    public static final int DOUBLE = xperimenti.get_ExpTypes_ST_DOUBLE();
    public static final int STRING  = xperimenti.get_ExpTypes_ST_STRING();
    public static final int DATE  = xperimenti.get_ExpTypes_ST_DTSTAMP();
    public static final int TIME  = xperimenti.get_ExpTypes_ST_TIME();

    //---------------------------------------------------------------------------
    // METHODS
    //---------------------------------------------------------------------------

    public ExpStatSpec(long cPtr)
    {
        super(cPtr);
    }

    public String getName()
    {
        return xperimenti.ExpStatSpec_getName(m_cPtr);
    }

    public String getDescription()
    {
        return xperimenti.ExpStatSpec_getDescription(m_cPtr);
    }

    public int getStatType()
    {
        return xperimenti.ExpStatSpec_getStatType(m_cPtr);
    }

    /**
     * Returned as the native side reports it; no rounding is done here.
     */
    public int getDigits()
    {
        return xperimenti.ExpStatSpec_getDigits(m_cPtr);
    }

    public String getTooltip()
    {
        return xperimenti.ExpStatSpec_getTooltip(m_cPtr);
    }
}
