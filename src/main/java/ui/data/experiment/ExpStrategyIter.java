/*
 * Walks a native list of strategies, forwarding hasNext and next to xperimenti calls on the held
 * pointer; deleteCObject frees the native iterator.
 */
package ui.data.experiment;

import ui.data.common.Wrapper;

/** ExpStrategyIter wrapper file for ExpStrategyIter class */
public class ExpStrategyIter extends Wrapper
{
    // Public Constructors and Destructors ---------------------------
    public ExpStrategyIter(long cPtr)
    {
        super(cPtr, true);
    }
    public void deleteCObject()
    {
        xperimenti.delete_ExpStrategyIter(m_cPtr);
   }
    
    // Public Methods ---------------------------
    public ExpStrategy next()
    {
        long cPtr = xperimenti.ExpStrategyIter_next(m_cPtr);
        // The returned pointer is wrapped without a zero check, unlike getFlow in ExpStrategy.
        return new ExpStrategy(cPtr);
    }
    public boolean hasNext()
    {
        return xperimenti.ExpStrategyIter_hasNext(m_cPtr);
    }
}
