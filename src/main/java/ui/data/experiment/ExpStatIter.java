/*
 * Iterates native statistics and wraps each pointer in an ExpStat; it implements the raw
 * java.util.Iterator so it can be used where an Iterator is expected.
 */
package ui.data.experiment;

import ui.data.common.Wrapper;

public class ExpStatIter extends Wrapper implements java.util.Iterator
{
    //---------------------------------------------------------------------------
    // METHODS
    //---------------------------------------------------------------------------

    public ExpStatIter(long cPtr)
    {
        super(cPtr, true);
    }

    public void deleteCObject()
    {
        xperimenti.delete_ExpStatIter(m_cPtr);
    }

    public ExpStat next()
    {
        long cPtr = xperimenti.ExpStatIter_next(m_cPtr);
        // Wraps the pointer with no zero check.
        return new ExpStat(cPtr);
    }

    public boolean hasNext()
    {
        return xperimenti.ExpStatIter_hasNext(m_cPtr);
    }

    /**
     * Empty, so nothing is ever removed through this iterator.
     */
    public void remove()
    {
    }
}
