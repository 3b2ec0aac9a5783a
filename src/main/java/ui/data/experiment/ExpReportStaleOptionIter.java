/*
 * Iterates the stale options of a report config through xperimenti calls, wrapping each handle
 * from next as an ExpReportStaleOption; it holds the config that created it, and deleteCObject
 * frees the iterator.
 */
package ui.data.experiment;

import ui.data.common.IterWrapper;

public class ExpReportStaleOptionIter extends IterWrapper {
    private ExpReportConfig m_report;

    public ExpReportStaleOptionIter(long cPtr, ExpReportConfig report) {
        super(cPtr, true);

        m_report = report;
    }

    @Override
    public boolean hasNext() {
        return xperimenti.ExpReportStaleOptionIter_hasNext(m_cPtr);
    }

    @Override
    public Object next() {
        return new ExpReportStaleOption(xperimenti.ExpReportStaleOptionIter_next(m_cPtr));
    }

    @Override
    public void deleteCObject() {
        xperimenti.delete_ExpReportStaleOptionIter(m_cPtr);
    }
}
