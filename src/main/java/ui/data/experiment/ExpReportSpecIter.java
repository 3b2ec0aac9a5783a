/*
 * Iterates report specs through xperimenti calls on m_cPtr; next returns null for a zero handle
 * and an ExpReportSpec wrapper otherwise, and deleteCObject frees the iterator.
 */
package ui.data.experiment;

import java.util.Iterator;

import ui.data.common.Wrapper;

public class ExpReportSpecIter extends Wrapper implements Iterator {

    public ExpReportSpecIter(long cPtr) {
        super(cPtr, true);
    }

    @Override
    public void deleteCObject() {
        xperimenti.delete_ExpReportSpecIter(m_cPtr);
    }

    @Override
    public boolean hasNext() {
        return xperimenti.ExpReportSpecIter_hasNext(m_cPtr);
    }

    @Override
    public ExpReportSpec next() {
        long cPtr = xperimenti.ExpReportSpecIter_next(m_cPtr);

        if (cPtr == 0)
            return null;

        return new ExpReportSpec(cPtr);
    }
}
