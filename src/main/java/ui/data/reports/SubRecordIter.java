/*
 * Walks the sub-records under a native section record, wrapping each pointer the native next call
 * returns in a UtilSectionRecord.
 */
package ui.data.reports;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class SubRecordIter extends GuardedWrapper {

    public SubRecordIter(long cPtr, Wrapper parent) {
        super(cPtr, parent);
    }

    public void deleteCObject() {
        utilresultsi.delete_SubRecordIter(m_cPtr);
    }

    public boolean hasNext() {
        return utilresultsi.SubRecordIter_hasNext(m_cPtr);
    }

    /**
     * Check hasNext first; the returned pointer is wrapped with no zero check.
     */
    public UtilSectionRecord next() {
        return new UtilSectionRecord(utilresultsi.SubRecordIter_next(m_cPtr));
    }
};
