/*
 * Wraps a native logical traffic instance and reports its name, whether it is a master, and its
 * component type. It can also appear in the UI as a selectable object labelled as a NoC cell.
 * NocHipConstrMgr maps these instances to and from netlist instances.
 */
package ui.data.noc;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.nocutils.nocutilsi;
import ui.utils.html.HtmlUtils;

public class NocTrafficInst extends ThinWrapper implements Selectable
{
     // ---------------------------------------------------------------------------------------------------
    // constructors/destructors

    public NocTrafficInst(long cPtr)
    {
        super(cPtr);
    }

    // ---------------------------------------------------------------------------------------------------
    // public

    @Override
    public String getName()
    {
        return nocutilsi.TrafficLInst_getName(m_cPtr);
    } // end of getName

    public boolean isMaster()
    {
        return nocutilsi.TrafficLInst_isMaster(m_cPtr);
    }

    public NocComponentTypeDef getType()
    {
        // The native component type id is mapped through NocComponentTypeDef.getType.
        return NocComponentTypeDef.getType(nocutilsi.TrafficLInst_getCompType(m_cPtr));
    }

    // ---------------------------------------------------------------------------------------------------
    // Selectable

    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    @Override
    public SelectableType getObjectType()
    {
        return RDISelectableType.NOC_TRAFFIC_INST;
    }

    @Override
    public String getTypeName()
    {
        return this.getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html)
    {
        // The info text labels the instance as a NoC cell and is wrapped as HTML only when asked.
        String info = "NoC Cell: " + getName();
        if (html)
        {
            info = HtmlUtils.createHtmlString(info);
        }
        return info;
    } // end of getInfo

    @Override
    public String toString()
    {
        return getName();
    }

} // end of class
