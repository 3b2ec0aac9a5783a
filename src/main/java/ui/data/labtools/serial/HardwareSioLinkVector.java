/*
 * Holds an ordered native vector of link pointers for passing links across the native boundary.
 * The pointer constructor wraps an existing vector with a false flag, while the other constructors
 * allocate a new one with a true flag and then append links. Links go in through pushBack and come
 * back out, rebuilt as link wrappers, through the iterator from createIter.
 */
package ui.data.labtools.serial;

import java.util.Collection;
import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

/**
 *
 * Vector of Sio Link pointers.
 *
 */
public class HardwareSioLinkVector extends Wrapper
{
    /**
     * Constructor
     * @param cPtr
     *        Pointer to C++ implementation instance
     */
    public HardwareSioLinkVector(long cPtr)
    {
        super(cPtr, false);
    }

    /**
     * Constructor
     */
    public HardwareSioLinkVector()
    {
        super(ltsiodatai.new_HWSioLinkVector(), true);
    }

    /**
     * Constructor
     * @param link
     */
    public HardwareSioLinkVector(HardwareSioLink link)
    {
        // this() must run first so pushBack has a native vector to append to.
        this();
        pushBack(link);
    }

    /**
     * Constructor
     * @param links
     *        a collection of links.
     */
    public HardwareSioLinkVector(Collection<HardwareSioLink> links)
    {
        this();
        Iterator<HardwareSioLink> it = links.iterator();
        while (it.hasNext()) {
            // Links are appended in the collection's iteration order; an empty collection leaves
            // an empty vector.
            pushBack(it.next());
        }
    }

    public void deleteCObject()
    {
        ltsiodatai.delete_HWSioLinkVector(m_cPtr);
    }

    public int size()
    {
        return ltsiodatai.HWSioLinkVector_size(m_cPtr);
    }

    public HardwareSioLinkIter createIter()
    {
        long cPtr = ltsiodatai.HWSioLinkVector_createIter(m_cPtr);
        // A zero pointer from the native call yields null instead of an iterator, so callers must
        // check for null.
        if (cPtr == 0)
        {
            return null;
        }
        else {
            // This vector is passed as the iterator's owner.
            return new HardwareSioLinkIter(cPtr, this);
        }
    }

    public void pushBack(HardwareSioLink link)
    {
        // Only the link's native pointer is stored; a null link throws NullPointerException here.
        ltsiodatai.HWSioLinkVector_push_back(m_cPtr,
                link.getCPtr());
    }
}
