package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

/** 
 * RSBAddrSegmentIter : An iterator over a set of Address Segments 
 */
public class RSBAddrSegmentIter extends GuardedIterWrapper<RSBAddrSegment>
{
      /** 
     * Constructor
     * @param cPtr : C Pointer to the object 
     * @param owner : The owning wrapper of this object.
     */
    public RSBAddrSegmentIter (long cPtr, Wrapper owner)
    {
        super(cPtr, owner);
    }

    /**
     * Delete the underlying C object.
     */
    @Override
    public void deleteCObject ()
    {
        rsbi.delete_RSBAddrSegmentIter (m_cPtr);
    }

    /**
     * Determine whether this iterator contains another RSBAddrSegment Object.
     * 
     * @return True if there is another RSBAddrSegment in the set.
     */
    @Override
    public boolean hasNext ()
    {
        // The iterator owns its native state, so hasNext must be checked before every next.
        return rsbi.RSBAddrSegmentIter_hasNext (m_cPtr);
    }

    /**
     * Get the next RSBAddrSegment in the iterator
     * 
     * @return The RSBAddrSegment Object in the iterator
     */
    @Override
    public RSBAddrSegment next ()
    {
        // Every call builds a new wrapper, so the same segment returned twice is two different
        // Java objects with empty caches.
        return new RSBAddrSegment (rsbi.RSBAddrSegmentIter_next (m_cPtr));
    }

    /**
     *  Removal is not supported; does nothing.
     */
    @Override
    public void remove ()
    {
    }
}
