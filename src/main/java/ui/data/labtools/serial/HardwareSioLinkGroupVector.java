package ui.data.labtools.serial;

import java.util.Collection;
import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

/**
 * Vector of Sio Link Group pointers.
 *
 */
public class HardwareSioLinkGroupVector extends Wrapper
{
    /**
     * Constructor
     *
     */
    public HardwareSioLinkGroupVector(long cPtr)
    {
        // Construct via super
        super(cPtr, false);
    }

    /**
     * Constructor
     *
     */
    public HardwareSioLinkGroupVector()
    {
        // Construct via super
        super(ltsiodatai.new_HWSioLinkGroupVector(), true);
    }

    /**
     * Constructor
     *
     */
    public HardwareSioLinkGroupVector(HardwareSioLinkGroup linkGroup)
    {
        // The default constructor runs first so a new owned native vector exists before the push.
        this();
        pushBack(linkGroup);
    }

    /**
     * Constructor
     * @param groups - a collection of link groups
     */
    public HardwareSioLinkGroupVector(Collection<HardwareSioLinkGroup> groups)
    {
        // Groups are pushed in the collection's iteration order.
        this();
        Iterator<HardwareSioLinkGroup> it = groups.iterator();
        while (it.hasNext()) {
            pushBack(it.next());
        }
    }

    public void deleteCObject()
    {
        // Frees the native vector through the link group vector delete call.
        ltsiodatai.delete_HWSioLinkGroupVector(m_cPtr);
    }

    public int size()
    {
        // Size is read through the link group vector size call on the same pointer.
        return ltsiodatai.HWSioLinkGroupVector_size(m_cPtr);
    }

    public HardwareSioLinkGroupIter createIter()
    {
        // A zero native iterator yields null rather than a wrapper.
        long cPtr = ltsiodatai.HWSioLinkGroupVector_createIter(m_cPtr);
        if (cPtr == 0)
        {
            return null;
        }
        else {
            // The vector is passed as owner of the iterator, tying the iterator to this vector.
            return new HardwareSioLinkGroupIter(cPtr, this);
        }
    }

    public void pushBack(HardwareSioLinkGroup linkGroup)
    {
        // Only the native pointer is stored; the Java group object is not kept.
        ltsiodatai.HWSioLinkGroupVector_push_back(m_cPtr,
                linkGroup.getCPtr());
    }
}
