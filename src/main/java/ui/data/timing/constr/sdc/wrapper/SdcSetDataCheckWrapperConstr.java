/*
 * Exposes a native set-data-check constraint through SdcSetDataCheckConstrI. From and to targets
 * go through the initFromOrTo hooks of SdcFromThruToWrapperConstr. The setup/hold check is
 * resolved once at construction, while the check value and clocks are read from sconstr_i on each
 * call.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.common.ParamMgr;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.SdcSetDataCheckConstrI;
import ui.data.timing.constr.sdc.SetupHold;

public class SdcSetDataCheckWrapperConstr extends SdcFromThruToWrapperConstr implements SdcSetDataCheckConstrI {
    private SetupHold m_timingCheck;

    protected SdcSetDataCheckWrapperConstr(long initCPtr) {
        super(initCPtr);

        // Caches the setup/hold check from its pair of native flags, so getTimingCheck returns the
        // stored value.
        initTimingCheck();
    }

    private void initTimingCheck() {
         m_timingCheck = SetupHold.getCheck(sconstr_i.SdcSetDataCheck_isSetup(m_cPtr),
                    sconstr_i.SdcSetDataCheck_isHold(m_cPtr));
    }

    protected void initFrom() {
        initFromOrTo(true, sconstr_i.SdcSetDataCheck_getFromStr(m_cPtr),
            sconstr_i.SdcSetDataCheck_getRiseFromStr(m_cPtr),
            sconstr_i.SdcSetDataCheck_getFallFromStr(m_cPtr));
    }

    protected void initTo() {
        int maxCharCount = ParamMgr.getMaxSizePerTimingConstraint();
        // To targets are read only while the command string is shorter than the ParamMgr size
        // limit; otherwise this method reads none.
        if (getCmdStrLength() < maxCharCount) {
            initFromOrTo(false, sconstr_i.SdcSetDataCheck_getToStr(m_cPtr),
                sconstr_i.SdcSetDataCheck_getRiseToStr(m_cPtr),
                sconstr_i.SdcSetDataCheck_getFallToStr(m_cPtr));
        }
    }

    public String getCmdName() {
        return sconstr_i.SdcSetDataCheck_getTypeAsStr(m_cPtr);
    }

    public SetupHold getTimingCheck() {
        return m_timingCheck;
    }

    public Float getCheckValue() {
        return sconstr_i.SdcSetDataCheck_getCheckValue(m_cPtr);
    }

    public String getCheckValueAsString() {
    	Float checkValue = getCheckValue();
    	// A missing check value gives null rather than the text "null". Otherwise the float is
    	// formatted by String.valueOf, so 0.5f becomes "0.5".
    	return checkValue == null ? null : String.valueOf(checkValue);
    }

    public String getClockAsString() {
    	return sconstr_i.SdcSetDataCheck_getClocksStr(m_cPtr);
    }
}
