package ui.data.experiment;

import ui.data.common.Wrapper;

/**
 * The no-argument constructor takes ownership of the native vector it creates; the pointer
 * constructor does not.
 */
public class ExpReportConfigVector extends Wrapper{
    public ExpReportConfigVector(long cPtr) {
        super(cPtr, false);
    }

    public ExpReportConfigVector() {
        super(xperimenti.new_ExpReportConfigVec(), true);
    }

    public void pushBack(ExpReportConfig reportConfig) {
        // Only the native pointer of the config is added; the Java wrapper is not kept.
        xperimenti.ExpReportConfigVec_push_back(m_cPtr, reportConfig.getCPtr());
    }

    public int size() {
        return xperimenti.ExpReportConfigVec_size(m_cPtr);
    }

    @Override
    public void deleteCObject() {
        xperimenti.delete_ExpReportConfigVec(m_cPtr);
    }
}
