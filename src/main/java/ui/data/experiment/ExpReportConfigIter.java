/*
 * Iterates report configs through xperimenti calls on m_cPtr, wrapping each handle from next as an
 * ExpReportConfig tied to the run given at construction; deleteCObject frees the iterator.
 */
package ui.data.experiment;

import ui.data.common.IterWrapper;

public class ExpReportConfigIter extends IterWrapper {
    private ExpRun m_run;

    public ExpReportConfigIter(long cPtr, ExpRun run) {
        super(cPtr, true);

        m_run = run;
    }

    @Override
    public boolean hasNext() {
        return xperimenti.ExpReportConfigIter_hasNext(m_cPtr);
    }

    @Override
    public ExpReportConfig next() {
        return new ExpReportConfig(xperimenti.ExpReportConfigIter_next(m_cPtr), m_run);
    }

    @Override
    public void deleteCObject() {
        xperimenti.delete_ExpReportConfigIter(m_cPtr);
    }
}
