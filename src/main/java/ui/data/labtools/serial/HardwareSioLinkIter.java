package ui.data.labtools.serial;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

/**
 *
 * Iterator for Sio Link pointers.
 *
 */
public class HardwareSioLinkIter extends GuardedWrapper implements Iterator
{

    /**
     * Constructor
     * @param cPointer
     *        Pointer to C++ implementation instance.
     * @param owner
     *        Owner instance which has responsibility for delete of
     *        this instance.
     */
    public HardwareSioLinkIter(long cPointer, Wrapper owner)
    {
        // Ownership of the native iterator follows the given owner; null means no owner wrapper.
        super(cPointer, owner);
    }

    /**
     * Dispose of underlying c object
     */
    public void deleteCObject()
    {
        ltsiodatai.delete_HWSioLinkIter(m_cPtr);
    }

    public boolean hasNext()
    {
        return ltsiodatai.HWSioLinkIter_hasNext(m_cPtr);
    }

    public HardwareSioLink next()
    {
        // Call only after hasNext returned true; no check is made here.
        return new HardwareSioLink(ltsiodatai.HWSioLinkIter_next(m_cPtr));
    }

    /**
     * Remove link - not supported
     */
    public void remove()
    {
    }
}
