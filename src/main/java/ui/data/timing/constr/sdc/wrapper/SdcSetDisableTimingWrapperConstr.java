/*
 * Exposes a native set-disable-timing constraint through SdcSetDisableTimingConstrI, reading the
 * source pin, destination pin and object list from sconstr_i on each call.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.common.ParamMgr;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.SdcSetDisableTimingConstrI;

/*
 * Uses the convenience wrapper functions in "sconstr_i" for the from and to pins.
 */
public class SdcSetDisableTimingWrapperConstr extends SdcWrapperConstrBase implements SdcSetDisableTimingConstrI {
    protected SdcSetDisableTimingWrapperConstr(long initCPtr) {
        super(initCPtr);
    }

    public String getCmdName() {
    	return sconstr_i.SdcSetDisableTiming_getTypeAsStr(m_cPtr);
    }

    public String getSourcePinName() {
        return sconstr_i.SdcSetDisableTiming_getFromStr(m_cPtr);
    }

    public String getDestPinName() {
        int maxCharCount = ParamMgr.getMaxSizePerTimingConstraint();
        // When the command string reaches the ParamMgr size limit the destination pin is not read.
        // An empty string is returned instead, not null.
        if (getCmdStrLength() < maxCharCount) {
            return sconstr_i.SdcSetDisableTiming_getToStr(m_cPtr);
        }

        return "";
    }

    public String getObjects() {
    	return sconstr_i.SdcSetDisableTiming_getObjectListStr(m_cPtr);
    }
}
