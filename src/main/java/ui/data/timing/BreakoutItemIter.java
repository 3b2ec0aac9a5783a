package ui.data.timing;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
 * Breakout item iterator.
 *
 */
public class BreakoutItemIter extends GuardedWrapper implements Iterator<BreakoutItem>
{
    /**
     * Breakout item iterator constructor.
     * 
     * @param cPtr
     *            is the pointer to the C++ object.
     * @param owner
     *            is the owner of the object.
     */
    public BreakoutItemIter(long cPtr, Wrapper owner)
    {
        // Tied to an owner so the native vector outlives the iterator.
        super(cPtr, owner);
    }

    /**
     * Delete the iterator.
     */
    @Override
    public void deleteCObject()
    {
        timingi.delete_BreakoutItemItr(m_cPtr);
    }

    @Override
    public boolean hasNext()
    {
        return timingi.BreakoutItemItr_hasNext(m_cPtr);
    }

    @Override
    public BreakoutItem next()
    {
        // Each call wraps a new Java object around the native item pointer, so identity comparison
        // between results fails.
        return new BreakoutItem(timingi.BreakoutItemItr_next(m_cPtr));
    }

    /**
     * remove is a no-op, so callers cannot drop items through the iterator.
     */
    @Override
    public void remove()
    {
        // Not supported
    }    
}
