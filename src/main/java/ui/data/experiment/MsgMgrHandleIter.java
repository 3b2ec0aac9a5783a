package ui.data.experiment;

import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.frmwork.message.MsgMgrHandle;

/** MsgMgrHandleIter wrapper file for ExpMsgMgrHandlesIter class */
public class MsgMgrHandleIter extends Wrapper implements Iterator
{
    // Public Constructors and Destructors ---------------------------
    public MsgMgrHandleIter(long cPtr)
    {
        // Owns the native handle iterator, which deleteCObject frees.
        super(cPtr, true);
    }

    // Public Methods ---------------------------
    public void deleteCObject()
    {
        xperimenti.delete_ExpMsgMgrHandlesIter(m_cPtr);
   }
    
    public boolean hasNext()
    {
        return xperimenti.ExpMsgMgrHandlesIter_hasNext(m_cPtr);
    }

    /**
     * The raw Iterator type makes next() yield Object to generic callers; a zero pointer gives
     * null, not an exception.
     */
    public MsgMgrHandle next()
    {
        long cPtr = xperimenti.ExpMsgMgrHandlesIter_next(m_cPtr);
        return ( cPtr == 0 ? null : new MsgMgrHandle(cPtr) );           // null if no handle returned
    }
    public void remove()
    // not implemented
    {
    }
}
