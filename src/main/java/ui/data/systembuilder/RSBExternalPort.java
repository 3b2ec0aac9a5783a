/*
 * Represents a top-level port of a design and keeps its own native pointer next to the upcast one
 * given to RSBBasePort. Beyond the native getters, it works out an inferred port type from the
 * parent design or the associated block port. It also resolves the ASSOCIATED_BUSIF and
 * ASSOCIATED_RESET parameters, by name, into external interfaces and ports of a given system.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.rsbi;

public class RSBExternalPort extends RSBBasePort implements Selectable, TclObject
{
    private long m_cPtr;

    public RSBExternalPort(long cPtr)
    {
        // The base receives the upcast pointer, while m_cPtr keeps the external-port pointer that
        // the rsbi calls below use.
        super(rsbi.RSBExtPort_SWIGUpcast(cPtr));
        m_cPtr = cPtr;
    }

    //------------------------------------------------------------------
    public long getCPtr()
    {
        return m_cPtr;
    }

    public RSBDesign getParent()
    {
        return new RSBDesign(rsbi.RSBExtPort_getParent(m_cPtr));
    }

    public String getDriverDefaultValue()
    {
        return rsbi.RSBExtPort_getDriverDefaultValue(m_cPtr);
    }

    public TclAny getTclAny()
    {
        TclAny any = new TclAny();
        rsbi.getTclAnyForExtPort(getCPtr(), any.getCPtr());
        return any;
    }

    public RSBBlockPort getAssociatedBlockPort()
    {
        long cPtr = rsbi.RSBExtPort_getAssociatedBlkPort(m_cPtr);
        if (cPtr != 0)
            return new RSBBlockPort(cPtr);
        return null;
    }

    public RSBBasePort.PortType getInferredPortType()
    {
        // The block port is looked up before the root test, even when the root branch returns. A
        // port on the root design reports its own type; otherwise the associated block port's
        // inferred type is used, and UNDEF is returned when there is neither.
        RSBBlockPort blkPort = getAssociatedBlockPort();
        if (getParent().isRoot())
            return getPortType();
        else if (blkPort != null)
            return blkPort.getInferredPortType();
        // fall back
        return RSBBasePort.PortType.UNDEF;
    }

    // Identify BUs associated with this pin
    public ArrayList<RSBExternalInterface> getAssocBusInterfaces(RSBSystem sys)
    {
        Object val = getParameterValue("ASSOCIATED_BUSIF");
        ArrayList<RSBExternalInterface> arr = new ArrayList<>();
        // Identify the BIs. They are colon-separated list of names
        if (val != null && val.toString().length() != 0)
        {
            // TODO assuming separated by ":"
            String[] items = val.toString().trim().split(":+");
            // Splitting on one or more colons merges repeated separators, and Java drops trailing
            // empty strings; for example "a::b:" gives a and b, which are looked up as "/a" and
            // "/b".
            for (String item : items)
            {
                RSBExternalInterface intf = sys.getExternalInterface( "/" + item);
                // Names with no match in sys are skipped, and contains skips an interface equal to
                // one already in the list.
                if (intf != null && !arr.contains(intf))
                    arr.add(intf);
            }
        }
        return arr;
    }

    public ArrayList<RSBExternalPort> getAssocResetPorts(RSBSystem sys)
    {
        Object val = getParameterValue("ASSOCIATED_RESET");
        ArrayList<RSBExternalPort> arr = new ArrayList<>();

        // Identify the reset ports. They are colon-separated list of names
        if (val != null && val.toString().length() != 0)
        {
            // TODO assuming separated by ":"
            String[] items = val.toString().trim().split(":+");
            for (String item : items)
            {
                RSBExternalPort port = sys.getExternalPort( "/" + item);
                if (port != null && !arr.contains(port))
                    arr.add(port);
            }
        }
        return arr;
    }

    public RSBExternalPort getAssociatedClkPort()
    {
        // Uses the native clock-for-reset query on this port's pointer; a 0 result gives null.
        long cPtr = rsbi.getClkPortForResetPort(m_cPtr);
        if (cPtr != 0)
            return new RSBExternalPort(cPtr);
        return null;
    }

    @Override
    public String getFullName()
    {
        return rsbi.RSBExtPort_getFullName(m_cPtr);
    }

    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    @Override
    public SelectableType getObjectType()
    {
        return PASelectableType.RSB_EXTERNAL_PORT;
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
        return "get_bd_ports";
    }

    @Override
    public String getName()
    {
        return rsbi.RSBExtPort_getName(m_cPtr);
    }

}
