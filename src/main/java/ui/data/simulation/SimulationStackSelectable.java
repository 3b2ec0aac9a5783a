/*
 * Wraps a backend scope node from the call stack as a selectable item, with a line number, full
 * name, file name and icon supplied by the caller. The name, ID, block type and design unit are
 * read from the node on each call, while the file details are fixed at construction. Equality and
 * hashing use the node ID, and sorting uses the node name.
 */
package ui.data.simulation;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.simulation.executive.protobuf.RSDHierarchy;
import ui.icon.HIcon;
import ui.utils.Strings;

public class SimulationStackSelectable implements Selectable, Comparable<SimulationStackSelectable>
{
    /**
     * Create SimulationStackSelectable
     */
    public SimulationStackSelectable(RSDHierarchy.RSDScopeNode scopeNode, int lineNumber, String fullName,
                                     String fileName, HIcon icon)
    {
        // There are no null checks. A null scope node makes every getter that reads the node throw
        // NullPointerException, along with equals, hashCode, compareTo and toString.
        m_scopeNode = scopeNode;
        m_lineNumber = lineNumber;
        m_fullName = fullName;
        m_fileName = fileName;
        m_icon = icon;
    }

    @Override
    public String getName() {
    	// Reads the name from the node's inner node, the same source getID uses.
    	return m_scopeNode.getNode().getName();
    }

    public String getFullName()
    {
    	return m_fullName;
    }

    public String getHierarchicalName() {
        return getFullName();
    }

    public String getSelectableName(Object contextObj) {
        return this.getName();
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.SIMULATION_CALL_STACK;
    }

    @Override
    public String getTypeName() {
        return "Simulation Call Stack";
    }

    @Override
    public String getInfo(boolean html) {
        return getTypeName() + ": " + this.getName();
    }

    public RSDHierarchy.RSDScopeNode getScopeNode(){
        return m_scopeNode;
    }

    public long getID()
    {
        return m_scopeNode.getNode().getID();
    }

    public String getBlockType()
    {
        // Unlike the scope wrapper, the block type and design unit come straight from the stack
        // node, not from tree columns.
        return m_scopeNode.getBlockType();
    }

    public String getDesignUnit()
    {
        return m_scopeNode.getDesignUnit();
    }

    public String getFileName()
    {
    	return m_fileName;
    }

    public int getLineNumber()
    {
    	return m_lineNumber;
    }

    public HIcon getIcon()
    {
    	// A null icon falls back to SIM_SCOPE.
    	return (m_icon != null ? m_icon: HIcon.SIM_SCOPE);
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof SimulationStackSelectable))
        {
        	return false;
        }
        SimulationStackSelectable that = (SimulationStackSelectable) other;
        // Equality is by node ID, and the hash below uses the same ID, so equal wrappers hash alike.
        return that.getID() == this.getID();
    }

    @Override
    public int hashCode()
    {
        // Long.hashCode folds the 64-bit ID into an int, so distinct IDs can share a hash but
        // equal IDs always do.
        return Long.hashCode(getID());
    }

    @Override
    public String toString()
    {
        return getInfo(true);
    }

    @Override
    public int compareTo(SimulationStackSelectable sb)
    {
        // Orders by name, while equality uses the ID.
        return Strings.getNaturalComparator().compare(this.getName(), sb.getName());
    }

    private RSDHierarchy.RSDScopeNode m_scopeNode;
    private int m_lineNumber;
    private String m_fullName;
    private String m_fileName;
    private HIcon m_icon;
}
