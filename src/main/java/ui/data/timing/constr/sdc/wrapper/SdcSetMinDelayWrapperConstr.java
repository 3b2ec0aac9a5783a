/*
 * Wraps a native minimum-delay constraint: the command name comes from the native type string, and
 * isMin always reports true.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;

public class SdcSetMinDelayWrapperConstr extends SdcMinMaxDelayWrapperConstr {

    protected SdcSetMinDelayWrapperConstr(long cPtr) {
        super(cPtr);
    }

    @Override
    public String getCmdName() {
        return sconstr_i.SdcSetMinDelay_getTypeAsStr(m_cPtr);
    }

    @Override
    public boolean isMin() {
        return true;
    }

}
