/*
 * Wraps a native vector of external interfaces, with size, push and iterator creation done through
 * rsbi. The no-argument constructor creates a new native vector and passes true as own; the other
 * constructor takes the pointer and the own flag from its caller.
 */
package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

public class RSBExternalInterfaceVector extends CollectionWrapper<RSBExternalInterface>
{
    public RSBExternalInterfaceVector(long cPtr, boolean own)
    {
        super(cPtr, own);
    }

    public RSBExternalInterfaceVector()
    {
        super(rsbi.new_RSBExtBifVector(), true);
    }

    /* (non-Javadoc)
     * @see ui.data.common.collection.CollectionWrapper#deleteCObject()
     */
    @Override
    public void deleteCObject()
    {
        rsbi.delete_RSBExtBifVector(m_cPtr);
    }

    public int size()
    {
        return rsbi.RSBExtBifVector_size(m_cPtr);
    }

    /* (non-Javadoc)
     * @see ui.data.common.collection.CollectionWrapper#createIter()
     */
    @Override
    public RSBExternalInterfaceIter createIter()
    {
        long cPtr = rsbi.RSBExtBifVector_createIter(m_cPtr);
        // This vector is handed to the iterator as its owner, and a 0 iterator pointer becomes
        // null.
        return (cPtr == 0) ? null : new RSBExternalInterfaceIter(cPtr, this);
    }

    public void pushBack(RSBExternalInterface value)
    {
        // Only the interface's own native pointer from getCPtr is pushed; the Java wrapper is not
        // kept.
        rsbi.RSBExtBifVector_push_back(m_cPtr, value.getCPtr());
    }
}
