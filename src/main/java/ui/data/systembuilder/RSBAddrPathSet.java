package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 * RSBAddrPathSet : A set of RSBAddrPath objects 
 */
public class RSBAddrPathSet extends CollectionWrapper<RSBAddrPathMaster> 
{
    /**
     * Constructor
     * 
     * @param cPtr : C Pointer to the object 
     * @param owns : Whether this object owns the pointer.
     */
    public RSBAddrPathSet (long cPtr, boolean owns)
    {
        super(cPtr, owns);
    }

    /**
     * Constructor for creating an empty RSBAddrPathSet
     */
    public RSBAddrPathSet ()
    {
        // The no-argument constructor allocates a new native set and owns it, so deleteCObject
        // frees it.
        super(rsbi.new_RSBAddrPathSet(), true);
    }

    /**
     * Delete the underlying C object.
     */
    @Override
    public void deleteCObject ()
    {
        rsbi.delete_RSBAddrPathSet (m_cPtr);
    }

    /**
     * Get the number of RSBAddrPaths in this set.
     * 
     * @return The number of RSBAddrPaths in this set.
     */
    public int size ()
    {
        return rsbi.RSBAddrPathSet_size (m_cPtr);
    }

    /**
     * Create a RSBAddrPathIter for iterating over the RSBAddrPathSet
     * 
     * @return A RSBAddrPathIter allocated on the heap, or null on failure.
     */
    @Override
    public RSBAddrPathIter createIter ()
    {
        long cPtr = rsbi.RSBAddrPathSet_createIter (m_cPtr);
        // A zero pointer from the native call is treated as failure and reported as null rather
        // than wrapped.
        if (cPtr == 0)
            return null;
        // Passing this set as owner ties the iterator's lifetime to the set it walks.
        return new RSBAddrPathIter (cPtr, this);
    }

    /**
     * Insert an RSBAddrSegment into the RSBAddrPathSet.
     * 
     * @param item : The RSBAddrSegment to insert.
     */
    public void insert (RSBAddrSegment item)
    {
        // The segment's C pointer is passed, so the element type here is RSBAddrSegment even
        // though the set is typed over RSBAddrPathMaster.
        rsbi.RSBAddrPathSet_insert (m_cPtr, item.getCPtr());
    }
}
