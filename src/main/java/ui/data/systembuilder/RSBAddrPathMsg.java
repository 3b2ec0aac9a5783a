/*
 * Wraps a native address-path message, forwarding emptiness and text queries to the native layer
 * and exposing the object the message refers to, if any.
 */
package ui.data.systembuilder;

import ui.data.common.ThinWrapper;
import ui.data.rsbi;

/**
 * RSBAddrPathMsg
 */
public class RSBAddrPathMsg extends ThinWrapper
{
    /** 
     * The constructor
     * 
     * @param cPtr : C Pointer to the interface object 
     */
    public RSBAddrPathMsg (long cPtr)
    {
        super(cPtr);
    }

    public boolean isEmpty ()
    {
        return rsbi.RSBAddrPathMsg_empty (m_cPtr);
    }

    @Override
    public String toString()
    {
        return rsbi.RSBAddrPathMsg_getString (m_cPtr);
    }

    public boolean hasObject()
    {
        long cPtr = rsbi.RSBAddrPathMsg_getObject (m_cPtr);
        return cPtr != 0;
    }

    public RSBBase getObject()
    {
        long ptr = rsbi.RSBAddrPathMsg_getObject (m_cPtr);

        // A zero pointer means the message carries no object, giving null; otherwise the factory
        // builds the typed wrapper from the base pointer.
        if (ptr != 0)
        {
            return RSBTypeFactory.getObjectFromBase (ptr);
        }

        return null;
    }
}
