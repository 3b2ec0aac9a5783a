/*
 * Answers edit-state and connection questions about one native design engine by forwarding its
 * pointer to rsbenginei. The three check methods share one flow. A fresh StringVector collects
 * native messages; when the native call returns false, the first message is appended to the
 * caller's StringBuffer and false is returned.
 */
package ui.data.systembuilder;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.rsb.rsbenginei;

public class RSBEngine extends ThinWrapper
{

    //------------------------------------------------------------------------
    public RSBEngine(long cPtr)
    {
        super(cPtr);
    }

    public boolean isModified()
    {
        // A fixed true is passed as the native call's extra argument; isModifiedGuiOnly uses a
        // separate native query that takes no such flag.
        return rsbenginei.RSBEngine_isModified(m_cPtr, true);
    }

    public boolean isModifiedGuiOnly()
    {
        return rsbenginei.RSBEngine_isModifiedGuiOnly(m_cPtr);
    }

    public String getFileName()
    {
        return rsbenginei.RSBEngine_getFileName(m_cPtr);
    }

 //------------------------------------------------------------------------
    public boolean canConnect(RSBBasePort src, RSBBasePort dest, StringBuffer reason)
    {
        // reason may be null, in which case any message left in vec is dropped and only the
        // boolean result is used.
        StringVector vec = new StringVector();
        if (!rsbenginei.RSBEngine_cantConnectPin(m_cPtr, src.getBasePtr(), dest.getBasePtr(), vec.getCPtr()))
        {
            if (reason != null)
                reason.append(vec.getFirstString());
            return false;
        }
        return true;
    }
 //------------------------------------------------------------------------

    public boolean canConnect(RSBBaseInterface src, RSBBaseInterface dest, StringBuffer reason)
    {
        StringVector vec = new StringVector();
        // Same flow as the port overload, but it uses the interfaces' base pointers and the
        // interface check.
        if (!rsbenginei.RSBEngine_cantConnectBif(m_cPtr,
                src.getBasePtr(), dest.getBasePtr(), vec.getCPtr()))
        {
            if (reason != null)
                reason.append(vec.getFirstString());
            return false;
        }
        return true;
    }


 //------------------------------------------------------------------------
    public boolean canSyncVaraints(RSBHierarchicalBlock hierarchicalBlock, StringBuffer reason)
    {
        StringVector vec = new StringVector();
        // The block is passed through getCPtr rather than a base pointer.
        if (!rsbenginei.RSBEngine_canSyncVariants(m_cPtr, hierarchicalBlock.getCPtr(), vec.getCPtr()))
        {
            if (reason != null)
                reason.append(vec.getFirstString());
            return false;
        }
        return true;
    }
}
