/*
 * Wraps a VIO core handle as a selectable object that Tcl can use, and each getter passes the
 * stored m_cPtr to a static lthwdatai call. getName, getSelectableName and toString all give the
 * VIO name, so every view shows the same label. getProbes and getTclAny create an empty container
 * and let the lthwdatai call fill it through its handle.
 */
package ui.data.labtools.vio;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.chipscope.DebugProbeManager;
import ui.data.chipscope.DebugProbeVector;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.lthwdatai;

public class HardwareVio extends ThinWrapper
    implements Selectable, TclObject
{

    public HardwareVio(long cPtr)
    {
        super(cPtr);
    }

    public String getVioName()
    {
        return lthwdatai.HWVIO_getName(m_cPtr);
    }

    public long getRefreshRateMillSec()
    {
        return lthwdatai.HWVIO_getRefreshRateMillSec(m_cPtr);
    }

    public String getVioCoreName()
    {
        return lthwdatai.HWVIO_getCoreName(m_cPtr);
    }

    public String getCoreID()
    {
        return lthwdatai.HWVIO_getCoreID(m_cPtr);
    }

    public String getStatus()
    {
        return lthwdatai.HWVIO_getStatus(m_cPtr);
    }

    public HardwareDevice getDevice()
    {
        long cPtr = lthwdatai.HWVIO_getDevice(m_cPtr);
        // A zero handle means the VIO has no device, so the result is null rather than a wrapper
        // around a zero handle.
        return (cPtr != 0) ? new HardwareDevice(cPtr) : null;
    }

    @Override
    public String getName()
    {
        return getVioName();
    }

    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    @Override
    public SelectableType getObjectType()
    {
        return RDISelectableType.HW_VIO;
    }

    @Override
    public String getTypeName()
    {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean multiline)
    {
        // The multiline flag is ignored, and both forms return the same type name.
        return getTypeName();
    }

    public DebugProbeVector getProbes(DebugProbeManager debugProbeMgr)
    {
        DebugProbeVector probes = new DebugProbeVector();
        // Probes are looked up by device name and VIO name rather than by handle, and are written
        // into probes through its handle.
        lthwdatai.getProbesForVIO(debugProbeMgr.getCPtr(), getDevice().getName(), getName(), probes.getCPtr());
        return probes;
    }

    public String getCellName()
    {
        return lthwdatai.HWVIO_getCellName(m_cPtr);
    }

    @Override
    public String toString()
    {
        return getName();
    }
    
    @Override
    public TclAny getTclAny() 
    {
        TclAny any = new TclAny();
        lthwdatai.getTclAnyForHWVIO(getCPtr(), any.getCPtr());
        return any;
    }
}
