package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.SdcSetMaxFanoutConstrI;

/*
** <PRE>
**  The following is a wrapper for connecting the java object SdcSetMaxFanoutConstrI
**  with its' equivalent native one. It gives NativeTiming (in native land) permission to peek
**  inside java SdcSetMaxFanoutConstr instances without exposing itself to the entire java
**  application.
** 
**   see $RDI_DATADIR/constr/sconstr.i
**   for the corresponding native Cpp header file.
** 
** </PRE>
**
*/
public class SdcSetMaxFanoutWrapperConstr extends SdcWrapperConstrBase implements SdcSetMaxFanoutConstrI
{
    /**************************************************************************/    
    protected SdcSetMaxFanoutWrapperConstr(long cPtr)
    {
        super(cPtr);
    }
    
    /**************************************************************************/
    @Override
    public String getCmdName()
    {
        return sconstr_i.SdcSetMaxFanout_getTypeAsStr(m_cPtr);
    }
    
    /**************************************************************************/
    @Override
    public Float getFanout()
    {
        // The native side returns a boxed Float, and equals compares by value, so only an exact
        // Float.MIN_VALUE is treated as unset.
        Float fanout = sconstr_i.SdcSetMaxFanout_getFanout(m_cPtr);
        // Float.MIN_VALUE marks an unset fanout
        return !fanout.equals(Float.MIN_VALUE) ? fanout : null;
    }
    
    /**************************************************************************/
    @Override
    public String getFanoutAsString()
    {
        // The result is null when no fanout is set, so callers can tell an absent fanout from a
        // numeric one.
        Float period = getFanout();
        return (period == null) ? null : String.valueOf(period);
    }

    /**************************************************************************/
    @Override
    public String getObjectsAsString()
    {
        return sconstr_i.SdcSetMaxFanout_getObjectsStr(m_cPtr);
    }
}
