/*
 * Wraps one simulation stack-frame node as a selectable item, together with a line number, full
 * name, file name and icon that the caller supplies. The display name, equality, hash and sort
 * order all come from the node's name. The full and hierarchical names come from the caller's full
 * name, so two frames that share a node name but sit in different files count as equal.
 */
package ui.data.simulation;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.simulation.executive.protobuf.RSDHierarchy;
import ui.icon.HIcon;
import ui.utils.Strings;

public class SimulationFrameSelectable implements Selectable, Comparable<SimulationFrameSelectable> {

    /**
     * Arguments are stored as given, with no checks. A null node makes getName, equals, hashCode,
     * compareTo and toString throw NullPointerException. A null icon is accepted and replaced when
     * getIcon is called.
     */
    public SimulationFrameSelectable(RSDHierarchy.RSDStackFrameNode stackFrameNode, int lineNumber, String fullName,
                                      String fileName, HIcon icon) {
        m_stackFrameNode = stackFrameNode;
        m_lineNumber = lineNumber;
        m_fullName = fullName;
        m_fileName = fileName;
        m_icon = icon;
    }

    @Override
    public String getName() {
        return m_stackFrameNode.getName();
    }

    public String getFullName()
    {
    	return m_fullName;
    }

    /**
     * Returns the caller-supplied full name, not anything read from the node, so it can differ
     * from getName.
     */
    public String getHierarchicalName() {
        return getFullName();
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.SIMULATION_STACK_FRAME;
    }

    @Override
    public String getTypeName() {
        return "Simulation Stack Frame";
    }

    @Override
    public String getInfo(boolean html) {
        return getTypeName() + ": " + getName();
    }

    public RSDHierarchy.RSDStackFrameNode getStackFrameNode() {
        return m_stackFrameNode;
    }

    public String getFileName() {
        return m_fileName;
    }

    public int getLineNumber() {
        return m_lineNumber;
    }

    public HIcon getIcon()
    {
    	// A null icon falls back to SIM_SCOPE, so callers never get null here.
    	return (m_icon != null ? m_icon: HIcon.SIM_SCOPE);
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof SimulationFrameSelectable))
        {
        	return false;
        }
        SimulationFrameSelectable that = (SimulationFrameSelectable) other;
        // Only the node names are compared; the line number, file and full name play no part in
        // equality.
        return that.getStackFrameNode().getName().equals(this.getStackFrameNode().getName());
    }

    @Override
    public int hashCode()
    {
        // Hashing uses only the node name, in step with equality, so frames that compare equal
        // hash alike.
        return m_stackFrameNode.getName().hashCode();
    }

    @Override
    public String toString()
    {
        return getInfo(true);
    }

    @Override
    public int compareTo(SimulationFrameSelectable sb)
    {
        // Orders by the node name through the comparator from Strings, the same key that equals
        // and hashCode use.
        return Strings.getNaturalComparator().compare(this.getName(), sb.getName());
    }

    private RSDHierarchy.RSDStackFrameNode m_stackFrameNode;
    private int frameIndex;
    private String m_fullName;
    private String m_fileName;
    private int m_lineNumber;
    private HIcon m_icon;
}
