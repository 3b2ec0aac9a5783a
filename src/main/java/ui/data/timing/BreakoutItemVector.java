package ui.data.timing;

import ui.data.common.Wrapper;

/**
 * Wrapper for a Breakout item vector
 *
 */
public class BreakoutItemVector extends Wrapper
{
    /**
     * Breakout item vector constructor.
     * 
     * @param cPtr is the pointer to the C++ object.
     */
    public BreakoutItemVector(long cPtr)
    {
        // Wraps an existing native vector that this object does not own; false marks that.
        super(cPtr, false);
    }
    
    /**
     * Creates a vector
     */
    public BreakoutItemVector()
    {
        // Creates a native vector that this object owns; true marks that, and deleteCObject frees
        // it.
        super(timingi.new_BreakoutItemVector(), true);
    }
    
    /**
     * Delete the object.
     */
    @Override
    public void deleteCObject()
    {
        timingi.delete_BreakoutItemVector(m_cPtr);
    }
    
    /**
     * Get the number of breakout items.
     * 
     * @return The number of breakout items.
     */
    public int size()
    {
        return timingi.BreakoutItemVector_size(m_cPtr);
    }

    /**
     * Determine if the breakout item vector is empty.
     * 
     * @return True if empty, otherwise false.
     */
    public boolean isEmpty()
    {
        return size() == 0;
    }
    
    /**
     * Create an iterator to iterate over the breakout items.
     * 
     * @return An iterator.
     */
    public BreakoutItemIter createIter()
    {
        long cPtr = timingi.BreakoutItemVector_createIter(m_cPtr);
        // A zero pointer from native code is returned as null, so callers must check before
        // iterating.
        if (cPtr == 0)
        {
            return null;
        }
        
        return new BreakoutItemIter(cPtr, this);
    }
    
    /**
     * Add a breakout item to the back.
     * 
     * @param item The breakout item to add.
     */
    public void pushBack(BreakoutItem item)
    {
        // Only the item's pointer is passed, so the item must stay valid while the vector uses it.
        timingi.BreakoutItemVector_push_back(m_cPtr, item.getCPtr());
    }
}
