/*
 * Represents one NoC component port as a pair of a component wrapper and a port-type wrapper, and
 * makes it selectable and displayable in the UI. The port's tag, fetched from the native layer for
 * that pair, is how getChannel picks the matching channel from the component's channels. Equality
 * compares the native pointers of both parts.
 */
package ui.data.noc;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.nocutils.nocutilsi;
import ui.utils.HSystem;
import ui.utils.html.HtmlUtils;

public class NocPort implements Selectable
{
    // ---------------------------------------------------------------------------------------------------
    // data members

    private NocComponent m_comp;
    private NocPortType m_portType;

    // ---------------------------------------------------------------------------------------------------
    // Constructors/Destructor

    public NocPort(NocComponent comp, NocPortType portType)
    {
        m_comp = comp;
        m_portType = portType;
    }

    // ---------------------------------------------------------------------------------------------------
    // public

    public NocComponent getComponent()
    {
        return m_comp;
    }

    @Override
    public String getName()
    {
        return m_portType.getName();
    }

    public String getFullName()
    {
        // The full name joins the component name and the port name with a slash, for example
        // "comp/port".
        return m_comp.getName() + "/" + getName();
    }

    public boolean isInPort()
    {
        return m_portType.isInput();
    }

    public int getPortTag()
    {
        try
        {
            // The native tag is narrowed to int. Any exception is caught, reported on standard
            // output and turned into tag 0.
            return (int) nocutilsi.NOCXgdUtils_getPortTag(m_comp.getCPtr(), m_portType.getCPtr());
        } catch (Exception e)
        {
            System.out.println(m_comp.getName() + "/" + getName() + ": tag missing");
            return 0;
        }
    } // end of getPortTag

    public NocChannel getChannel(NocModel model)
    {
        NocComponent comp = getComponent();
        int tag = getPortTag();
        // The message is started before the loop and grows by two lines per channel checked. It is
        // printed only when no channel matches and a debug license is present.
        String debugMsg = "DEBUG: Channel not found for port " + m_comp.getName() + "/" + getName() + " Tag=" + Integer.toHexString(tag)
                + "\n   Checking port tags from channels of component";
        for (NocChannel chan : comp.getChannels())
        {
            // A channel matches when the port tag at either its source or its sink equals this
            // port's tag. The first match in the component's channel order is returned.
            if (((NocPort) chan.getSource().getSecond()).getPortTag() == tag || ((NocPort) chan.getSink().getSecond()).getPortTag() == tag) { return chan; }
            debugMsg += "\n   Src Port tag : " + Integer.toHexString(((NocPort) chan.getSource().getSecond()).getPortTag());
            debugMsg += "\n   Sink Port tag : " + Integer.toHexString(((NocPort) chan.getSink().getSecond()).getPortTag());
        }
        // This print out is for Debug purpose ONLY
        if (HSystem.isDebugLicensed()) {
            HSystem.out(debugMsg);
        }
        return null;
    } // end of getChannel

    // ---------------------------------------------------------------------------------------------------
    // Selectable

    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    @Override
    public SelectableType getObjectType()
    {
        return RDISelectableType.NOC_PORT;
    }

    @Override
    public String getTypeName()
    {
        return this.getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html)
    {
        // The info text labels the object as a NoC port and is wrapped as HTML only when asked.
        String info = "NoC Port: " + getName();
        if (html)
        {
            info = HtmlUtils.createHtmlString(info);
        }
        return info;
    } // end of getInfo

    // ---------------------------------------------------------------------------------------------------
    // Object

    @Override
    public String toString()
    {
        return getName();
    }

    @Override
    public boolean equals(Object other)
    {
        boolean eq = false;
        if (other instanceof NocPort)
        {
            NocPort otherWrapper = (NocPort) other;
            // Both the port-type and the component native pointers must match, so one port type on
            // two different components gives two unequal ports.
            eq = (m_portType.getCPtr() == otherWrapper.m_portType.getCPtr() && m_comp.getCPtr() == otherWrapper.m_comp.getCPtr());
        }
        return eq;
    }

    @Override
    public int hashCode()
    {
        // The hash uses only the component, while equality also checks the port type. Different
        // ports of one component can therefore share a hash value.
        return m_comp.hashCode();
    }

} // end of class
