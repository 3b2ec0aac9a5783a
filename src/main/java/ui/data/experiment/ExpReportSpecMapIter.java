/*
 * Walks a keyed collection of report specs: next first advances the iterator and then reads the
 * current key and value, so getKey and getValue refer to the entry next last reached.
 */
package ui.data.experiment;

import ui.data.common.Wrapper;
import ui.utils.collection.couples.Pair;

public class ExpReportSpecMapIter extends Wrapper {
    public ExpReportSpecMapIter(long cPtr) {
        super(cPtr, true);
    }

    @Override
    public void deleteCObject() {
        xperimenti.delete_ReportSpecIter(m_cPtr);
    }

    public boolean hasNext() {
        return xperimenti.ReportSpecIter_hasNext(m_cPtr);
    }

    public Pair<String, ExpReportSpec> next() {
        xperimenti.ReportSpecIter_next(m_cPtr);

        return new Pair<>(getKey(), getValue());
    }

    /**
     * A zero value handle gives null, so a pair from next may hold a null spec.
     */
    public ExpReportSpec getValue() {
        long cPtr = xperimenti.ReportSpecIter_getVal(m_cPtr);

        if (cPtr == 0)
            return null;

        return new ExpReportSpec(cPtr);
    }

    public String getKey() {
        return xperimenti.ReportSpecIter_getKey(m_cPtr);
    }
}
