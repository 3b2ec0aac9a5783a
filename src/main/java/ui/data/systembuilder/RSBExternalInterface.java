/*
 * Represents a top-level interface of a design. It keeps its own native pointer while giving the
 * base class an upcast pointer, and it exposes name, parent, clock port, associated block
 * interface and a Tcl value. It reports itself as RSB_EXTERNAL_INTERFACE and uses
 * get_bd_intf_ports as its Tcl command.
 */
package ui.data.systembuilder;

import ui.data.PASelectableType;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.rsbi;

public class RSBExternalInterface extends RSBBaseInterface implements TclObject
{
    /**
     * Kept next to the base class's pointer; getCPtr returns it, so the rsbi calls in this class
     * receive the external-interface pointer, not the upcast one.
     */
    long m_cPtr;

    public RSBExternalInterface(long cPtr)
    {
        // The base is built from the upcast pointer, so inherited methods work on the base-type
        // object.
        super(rsbi.RSBExtInterface_SWIGUpcast(cPtr));
        m_cPtr = cPtr;
    }

    @Override
    public long getCPtr()
    {
        return m_cPtr;
    }

    public RSBDesign getParent()
    {
        return new RSBDesign(rsbi.RSBExtInterface_getParent(m_cPtr));
    }

    @Override
    public TclAny getTclAny()
    {
        // A fresh TclAny is filled by the native call through its pointer and then returned.
        TclAny any = new TclAny();
        rsbi.getTclAnyForExtBif(getCPtr(), any.getCPtr());
        return any;
    }

    public RSBExternalPort getAssociatedClkPort()
    {
        long cPtr = rsbi.getAssociatedClkPortForExtBif(m_cPtr);
        if (cPtr != 0)
            return new RSBExternalPort(cPtr);
        return null;
    }

    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    //------------------------------------------------------------------
    //------------------- RSBExternalInterface -------------------------
    //------------------------------------------------------------------

    @Override
    public String getFullName()
    {
        return rsbi.RSBExtInterface_getFullName(m_cPtr);
    }

    public RSBBlockInterface getAssocBlockInterface()
    {
        // A 0 pointer means there is no associated block interface and gives null.
        long cPtr = rsbi.RSBExtInterface_getAssociatedBlkBif(m_cPtr);
        if (cPtr != 0)
            return new RSBBlockInterface(cPtr);
        return null;
    }

    @Override
    public SelectableType getObjectType()
    {
        return PASelectableType.RSB_EXTERNAL_INTERFACE;
    }

    @Override
    public String getTypeName()
    {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html)
    {
        return "";
    }

    @Override
    public String getTclCommand()
    {
        return "get_bd_intf_ports";
    }

    @Override
    public String getName()
    {
        return rsbi.RSBExtInterface_getName(m_cPtr);
    }

}
