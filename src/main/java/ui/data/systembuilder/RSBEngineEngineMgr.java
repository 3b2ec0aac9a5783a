/*
 * Finds the native manager for a design or a file set and hands out wrappers for the engine
 * manager, aggregator and message-handle iterator it holds. Both static getGlobal lookups return
 * null when no manager is found. The object getters return null when the native side yields 0, so
 * callers must check for null.
 */
package ui.data.systembuilder;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.coregen.CGMsgMgrHandlesIter;
import ui.data.design.FileMgr;
import ui.data.rsb.rsbaggregatori;
import ui.data.rsb.rsbenginei;
import ui.utils.HSystem;

public class RSBEngineEngineMgr extends ThinWrapper
{
    public RSBEngineEngineMgr(long cPtr)
    {
        super(cPtr);
    }

    public static RSBEngineEngineMgr getGlobal(RSBSystem system)
    {
        long cPtr = rsbenginei.HRSBMgr_getMgrForDesign(system.getRootDesign().getCPtr());
        if (cPtr != 0)
        {
            return new RSBEngineEngineMgr(cPtr);
        }
        return null;
    }

    public static RSBEngineEngineMgr getGlobal(FileMgr fileMgr)
    {
        // No lookup is made when there is no current source set or in labtools standalone mode;
        // both cases return null.
        if (fileMgr.getCurrSrcSet() != null && !HSystem.isLabtoolsStandaloneMode())
        {
            long cPtr = rsbenginei.HRSBMgr_getMgrForFileSet(fileMgr.getCurrSrcSet().getCPtr());
            if (cPtr != 0)
            {
                return new RSBEngineEngineMgr(cPtr);
            }
        }
        return null;
    }

    public RSBEngineMgr getEngineMgr()
    {
        // The manager's interface pointer goes through SWIGEngineMgr before being wrapped; a 0
        // result gives null.
        long cPtr = rsbenginei.SWIGEngineMgr(rsbenginei.HRSBMgr_getIEngineMgr(m_cPtr));
        if (cPtr != 0)
            return new RSBEngineMgr(cPtr);
        return null;
    }

    public RSBAggregator getAggregator()
    {
        long cPtr = rsbaggregatori.SWIGAggregator(rsbenginei.HRSBMgr_getAggregator(m_cPtr));
        if (cPtr != 0)
            return new RSBAggregator(cPtr);
        return null;
    }

    public CGMsgMgrHandlesIter createMsgMgrHandleIter()
    {
        return new CGMsgMgrHandlesIter(rsbenginei.HRSBMgr_createMsgMgrHandlesIter(m_cPtr), false);
    }

    public boolean hasStaleModuleRef()
    {
        return rsbenginei.HRSBMgr_hasStaleModuleRef(m_cPtr);
    }

    public boolean hasUpgradeableModuleRefs(StringVector reason)
    {
        // The native side writes into reason through its pointer, so the caller must pass a
        // non-null StringVector.
        return rsbenginei.HRSBMgr_hasUpgradeableModuleRefs(m_cPtr, reason.getCPtr());
    }
}
