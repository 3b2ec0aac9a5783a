/*
 * Wraps a native vector of apertures, with size, push and iterator creation done through rsbi,
 * while toList drains a fresh iterator into a Java list. The three constructors differ in the own
 * flag they give CollectionWrapper. Only the no-argument one creates a new native vector, and it
 * passes true.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

public class RSBDfxApertureVector extends CollectionWrapper<RSBDfxAddrAperture>
{
    public RSBDfxApertureVector(long cPtr, boolean own)
    {
        super(cPtr, own);
    }

    public RSBDfxApertureVector(long cPtr)
    {
        super(cPtr, false);
    }

    public RSBDfxApertureVector()
    {
        super(rsbi.new_RSBDfxApertureVec(), true);
    }

    /* (non-Javadoc)
     * @see ui.data.common.collection.CollectionWrapper#deleteCObject()
     */
    @Override
    public void deleteCObject()
    {
        rsbi.delete_RSBDfxApertureVec(m_cPtr);
    }

    public int size()
    {
        return rsbi.RSBDfxApertureVec_size(m_cPtr);
    }

    /* (non-Javadoc)
     * @see ui.data.common.collection.CollectionWrapper#createIter()
     */
    @Override
    public RSBDfxApertureIter createIter()
    {
        long cPtr = rsbi.RSBDfxApertureVec_createIter(m_cPtr);
        // This vector is handed to the iterator as its owner, and a 0 iterator pointer becomes
        // null.
        return (cPtr == 0) ? null : new RSBDfxApertureIter(cPtr, this);
    }

    public void pushBack(RSBDfxAddrAperture value)
    {
        // Only the pointer from getAbstrCPtr goes to the native vector; the Java wrapper itself is
        // not kept.
        rsbi.RSBDfxApertureVec_push_back(m_cPtr, value.getAbstrCPtr());
    }

    public ArrayList<RSBDfxAddrAperture> toList()
    {
        // createIter can return null, which this loop checks for.
        ArrayList<RSBDfxAddrAperture> list = new ArrayList<RSBDfxAddrAperture>(this.size());
        // size only sets the starting capacity; the list length comes from how many items the
        // iterator yields.
        RSBDfxApertureIter iter = this.createIter();
        while(iter != null && iter.hasNext())
            list.add(iter.next());
        return list;
    }

}
