/*
 * Extends HardwareHbm for CSS HBM stacks and holds two pointers. The superclass gets the pointer
 * upcast by the bridge, which its HWHBM calls use. This class's own m_cPtr field hides the
 * inherited one and keeps the original pointer for the LTDHWCSSHBM calls and for getCPtr.
 * downCastToCSSHBM turns a plain HardwareHbm into this type, and getMcs gathers the controllers of
 * this stack.
 */
package ui.data.labtools.hbm;

import java.util.ArrayList;
import java.util.List;

import ui.data.common.collection.IntVector;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.lthwdatai;

// ------------------------------------------------------------------------
// Class representing a CSS HBM stack; keeps its own native pointer
// alongside the upcast one held by HardwareHbm
// ------------------------------------------------------------------------
public class HardwareCssHbm extends HardwareHbm  {

    protected long m_cPtr;
    public HardwareCssHbm(long cPtr) {
        super (lthwdatai.LTDHWCSSHBM_SWIGUpcast(cPtr));
        m_cPtr = cPtr;
    }

    static public HardwareCssHbm downCastToCSSHBM(HardwareHbm hbmCore) {
        // An object that is already this type is returned as is. Otherwise the bridge converts its
        // pointer and a new wrapper is made.
        if (hbmCore instanceof HardwareCssHbm)
        {
            return (HardwareCssHbm)hbmCore;
        }

        return (new HardwareCssHbm (lthwdatai.HWHBM_SWIGHWCSSHBMFromHWHBM(hbmCore.getCPtr())));
    }

    @Override
    public long getCPtr ( ) {
        return m_cPtr;
    }

    public List<HardwareHbmMc> getMcs ()
    {
        List <HardwareHbmMc> mcs = new ArrayList<>();

        // Walks every HBM memory controller from HardwareManager on each call and keeps those
        // whose stack equals this object.
        HardwareHbmMcIter iter = HardwareManager.createHbmMcIter();
        while (iter.hasNext())
        {
            HardwareHbmMc hbmMc = iter.next();
            if (hbmMc != null && this.equals(hbmMc.getHbmStack())) {
                mcs.add(hbmMc);
            }
        }
        return mcs;
    }


    public String getOverTempStatus ()
    {
        return lthwdatai.LTDHWCSSHBM_getOverTempStatus (m_cPtr);
    }

    public List<Integer> getMCPowerModes ()
    {
        // The bridge's result pointer is wrapped, then converted with toList.
        IntVector vec = new IntVector(lthwdatai.LTDHWCSSHBM_getMCPowerModes (m_cPtr));
        return vec.toList();
    }

    public int getNumTotalMCs ()
    {
        return lthwdatai.LTDHWCSSHBM_getNumTotalMCs (m_cPtr);
    }
}
