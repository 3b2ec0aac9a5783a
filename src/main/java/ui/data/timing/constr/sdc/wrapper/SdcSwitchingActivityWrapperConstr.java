package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.SdcSwitchingActivityConstrI;

/*
** <PRE>
**  The following is a wrapper for connecting the java object SdcSwitchingActivityConstrI
**  with its' equivalent native one.
**
**   @see $RDI_DATADIR/constr/sconstr.i
**   for the corresponding native Cpp header file.
** </PRE>
**
*/

public class SdcSwitchingActivityWrapperConstr extends SdcWrapperConstrBase implements SdcSwitchingActivityConstrI
{
    protected SdcSwitchingActivityWrapperConstr( long cPtr )
    {
        super( cPtr );
    }

    /**************************************************************************/
    @Override
    public Float getStaticProbability()
    {
        // Each of these getters returns the native value boxed, so no unset value is mapped to
        // null.
        return sconstr_i.SdcSwitchingActivity_getProbability( m_cPtr );
    }

    /**************************************************************************/
    @Override
    public Float getToggleRate()
    {
        return sconstr_i.SdcSwitchingActivity_getToggleRate( m_cPtr );
    }

    /**************************************************************************/
    @Override
    public Float getSignalRate()
    {
        return sconstr_i.SdcSwitchingActivity_getSignalRate( m_cPtr );
    }

    /**************************************************************************/
    @Override
    public String getCmdName()
    {
        return sconstr_i.SdcSwitchingActivity_getTypeAsStr( m_cPtr );
    }
}
