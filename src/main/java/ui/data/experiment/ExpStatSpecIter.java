/*
 * Iterates native statistic specifications, wrapping each pointer in an ExpStatSpec.
 */
package ui.data.experiment;

import ui.data.common.Wrapper;

public class ExpStatSpecIter extends Wrapper implements java.util.Iterator
{
    //---------------------------------------------------------------------------
    // METHODS
    //---------------------------------------------------------------------------

    public ExpStatSpecIter(long cPtr)
    {
        super(cPtr, true);
    }

    public void deleteCObject()
    {
        // Frees the native iterator behind m_cPtr.
        xperimenti.delete_ExpStatSpecIter(m_cPtr);
    }

    public boolean hasNext()
    {
        return xperimenti.ExpStatSpecIter_hasNext(m_cPtr);
    }

    /**
     * Wraps the pointer with no zero check.
     */
    public ExpStatSpec next()
    {
        long cPtr = xperimenti.ExpStatSpecIter_next(m_cPtr);
        return new ExpStatSpec(cPtr);
    }

    /**
     * Empty, so nothing is ever removed through this iterator.
     */
    public void remove()
    {
    }
}
