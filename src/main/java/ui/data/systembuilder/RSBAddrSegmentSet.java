package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 * RSBAddrSegmentSet : A set of Address Segments. 
 */
public class RSBAddrSegmentSet extends CollectionWrapper<RSBAddrSegment>
{
    /**
     * Constructor
     * 
     * @param cPtr : C Pointer to the object 
     * @param owns : Whether this object owns the pointer.
     */
    public RSBAddrSegmentSet (long cPtr, boolean owns)
    {
        super(cPtr, owns);
    }

    /**
     * Constructor for creating an empty RSBAddrSegmentSet
     */
    public RSBAddrSegmentSet ()
    {
        // This constructor allocates the native set and owns it; the pointer constructor follows
        // the owns flag.
        super(rsbi.new_RSBAddrSegmentSet(), true);
    }

    /**
     * Delete the underlying C object.
     */
    @Override
    public void deleteCObject ()
    {
        rsbi.delete_RSBAddrSegmentSet (m_cPtr);
    }

    /**
     * Get the number of RSBAddrSegments in this set.
     * 
     * @return The number of RSBAddrSegments in this set.
     */
    public int size ()
    {
        return rsbi.RSBAddrSegmentSet_size (m_cPtr);
    }

    /**
     * Create a RSBAddrSegmentIter for iterating over the RSBAddrSegmentSet
     * 
     * @return A RSBAddrSegmentIter allocated on the heap, or null on failure.
     */
    @Override
    public RSBAddrSegmentIter createIter ()
    {
        long cPtr = rsbi.RSBAddrSegmentSet_createIter (m_cPtr);
        // A zero pointer is returned as null, so callers looping on createIter must handle a
        // failed allocation.
        if (cPtr == 0)
            return null;
        // The set is passed as owner so the iterator is guarded by the set it reads.
        return new RSBAddrSegmentIter (cPtr, this);
    }

    /**
     * Insert an RSBAddrSegment into the RSBAddrSegmentSet.
     * 
     * @param item : The RSBAddrSegment to insert.
     */
    public void insert (RSBAddrSegment item)
    {
        rsbi.RSBAddrSegmentSet_insert (m_cPtr, item.getCPtr());
    }
}
