/*
 * Exposes a native set-clock-sense constraint through SdcSetClockSenseConstrI, reading the clocks,
 * objects and sense flags from sconstr_i on each call.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.SdcSetClockSenseConstrI;
import ui.data.timing.constr.sdc.Unateness;

public class SdcSetClockSenseWrapperConstr extends SdcWrapperConstrBase implements SdcSetClockSenseConstrI {
    protected SdcSetClockSenseWrapperConstr(long initCPtr) {
        super(initCPtr);
    }

    public String getCmdName() {
    	return sconstr_i.SdcSetClockSense_getTypeAsStr(m_cPtr);
    }

    public String getClocksAsString() {
    	return sconstr_i.SdcSetClockSense_getAssociatedClocksStr(m_cPtr);
    }

    public Unateness getUnateness() {
        // Flags are tested in the order positive, negative, stop-propagation, so the first one set
        // wins. When none is set the result falls back to POSITIVE, the same answer as an explicit
        // positive sense.
        if (sconstr_i.SdcSetClockSense_isPositive(m_cPtr)) {
            return Unateness.POSITIVE;
        } else if (sconstr_i.SdcSetClockSense_isNegative(m_cPtr)) {
            return Unateness.NEGATIVE;
        } else if (sconstr_i.SdcSetClockSense_isStopPropagation(m_cPtr)) {
            return Unateness.STOP_PROPAGATION;
        } else {
            return Unateness.POSITIVE;
        }
    }

    public String getObjsAsString() {
    	return sconstr_i.SdcSetClockSense_getObjsStr(m_cPtr);
    }
}
