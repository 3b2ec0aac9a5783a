/*
 * Wraps one record of a result section: getRowData gives its row, and createSubRecordIter walks
 * its nested records, returning null for a zero native pointer.
 */
package ui.data.reports;

import ui.data.common.Wrapper;

public class UtilSectionRecord extends Wrapper {
    public UtilSectionRecord (long cPtr) {
        super(cPtr, false);
    }
    public void deleteCObject() {
      utilresultsi.delete_UtilSectionRecord(m_cPtr);
    }

    /**
     * No zero check here, unlike the iterator factory.
     */
    public UtilRecordRowData getRowData() {
        return new UtilRecordRowData(utilresultsi.UtilSectionRecord_getRowData (m_cPtr));
    }

    public SubRecordIter createSubRecordIter() {
        long itrPtr = utilresultsi.UtilSectionRecord_createSubRecordIter(m_cPtr);
        if (itrPtr!=0)
            return new SubRecordIter(itrPtr, this);
        else
            return null;
    }
}
