/*
 * Exposes a native set-clock-latency constraint through SdcSetClockLatencyConstrI. The constructor
 * turns three pairs of native flags into the edge, min/max condition and early/late variation, and
 * keeps these in fields. The clocks, source flag, latency value and objects are read from
 * sconstr_i on each call.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.EarlyLate;
import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcSetClockLatencyConstrI;

public class SdcSetClockLatencyWrapperConstr extends SdcWrapperConstrBase implements SdcSetClockLatencyConstrI {
    private RiseFall m_clockEdge;
    private MinMax m_operatingCondition;
    private EarlyLate m_variation;

    protected SdcSetClockLatencyWrapperConstr(long initCPtr) {
        super(initCPtr);

        // Each step turns a pair of booleans from sconstr_i into one enum value; the matching
        // getters only return the stored result.
        initClockEdge();
        initOperatingCondition();
        initSourceLatencyVariation();
    }

    public String getCmdName() {
        return sconstr_i.SdcSetClockLatency_getTypeAsStr(m_cPtr);
    }

    private void initClockEdge() {
        m_clockEdge = RiseFall.getEdge(sconstr_i.SdcSetClockLatency_isRise(m_cPtr),
                sconstr_i.SdcSetClockLatency_isFall(m_cPtr));
    }


    private void initOperatingCondition() {
         m_operatingCondition = MinMax.getMinMax(sconstr_i.SdcSetClockLatency_isMin(m_cPtr),
                    sconstr_i.SdcSetClockLatency_isMax(m_cPtr));
   }

    private void initSourceLatencyVariation() {
        m_variation = EarlyLate.getEarlyLate(sconstr_i.SdcSetClockLatency_isEarly(m_cPtr),
                sconstr_i.SdcSetClockLatency_isLate(m_cPtr));
    }

    public String getClocksAsString() {
    	return sconstr_i.SdcSetClockLatency_getAsscociatedClocksStr(m_cPtr);
    }

    public RiseFall getClockEdge() {
        return m_clockEdge;
    }

    public MinMax getOperatingCondition() {
        return m_operatingCondition;
    }

    public boolean isSourceLatency() {
        return sconstr_i.SdcSetClockLatency_isSource(m_cPtr);
    }

    public EarlyLate getSourceLatencyVariation() {
        return m_variation;
    }

    /**
     * The native delay is returned as it is; unlike the bus skew value, no sentinel is turned into
     * null here.
     */
    public Float getLatencyValue() {
        return sconstr_i.SdcSetClockLatency_getDelay(m_cPtr);
    }

    public String getObjsAsString() {
    	return sconstr_i.SdcSetClockLatency_getObjsStr(m_cPtr);
    }
}
