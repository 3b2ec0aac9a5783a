/*
 * Wraps one native statistic value. getSpec() describes it, the isAvailable, isNA and isError
 * flags report on the value's state, and typed getters read it as a long, double, string, Date or
 * HTime through xperimenti calls on the pointer.
 */
package ui.data.experiment;

import java.util.Date;

import ui.data.common.ThinWrapper;
import ui.utils.time.HTime;

public class ExpStat extends ThinWrapper
{
    //---------------------------------------------------------------------------
    // METHODS
    //---------------------------------------------------------------------------

    public ExpStat(long cPtr)
    {
        super(cPtr);
    }

    public ExpStatSpec getSpec()
    {
        long cPtr = xperimenti.ExpStat_getStatSpec(m_cPtr);
        // The spec pointer is wrapped without a zero check.
        return new ExpStatSpec(cPtr);
    }

    public boolean isAvailable()
    {
        return xperimenti.ExpStat_isAvailable(m_cPtr);
    }

    public boolean isNA()
    {
        return xperimenti.ExpStat_isNA(m_cPtr);
    }

    public boolean isError()
    {
        return xperimenti.ExpStat_isError(m_cPtr);
    }

    public long getLongVal()
    {
        return xperimenti.ExpStat_getLongVal(m_cPtr);
    }

    public double getDoubleVal()
    {
        return xperimenti.ExpStat_getDoubleVal(m_cPtr);
    }

    public String getStringVal()
    {
        String val = "";
        return xperimenti.ExpStat_getStringVal(m_cPtr, val);
    }

    public Date getDateVal()
    {
        // The native stamp is multiplied by 1000 because Date takes milliseconds, so 90 becomes
        // 90,000 ms after the epoch; the long literal keeps the product in 64 bits.
        long secondsSinceNixon = xperimenti.ExpStat_getDTStampVal(m_cPtr);
        return new Date(secondsSinceNixon * 1000l);
    }

    public HTime getTimeVal()
    {
        return new HTime(xperimenti.ExpStat_getTimeVal(m_cPtr));
    }
}
