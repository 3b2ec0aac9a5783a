/*
 * Specializes SdcIODelayWrapperConstr for set-input-delay: it supplies the native command name and
 * marks the constraint as an input delay.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;

public class SdcSetInputDelayWrapperConstr extends SdcIODelayWrapperConstr {
    protected SdcSetInputDelayWrapperConstr(long initCPtr) {
        super(initCPtr);
    }

    public String getCmdName() {
    	return sconstr_i.SdcSetInputDelay_getTypeAsStr(m_cPtr);
    }

    public boolean isInput() {
        return true;
    }
}
