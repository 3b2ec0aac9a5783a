/*
 * Exposes the network-on-chip view held by a native manager. Every query except getPart takes
 * isProjLevel, which is passed straight to the matching projecti call to choose the level being
 * read. Pointer results are wrapped into Java model types, with a zero pointer giving null;
 * boolean and string results are returned unchanged.
 */
package ui.project;

import ui.data.blockmodel.DesignBlock;
import ui.data.common.ThinWrapper;
import ui.data.device.model.DeviceInfo;
import ui.data.noc.NocConfig;
import ui.data.noc.NocDevice;
import ui.data.noc.NocModel;
import ui.data.noc.NocTrafficSpec;

/** This class is a wrapper java class to HAPRNoCViewMgr.
 */
public class NocViewMgr extends ThinWrapper
{
    public NocViewMgr(long cPtr) {
        super(cPtr);
    }

    /**
     * Unlike the other queries, the part lookup takes no level argument.
     */
    public DeviceInfo getPart() {
        long cPtr = projecti.HAPRNoCViewMgr_getPart(m_cPtr);
        return (cPtr != 0) ? new DeviceInfo(cPtr) : null;
    }

    public String getNocDeviceModelName(boolean isProjLevel)
    {
        return projecti.HAPRNoCViewMgr_getNocDeviceModelName(m_cPtr, isProjLevel);
    }

    public NocDevice getNocDevice(boolean isProjLevel)
    {
        long cPtr = projecti.HAPRNoCViewMgr_getNoCDevice(m_cPtr, isProjLevel);
	return (cPtr != 0) ? new NocDevice(cPtr) : null;
    }

    public NocModel getNoCModel(boolean isProjLevel)
    {
        long cPtr = projecti.HAPRNoCViewMgr_getNoCModel(m_cPtr, isProjLevel);
	return (cPtr != 0) ? new NocModel(cPtr) : null;
    }

    /**
     * Reads the native compiled-results entry and wraps it as a NocConfig.
     */
    public NocConfig getNoCConfig(boolean isProjLevel)
    {
        long cPtr = projecti.HAPRNoCViewMgr_getNocCompRes(m_cPtr, isProjLevel);
	return (cPtr != 0) ? new NocConfig(cPtr) : null;
    }

    public NocTrafficSpec getNocTrafficSpec(boolean isProjLevel)
    {
        long cPtr = projecti.HAPRNoCViewMgr_getTrafficSpec(m_cPtr, isProjLevel);
	return (cPtr != 0) ? new NocTrafficSpec(cPtr) : null;
    }

    public boolean isDesignValidated(boolean isProjLevel)
    {
        return projecti.HAPRNoCViewMgr_isDesignValidated(m_cPtr, isProjLevel);
    }

    /**
     * Delegates to the native needToInvokeNoc query and returns its answer unchanged.
     */
    public boolean userNeedsToInvokeNocCompiler(boolean isProjLevel)
    {
        return projecti.HAPRNoCViewMgr_needToInvokeNoc(m_cPtr, isProjLevel);
    }

    public boolean isNeedsBlockModel(boolean isProjLevel)
    {
        return projecti.HAPRNoCViewMgr_isNeedsBlockModel(m_cPtr, isProjLevel);
    }

    /**
     * Returns null when no block model exists at the chosen level, so callers may check
     * isNeedsBlockModel or test for null.
     */
    public DesignBlock getBlockModel(boolean isProjLevel)
    {
        long cPtr = projecti.HAPRNoCViewMgr_getBlockModel(m_cPtr, isProjLevel);
        return (cPtr != 0) ? new DesignBlock(cPtr) : null;
    }

}
