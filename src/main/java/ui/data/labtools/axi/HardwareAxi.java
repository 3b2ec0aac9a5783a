/*
 * Wraps one AXI core found on hardware as a selectable, Tcl-convertible object. Each query passes
 * the held pointer to a matching lthwdatai bridge call, and no other state is kept. getName,
 * getSelectableName and toString all return the AXI name, while getInfo and getTypeName both
 * report the name of the HW_AXI selectable type.
 */
package ui.data.labtools.axi;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.labtools.lthwdatai;

/**
 * Class for HardwareAxi and it's derived classes
 */
public class HardwareAxi extends ThinWrapper implements Selectable, TclObject
{
    public HardwareAxi (long cPtr)
    {
        super (cPtr);
    }

    public String getAXIName ( )
    {
        return lthwdatai.HWAXI_getName (m_cPtr);
    }

    public String getAXICoreName ( )
    {
        return lthwdatai.HWAXI_getCoreName (m_cPtr);
    }

    public String getCellName ( )
    {
        String cellname =lthwdatai.HWAXI_getCellName (m_cPtr);
        // When the bridge reports "N/A" the generic label "AXI" is returned instead, and any other
        // cell name, such as "axi_bram_0", is passed through unchanged.
        if (cellname.compareTo("N/A") == 0)
        {
            return "AXI";
        }
        return cellname;
    }

    public String getCoreID ( )
    {
        return lthwdatai.HWAXI_getCoreID (m_cPtr);
    }
    @Override
    public String getName ()
    {
        return getAXIName ();
    }

    public String getProtocol ()
    {
        return lthwdatai.HWAXI_getProtocol (m_cPtr);
    }

    public String getSelectableName (Object contextObj)
    {
        return getName ();
    }

    @Override
    public SelectableType getObjectType ()
    {
        return RDISelectableType.HW_AXI;
    }
    @Override
    public String getTypeName ()
    {
        return getObjectType ().getName ();
    }

    @Override
    public String getInfo (boolean html)
    {
        return getTypeName ();
    }

    @Override
    public String toString()
    {
        return getName ();
    }

    @Override
    public TclAny getTclAny()
    {
        TclAny any = new TclAny();
        // Creates an empty TclAny and has the bridge fill it from this core, passing getCPtr
        // rather than reading m_cPtr directly.
        lthwdatai.getTclAnyForHWAXI(getCPtr(), any.getCPtr());
        return any;
    }
}
