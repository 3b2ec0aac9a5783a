/*
 * Exposes a native set-clock-uncertainty constraint through SdcSetClockUncertaintyConstrI. From
 * and to targets are filled through the initFromOrTo hooks of SdcFromThruToWrapperConstr. The
 * setup/hold check is resolved once in the constructor and stored, while the uncertainty and the
 * object list are read from sconstr_i on each call.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.common.ParamMgr;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.SdcSetClockUncertaintyConstrI;
import ui.data.timing.constr.sdc.SetupHold;

public class SdcSetClockUncertaintyWrapperConstr extends SdcFromThruToWrapperConstr implements SdcSetClockUncertaintyConstrI {
    private SetupHold m_timingCheck;

    protected SdcSetClockUncertaintyWrapperConstr(long initCPtr) {
        super(initCPtr);

        // Runs after the base constructor, so m_timingCheck is set before the object is used and
        // getTimingCheck only returns it.
        initTimingCheck();
    }

    private void initTimingCheck() {
         m_timingCheck = SetupHold.getCheck(sconstr_i.SdcSetClockUncertainty_isSetup(m_cPtr),
                    sconstr_i.SdcSetClockUncertainty_isHold(m_cPtr));
    }

    protected void initFrom() {
        initFromOrTo(true, sconstr_i.SdcSetClockUncertainty_getFromStr(m_cPtr),
                sconstr_i.SdcSetClockUncertainty_getRiseFromStr(m_cPtr),
                sconstr_i.SdcSetClockUncertainty_getFallFromStr(m_cPtr));
    }

    protected void initTo() {
        int maxCharCount = ParamMgr.getMaxSizePerTimingConstraint();
        // To targets are read only when the command string is shorter than the ParamMgr size
        // limit; a longer command gets no to targets from this method.
        if (getCmdStrLength() < maxCharCount) {
            initFromOrTo(false, sconstr_i.SdcSetClockUncertainty_getToStr(m_cPtr),
                    sconstr_i.SdcSetClockUncertainty_getRiseToStr(m_cPtr),
                    sconstr_i.SdcSetClockUncertainty_getFallToStr(m_cPtr));
        }
    }

    public String getCmdName() {
        return sconstr_i.SdcSetClockUncertainty_getTypeAsStr(m_cPtr);
    }

    public SetupHold getTimingCheck() {
        return m_timingCheck;
    }

    public Float getUncertainty() {
        return sconstr_i.SdcSetClockUncertainty_getUncertainty(m_cPtr);
    }

    public String getObjsAsString() {
    	return sconstr_i.SdcSetClockUncertainty_getObjStr(m_cPtr);
    }
}
