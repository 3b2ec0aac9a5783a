/*
 * Exposes a native set-external-delay constraint through SdcSetExternalDelayConstrI, reading the
 * delay, input and output ports, delay type and add-delay flag from sconstr_i on each call.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.SdcSetExternalDelayConstrI;

public class SdcSetExternalDelayWrapperConstr extends SdcWrapperConstrBase implements SdcSetExternalDelayConstrI {
    protected SdcSetExternalDelayWrapperConstr(long initCPtr) {
        super(initCPtr);
    }

    public String getCmdName() {
    	return sconstr_i.SdcSetExternalDelay_getTypeAsStr(m_cPtr);
    }

    public Double getDelay() {
    	return sconstr_i.SdcSetExternalDelay_getDelayForUI(m_cPtr);
    }

    public String getInputPortName() {
        return sconstr_i.SdcSetExternalDelay_getInputPortStr(m_cPtr);
    }

    public String getOutputPortName() {
        return sconstr_i.SdcSetExternalDelay_getOutputPortStr(m_cPtr);
    }

    public MinMax getDelayMinMax() {
    	// The native delay type code is compared with the MAX, MIN and MIN_MAX codes supplied by
    	// sconstr_i, not with fixed numbers. A code that matches none of them leaves
    	// MinMax.DEFAULT.
    	MinMax result = MinMax.DEFAULT;
    	int delayType = sconstr_i.SdcSetExternalDelay_getDelayType(m_cPtr);
    	if (delayType == sconstr_i.get_SdcSetExternalDelay_DELAY_MAX()) {
    		result = MinMax.MAX;
    	} else if (delayType == sconstr_i.get_SdcSetExternalDelay_DELAY_MIN()) {
    		result = MinMax.MIN;
        } else if (delayType == sconstr_i.get_SdcSetExternalDelay_DELAY_MIN_MAX()) {
        	result = MinMax.BOTH;
    	}

    	return result;
    }

    public boolean getAddDelay() {
    	return sconstr_i.SdcSetExternalDelay_addDelay(m_cPtr);
    }
}
