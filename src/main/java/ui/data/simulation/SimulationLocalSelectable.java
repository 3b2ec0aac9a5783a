/*
 * Wraps one backend object node for a simulation local as a selectable item. The name and ID are
 * read from the wrapped node on each call. Equality is by that ID, and sorting is by name. The
 * one-argument constructor fills the line, full name and file name with fixed text and the
 * debug-view icon, while the five-argument constructor takes them from the caller. Of these stored
 * details, only the icon has a getter.
 */
package ui.data.simulation;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.simulation.executive.protobuf.RSDHierarchy;
import ui.icon.HIcon;
import ui.utils.Strings;

/**
 * Selectable object used to wrap simulation local objects in SelectionGroups
 */
public class SimulationLocalSelectable implements Selectable, Comparable<SimulationLocalSelectable>
{
    /**
     * Create SimulationLocalSelectable
     */
    public SimulationLocalSelectable(RSDHierarchy.RSDObjectNode localNode)
    {

        m_localNode = localNode;

        m_lineNumber = 0;
        m_fullName = "Full name";
        m_fileName = "File name";

        m_icon = HIcon.DEBUG_VIEW;
    }

    public SimulationLocalSelectable(RSDHierarchy.RSDObjectNode localNode, int lineNumber, String fullName,
                                      String fileName, HIcon icon)
    {

        // The caller's values are kept as given. Unlike the frame and stack wrappers, getIcon here
        // returns the icon without a null fallback.
        m_localNode = localNode;
        m_lineNumber = lineNumber;
        m_fullName = fullName;
        m_fileName = fileName;
        m_icon = icon;
    }

    /**
     * @return the unique ID of this object
     */
    public long getID(){
        // The ID is read through the wrapped node on every call rather than stored, so a null node
        // throws NullPointerException here and in equals.
        return this.m_localNode.getNode().getID();
    }

    @Override
    public int hashCode() {
        return this.m_hashCode;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SimulationLocalSelectable)) return false;
        SimulationLocalSelectable that = (SimulationLocalSelectable) other;
        // Two wrappers are equal when their nodes carry the same ID, even if their names or stored
        // file details differ.
        return this.getID() == that.getID();
    }

    @Override
    public String toString() {
        return getInfo(true);
    }

    @Override
    public int compareTo(SimulationLocalSelectable o) {
        // Orders by name, while equality goes by ID, so ordering and equality use different keys
        // for this type.
        return Strings.getNaturalComparator().compare(this.getName(), o.getName());
    }

    public String getSelectableName(Object contextObj) {
        return this.getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.SIMULATION_LOCAL;
    }

    @Override
    public String getTypeName() {
        return "Simulation Local";
    }

    @Override
    public String getInfo(boolean requestHTMLStyle) {
        return "Simulation Local Object: " + this.getName();
    }

    /**
     * @return the name of the data node.
     */
    @Override
    public String getName() {
        // Read from the node each time, so it follows whatever name the wrapped node holds.
        return this.m_localNode.getNode().getName();
    }

    public HIcon getIcon() {
        return this.m_icon;
    }

    private long m_id;
    private int m_hashCode;
    private String m_value;
    private String m_dataType;

    private int m_lineNumber;
    private String m_fullName;
    private String m_fileName;
    private HIcon m_icon;

    /**
     * The (canonical) representation of this object type from the backend.
     */
    RSDHierarchy.RSDObjectNode m_localNode;
}
