/*
 * Iterates the native steps of one run, wrapping each pointer in an ExpRunStep that refers back to
 * that run.
 */
package ui.data.experiment;

import ui.data.common.IterWrapper;

public class ExpRunStepIter extends IterWrapper
{

    //---------------------------------------------------------------------------
    // FIELDS
    //---------------------------------------------------------------------------

    private ExpRun m_run;

    //---------------------------------------------------------------------------
    // METHODS
    //---------------------------------------------------------------------------

    public ExpRunStepIter(long cPtr, ExpRun run)
    {
        super(cPtr, true);
        m_run = run;
    }

    public void deleteCObject()
    {
        // Frees the native iterator behind m_cPtr.
        xperimenti.delete_ExpRunStepIter(m_cPtr);
    }

    public ExpRunStep next()
    {
        long cPtr = xperimenti.ExpRunStepIter_next(m_cPtr);
        // The pointer is wrapped without a zero check, and every step shares this iterator's run.
        return new ExpRunStep(cPtr, m_run);

    }

    public boolean hasNext()
    {
        return xperimenti.ExpRunStepIter_hasNext(m_cPtr);
    }
}
