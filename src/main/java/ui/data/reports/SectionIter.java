/*
 * Walks the sections of a native utilization result, wrapping each pointer the native next call
 * returns in a UtilResultSection.
 */
package ui.data.reports;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class SectionIter extends GuardedWrapper {

    public SectionIter(long cPtr, Wrapper parent) {
        super(cPtr, parent);
    }

    public void deleteCObject() {
        utilresultsi.delete_SectionIter(m_cPtr);
    }

    public boolean hasNext() {
        return utilresultsi.SectionIter_hasNext(m_cPtr);
    }

    /**
     * Check hasNext first; the returned pointer is wrapped with no zero check.
     */
    public UtilResultSection next() {
        return new UtilResultSection(utilresultsi.SectionIter_next(m_cPtr));
    }
};
