/*
 * Exposes a native set-input-jitter constraint through SdcSetInputJitterConstrI, reading the clock
 * name and the jitter from sconstr_i on each call.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.SdcSetInputJitterConstrI;

public class SdcSetInputJitterWrapperConstr extends SdcWrapperConstrBase implements SdcSetInputJitterConstrI {
    protected SdcSetInputJitterWrapperConstr(long initCPtr) {
        super(initCPtr);
    }

    public String getCmdName() {
        return sconstr_i.SdcSetInputJitter_getTypeAsStr(m_cPtr);
    }

    public String getClockName() {
        return sconstr_i.SdcSetInputJitter_getClockName(m_cPtr);
    }

    public Double getJitter() {
        Double jitter = sconstr_i.SdcSetInputJitter_getGuiInputJitter(m_cPtr);
        // NaN from the native side marks an unset jitter and becomes null. getJitterAsString then
        // passes that on as null instead of formatting it.
        return !Double.isNaN(jitter) ? jitter : null;
    }

    public String getJitterAsString() {
    	Double  jitterValue = getJitter(); 
    	return jitterValue == null ? null : String.valueOf(jitterValue);
    }
}
