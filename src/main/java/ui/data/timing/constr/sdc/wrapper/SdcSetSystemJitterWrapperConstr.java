package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.SdcSetSystemJitterConstrI;

/*
** <PRE>
**  The following is a wrapper for connecting the java object SdcSetSystemJitterConstrI
**  with its' equivalent native one. It gives NativeTiming (in native land) permission to peek
**  inside java SdcSetSystemJitterConstr instances without exposing itself to the entire java
**  application.
**
**  @see $RDI_DATADIR/constr/sconstr.i for the corresponding native Cpp header file.
** </PRE>
**
*/
public class SdcSetSystemJitterWrapperConstr extends SdcWrapperConstrBase implements SdcSetSystemJitterConstrI
{
    /**************************************************************************/
    protected SdcSetSystemJitterWrapperConstr( long cPtr )
    {
        super( cPtr );
    }

    /**************************************************************************/
    @Override
    public String getCmdName()
    {
        return sconstr_i.SdcSetSystemJitter_getTypeAsStr( m_cPtr );
    }

    /**************************************************************************/
    @Override
    public Double getJitter()
    {
        // NaN from the native side marks a jitter that is not set, and it is returned to callers
        // as null.
        Double clockSysJitter = sconstr_i.SdcSetSystemJitter_getGuiSystemJitter(m_cPtr);
        return !Double.isNaN(clockSysJitter) ? clockSysJitter : null;
    }
}
