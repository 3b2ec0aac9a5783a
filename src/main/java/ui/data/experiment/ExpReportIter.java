/*
 * Iterates reports through xperimenti calls on m_cPtr and wraps each handle from next as an
 * ExpReport carrying the run given at construction; deleteCObject frees the iterator.
 */
package ui.data.experiment;

import ui.data.common.IterWrapper;

/**
 * Iterator for ExpReport
 */
public class ExpReportIter extends IterWrapper {
    private ExpRun m_run;

    public ExpReportIter(long cPtr, ExpRun run) {
        super(cPtr, true);

        m_run = run;
    }

    @Override
    public void deleteCObject() {
        xperimenti.delete_ExpReportIter(m_cPtr);
    }

    @Override
    public ExpReport next() {
        long cPtr = xperimenti.ExpReportIter_next(m_cPtr);

        return new ExpReport(cPtr, m_run);
    }

    @Override
    public boolean hasNext() {
        return xperimenti.ExpReportIter_hasNext(m_cPtr);
    }
}
