/*
 * Presents a native set-bus-skew constraint, held through m_cPtr, via SdcSetBusSkewConstrI by
 * reading each field from sconstr_i. The from, to and through hooks fill the path state kept by
 * SdcPathWrapperConstr; initFromOrTo gets true for the from side and false for the to side.
 * Setup/hold, edge and skew are read afresh on every call rather than cached.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.common.ParamMgr;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcSetBusSkewConstrI;
import ui.data.timing.constr.sdc.SetupHold;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

public class SdcSetBusSkewWrapperConstr extends SdcPathWrapperConstr implements SdcSetBusSkewConstrI {

    protected SdcSetBusSkewWrapperConstr(long initCPtr) {
	super(initCPtr);
    }

    protected void initFrom() {
	initFromOrTo(true, sconstr_i.SdcSetBusSkew_getFromStr(m_cPtr),
		sconstr_i.SdcSetBusSkew_getRiseFromStr(m_cPtr),
		sconstr_i.SdcSetBusSkew_getFallFromStr(m_cPtr));
    }

    protected void initTo() {
        int maxCharCount = ParamMgr.getMaxSizePerTimingConstraint();
        // The to targets are read only when the command string is shorter than the per-constraint
        // size limit from ParamMgr; at or above the limit this method reads no to targets.
        if (getCmdStrLength() < maxCharCount) {
            initFromOrTo(false, sconstr_i.SdcSetBusSkew_getToStr(m_cPtr),
                    sconstr_i.SdcSetBusSkew_getRiseToStr(m_cPtr),
                    sconstr_i.SdcSetBusSkew_getFallToStr(m_cPtr));
        }
    }

    protected void initThrus() {
	int count = sconstr_i.SdcSetBusSkew_getThruCount(m_cPtr);
	// Builds one TargetSpecifier per through argument, pairing its target string with the edge
	// parsed from that argument; a count of zero leaves an empty array.
	m_thrus = new TargetSpecifier[count];
	for (int i=0; i < count; i++) {
	    String target = sconstr_i.SdcSetBusSkew_getThruStrAt(m_cPtr, i);
	    RiseFall trans = RiseFall.fromCommandThruArg(sconstr_i.SdcSetBusSkew_getThruArgAt(m_cPtr, i));
	    m_thrus[i] = new TargetSpecifier(target, trans);
	}
    }

    public String getCmdName() {
	return sconstr_i.SdcSetBusSkew_getTypeAsStr(m_cPtr);
    }

    public SetupHold getSetupHold() {
        return SetupHold.getCheck(sconstr_i.SdcSetBusSkew_isSetup(m_cPtr),
            sconstr_i.SdcSetBusSkew_isHold(m_cPtr));
    }

    public RiseFall getRiseFall() {
        return RiseFall.getEdge(sconstr_i.SdcSetBusSkew_isRise(m_cPtr),
            sconstr_i.SdcSetBusSkew_isFall(m_cPtr));
    }

    public Float getSkew() {
        Float delay = sconstr_i.SdcSetBusSkew_getDelayValue(m_cPtr);
        // Float.MIN_VALUE, the smallest positive float, marks an unset skew, so that value is
        // returned as null rather than as a number.
        return (delay.equals(Float.MIN_VALUE)) ? null : delay;
    }
}
