/*
 * Exposes a native set-false-path constraint through SdcSetFalsePathConstrI by supplying the from,
 * to, through and reset-path hooks that fill the path state of SdcPathWrapperConstr. Setup/hold
 * and edge are resolved from pairs of sconstr_i flags each time they are asked for.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.common.ParamMgr;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcSetFalsePathConstrI;
import ui.data.timing.constr.sdc.SetupHold;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

public class SdcSetFalsePathWrapperConstr extends SdcPathWrapperConstr implements SdcSetFalsePathConstrI {
    protected SdcSetFalsePathWrapperConstr(long initCPtr) {
        super(initCPtr);
    }

    protected void initFrom() {
        initFromOrTo(true, sconstr_i.SdcSetFalsePath_getFromStr(m_cPtr),
            sconstr_i.SdcSetFalsePath_getRiseFromStr(m_cPtr),
            sconstr_i.SdcSetFalsePath_getFallFromStr(m_cPtr));
    }

    protected void initTo() {
        int maxCharCount = ParamMgr.getMaxSizePerTimingConstraint();
        // To targets are read only when the command string is shorter than the ParamMgr size
        // limit; at or above it this method reads none.
        if (getCmdStrLength() < maxCharCount) {
            initFromOrTo(false, sconstr_i.SdcSetFalsePath_getToStr(m_cPtr),
            sconstr_i.SdcSetFalsePath_getRiseToStr(m_cPtr),
            sconstr_i.SdcSetFalsePath_getFallToStr(m_cPtr));
        }
    }

    protected void initThrus() {
        int count = sconstr_i.SdcSetFalsePath_getThruCount(m_cPtr);
        // One TargetSpecifier per through argument, each pairing the target string with the edge
        // parsed from its argument; a count of zero gives an empty array.
        m_thrus = new TargetSpecifier[count]; 
        for (int i=0; i < count; i++) {
            String target = sconstr_i.SdcSetFalsePath_getThruStrAt(m_cPtr, i);
            RiseFall trans = RiseFall.fromCommandThruArg(sconstr_i.SdcSetFalsePath_getThruArgAt(m_cPtr, i));
            m_thrus[i] = new TargetSpecifier(target, trans);
        }
    }

    protected void initResetPath() {
        // Stores the native reset-path flag in the inherited m_isResetPath field rather than
        // returning it.
        m_isResetPath = sconstr_i.SdcSetFalsePath_isResetPath(m_cPtr);
    }

    public String getCmdName() {
    	return sconstr_i.SdcSetFalsePath_getTypeAsStr(m_cPtr);
    }

    public SetupHold getSetupHold() {
        return SetupHold.getCheck(sconstr_i.SdcSetFalsePath_isSetup(m_cPtr),
            sconstr_i.SdcSetFalsePath_isHold(m_cPtr));
    }

    public RiseFall getRiseFall() {
        return RiseFall.getEdge(sconstr_i.SdcSetFalsePath_isRise(m_cPtr),
            sconstr_i.SdcSetFalsePath_isFall(m_cPtr));
    }
}
