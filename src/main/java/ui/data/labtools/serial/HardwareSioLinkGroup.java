package ui.data.labtools.serial;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.labtools.ltsiodatai;

/**
 *
 * Hardware SioLink Group
 * A group of active Sio Links
 */
public class HardwareSioLinkGroup extends HardwareSioObject implements Selectable, TclObject
{
    /**
     * Attribute "DESCRIPTION"
     */
    public static String DESCRIPTION = "DESCRIPTION";

    public static final String FOUND_LINKS = "Found Links";

    /** @brief data */
    private long m_cPtr;

    /**
     * Construct
     *
     * @param cPtr
     */
    public HardwareSioLinkGroup(long cPtr)
    {
        // The base class gets the upcast pointer; m_cPtr keeps the group pointer for
        // HWSioLinkGroup_ calls.
        super(ltsiodatai.HWSioLinkGroup_SWIGUpcast(cPtr));
        m_cPtr = cPtr;
    }

    /**
     * Get name
     *
     * @return String
     */
    public String getName()
    {
        // Name and description are the same DESCRIPTION parameter.
        return ltsiodatai.HWSioLinkGroup_getParam(m_cPtr, DESCRIPTION);
    }

    /**
     * Get description
     *
     * @return String
     */
    public String getDescription()
    {
        return ltsiodatai.HWSioLinkGroup_getParam(m_cPtr, DESCRIPTION);
    }

    /**
     * Get handle
     *
     * @return String
     */
    public String getHandle()
    {
        return ltsiodatai.HWSioLinkGroup_getHandle(m_cPtr);
    }

    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    /**
     * Get selectable type
     *
     * @see ui.data.Selectable#getObjectType
     * @return SelectableType
     */
    public SelectableType getObjectType()
    {
        return RDISelectableType.HW_SIO_LINK_GROUP;
    }

    /**
     * Return type name of this object
     *
     * @return String
     */
    public String getTypeName()
    {
        return getObjectType().getName();
    }

    /**
     * Get extended info for this object
     *
     * @param html,
     *            true to return message for popup info
     *
     * @return String
     */
    public String getInfo(boolean html)
    {
        return getTypeName();
    }

    /**
     * String representation of the object
     *
     * @return String
     */
    public String toString()
    {
        return getName();
    }

    /**
     * Returns a reference to the underlying TCL object
     *
     * @return TclAny
     */
    public TclAny getTclAny()
    {
        TclAny retval = new TclAny();
        // The native call fills the new TclAny using the upcast base pointer.
        ltsiodatai.getTclAnyForHWLinkGroup(getCPtr(), retval.getCPtr());
        return retval;
    }

    /**
     * @brief checks if the requested parameter exists
     * @return true if the parameter exists
     */
    public boolean paramExists(String param)
    {
        return ltsiodatai.HWSioLinkGroup_paramExists(m_cPtr, param);
    }

    /**
     * Creates an iterator of links that live under this link group
     *
     * @return the link iterator
     */
    public HardwareSioLinkIter createHardwareSioLinkIter()
    {
        // The iterator is created with no owner wrapper, unlike iterators made by
        // HardwareSioLinkVector.
        return new HardwareSioLinkIter(ltsiodatai.HWSioLinkGroup_createLinkIter(m_cPtr), null);
    }

    /**
     * Get the first link that belongs to this group
     *
     * @return HardwareSioLink
     */
    public HardwareSioLink getFirstLink()
    {
        // Returns null for a group with no links; a new iterator is made on every call.
        HardwareSioLinkIter ilink = createHardwareSioLinkIter();

        if (ilink.hasNext())
             return ilink.next();
        else
            return null;
    }
}
