/*
 * Specializes SdcMinMaxDelayWrapperConstr for set-max-delay: it supplies the native command name
 * and reports the constraint as not a min delay.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;

public class SdcSetMaxDelayWrapperConstr extends SdcMinMaxDelayWrapperConstr {
    protected SdcSetMaxDelayWrapperConstr(long initCPtr) {
        super(initCPtr);
    }

    @Override
    public String getCmdName() {
    	return sconstr_i.SdcSetMaxDelay_getTypeAsStr(m_cPtr);
    }

    @Override
    public boolean isMin() {
        return false;
    }
}
