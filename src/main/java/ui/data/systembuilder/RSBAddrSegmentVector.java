package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/**
 * RSBAddrSegmentVector : A Vector of RSBAddrSegment objects 
 */
public class RSBAddrSegmentVector extends CollectionWrapper<RSBAddrSegment>
{
    /**
     * Constructor
     * 
     * @param cPtr : C Pointer to the object 
     * @param owns : Whether this object owns the pointer.
     */
    public RSBAddrSegmentVector (long cPtr, boolean owns)
    {
        super(cPtr, owns);
    }

    /**
     * Constructor for creating an empty RSBAddrSegmentVec
     */
    public RSBAddrSegmentVector ()
    {
        // Allocates a native vector owned by this wrapper, which is why the query methods can use
        // a temporary one.
        super(rsbi.new_RSBAddrSegmentVec(), true);
    }

    /**
     * Delete the underlying C object.
     */
    @Override
    public void deleteCObject ()
    {
        rsbi.delete_RSBAddrSegmentVec (m_cPtr);
    }

    /**
     * Get the number of RSBAddrSegment in this vector.
     * 
     * @return The number of RSBAddrSegment in this vector.
     */
    public int size ()
    {
        return rsbi.RSBAddrSegmentVec_size (m_cPtr);
    }

    /**
     * Create a RSBAddrSegmentIter for iterating over the RSBAddrSegmentVector
     * 
     * @return A RSBAddrSegmentIter allocated on the heap, or null on failure.
     */
    @Override
    public RSBAddrSegmentIter createIter ()
    {
        long cPtr = rsbi.RSBAddrSegmentVec_createIter (m_cPtr);
        if (cPtr == 0)
            return null;
        // The vector is the iterator's owner, so it must stay alive while the iterator is used.
        return new RSBAddrSegmentIter (cPtr, this);
    }

    /**
     * Append an RSBAddrSegment to the end of the vector.
     * 
     * @param item : The RSBAddrSegment to add.
     */
    public void pushBack (RSBAddrSegment item)
    {
        // Only the segment's C pointer is stored; the Java wrapper passed in is not kept.
        rsbi.RSBAddrSegmentVec_push_back (m_cPtr, item.getCPtr ());
    }

}
