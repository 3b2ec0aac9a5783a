package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.SdcSetOutputDelayConstrI;

/*
** <PRE>
**  The following is a wrapper for connecting the java object SdcSetOutputDelayConstrI
**  with its' equivalent native one. It gives NativeTiming (in native land) permission to peek
**  inside java SdcSetOutputDelayConstr instances without exposing itself to the entire java
**  application.
**
**  @see $RDI_DATADIR/constr/sconstr.i
**   for the corresponding native Cpp header file.
** 
** </PRE>
**
*/

public class SdcSetOutputDelayWrapperConstr extends SdcIODelayWrapperConstr implements SdcSetOutputDelayConstrI
{
    protected SdcSetOutputDelayWrapperConstr(long cPtr) {
        super(cPtr);
    }

    @Override
    public String getCmdName() {
        return sconstr_i.SdcSetOutputDelay_getTypeAsStr(m_cPtr);
    }

    @Override
    public boolean isInput() {
        // An output delay in every case. The shared IO delay base tells the two kinds apart with
        // this flag.
        return false;
    }

    @Override
    public String getGroupPathAsString()
    {
        // The group path is read straight from the native side as a string.
        return sconstr_i.SdcSetOutputDelay_getGroupPath(m_cPtr);
    }
}
