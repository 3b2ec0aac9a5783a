/*
 * Wraps a native address-path object and exposes its master segments as a Java list: the native
 * segment set is wrapped, walked with its iterator, and each segment wrapper is copied into a
 * fresh ArrayList.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.rsbi;

/**
 * RSBAddrPathMaster
 */
public class RSBAddrPathMaster extends ThinWrapper
{
    /** 
     * The constructor
     * 
     * @param cPtr : C Pointer to the interface object 
     */
    public RSBAddrPathMaster (long cPtr)
    {
        super(cPtr);
    }

    public ArrayList<RSBAddrSegment> getMasterSegments()
    {
        ArrayList<RSBAddrSegment> masterSegments = new ArrayList<RSBAddrSegment>();
        long cptr = rsbi.RSBAddrPath_getMasterSegments (m_cPtr, false);
        // Passing false means this wrapper does not own the native set, so it is never deleted
        // through this object.
        RSBAddrSegmentSet masterSet = new RSBAddrSegmentSet(cptr, false);

        for (RSBAddrSegmentIter iter = masterSet.createIter(); iter.hasNext(); ) 
        {
            RSBAddrSegment masterSegment = iter.next();
            masterSegments.add(masterSegment);
        }

        return masterSegments;
    }
}
