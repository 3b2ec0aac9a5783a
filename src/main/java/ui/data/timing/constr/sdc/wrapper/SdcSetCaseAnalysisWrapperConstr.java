/*
 * Exposes a native case-analysis constraint through SdcSetCaseAnalysisConstrI, reading the command
 * name, value and object list from sconstr_i on each call.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.CaseAnalysisValue;
import ui.data.timing.constr.sdc.SdcSetCaseAnalysisConstrI;

public class SdcSetCaseAnalysisWrapperConstr extends SdcWrapperConstrBase implements SdcSetCaseAnalysisConstrI {
    protected SdcSetCaseAnalysisWrapperConstr(long initCPtr) {
        super(initCPtr);
    }

    public String getCmdName() {
    	return sconstr_i.SdcSetCaseAnalysis_getTypeAsStr(m_cPtr);
    }

    public CaseAnalysisValue getValue() {
    	// The typed value is parsed from the same string that getValueAsString returns, so the two
    	// describe one native value.
    	String value = getValueAsString();
        return CaseAnalysisValue.toValue(value);
    }

    public String getValueAsString() {
    	return sconstr_i.SdcSetCaseAnalysis_getValueStr(m_cPtr);
    }

    public String getObjectsAsString() {
    	return sconstr_i.SdcSetCaseAnalysis_getObjsStr(m_cPtr);
    }
}
