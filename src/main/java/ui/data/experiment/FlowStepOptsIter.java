/*
 * Adapts a native iterator over flow-step option entries to java.util.Iterator, so ExpStrategy can
 * loop over it with hasNext and next; deleteCObject frees the native iterator.
 */
package ui.data.experiment;

import java.util.Iterator;

import ui.data.common.Wrapper;

/** FlowStepOptsIter wrapper file for FlowStepOptsIter class */
public class FlowStepOptsIter extends Wrapper implements Iterator<ExpFlowStepOptions>
{
    // Public Constructors and Destructors ---------------------------
    public FlowStepOptsIter(long cPtr)
    {
        super(cPtr, true);
    }
    
    // Public Methods ---------------------------
    public void deleteCObject()
    {
        xperimenti.delete_FlowStepOptsIter(m_cPtr);
   }
    
    public ExpFlowStepOptions next()
    {
        long cPtr = xperimenti.FlowStepOptsIter_next(m_cPtr);
        // Each call wraps the returned pointer in a new ExpFlowStepOptions without checking it for
        // zero.
        return new ExpFlowStepOptions(cPtr);
    }
    /**
     * remove does nothing, so entries cannot be removed through this iterator.
     */
    public void remove()
    // not implemented
    {
    }
    
    public boolean hasNext()
    {
        return xperimenti.FlowStepOptsIter_hasNext(m_cPtr);
    }
}
