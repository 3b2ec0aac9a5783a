package ui.data.labtools.serial;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

/**
 * Iterator for HardwareSioLinkGroup pointers.
 *
 */
public class HardwareSioLinkGroupIter extends GuardedWrapper implements Iterator
{
    /**
     * Constructor
     *
     * @param cPointer
     *              Pointer to C++ implementation instance.
     * @param owner
     *              Owner instance which has responsibility for delete of
     *              this instance.
     */
    public HardwareSioLinkGroupIter(long cPointer, Wrapper owner)
    {
        // Construct via super
        super(cPointer, owner);
    }

    /**
     * Dispose of underlying c object
     */
    public void deleteCObject()
    {
        // Frees the native iterator; must run only once, for the pointer this wrapper was built
        // on.
        ltsiodatai.delete_HWSioLinkGroupIter(m_cPtr);
    }

    /**
     * Check if more link groups available
     *
     * @return boolean
     */
    public boolean hasNext()
    {
        return ltsiodatai.HWSioLinkGroupIter_hasNext(m_cPtr);
    }

    /**
     * Next link group
     *
     * @return HardwareSioLinkGroup
     */
    public HardwareSioLinkGroup next()
    {
        // Wraps the next native group; call only after hasNext returned true, since no check is
        // made here.
        return new HardwareSioLinkGroup(ltsiodatai.HWSioLinkGroupIter_next(m_cPtr));
    }

    /**
     * Remove link group - not supported
     */
    public void remove()
    {
    }

}
