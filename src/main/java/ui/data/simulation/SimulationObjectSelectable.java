/*
 * Builds a selectable record of a waveform tree node for a simulation object. It holds the node's
 * ID, its value and data-type columns, and the line, full name and file name looked up from the
 * simulation executive by that ID, all read once at construction. Equality and hashing use the ID,
 * while the display name and sort order use the last segment of the full name. The fields are
 * protected so the scope subclass can overwrite them after this constructor has run.
 */
package ui.data.simulation;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.util.SimulationUtils;
import ui.views.waveform.executive.protobuf.WVTree;

/**
 * Selectable object used to wrap SimulationObjects in SelectionGroups
 */
public class SimulationObjectSelectable implements Selectable, Comparable<SimulationObjectSelectable>
{
    /**
     * Create SimulationObjectSelectable
     */
    public SimulationObjectSelectable(SimulationExecutive executive, WVTree.WVTreeNode node)
    {
        m_id = node.getNode().getID();
        // The hash is computed once from the ID, which matches equals, where IDs are compared.
        m_hashCode = Long.hashCode(m_id);
        // Empty strings are the defaults, so a node with too few columns yields an empty value and
        // data type.
        m_value = "";
        m_dataType = "";
        // Column 1 holds the value and column 2 the data type; each is read only when the node has
        // that column.
        if (node.getColumnValuesCount() > 1)
        {
            // Example: a node with exactly two column values gets its value from index 1 and keeps
            // an empty data type.
            m_value = node.getColumnValues(1);
            if (node.getColumnValuesCount() > 2)
            {
                m_dataType = node.getColumnValues(2);
            }
        }

        // Three executive lookups by the same ID. The scope subclass repeats these with scope
        // lookups, replacing these results there.
        m_lineNumber = executive.getObjectLineNumber(m_id);
        m_fullName = executive.getObjectFullName(m_id);
        m_fileName = executive.getObjectFileName(m_id);
        m_icon = SimulationUtils.getIcon(node.getIcon());
    }

    /**
     * @return the name of the data node.
     */
    @Override
    public String getName() {
        // Display only the last segment of the hierarchical path
        if (m_fullName.contains("/"))
        {
            // Example: a full name of top/dut/clk yields clk, and a full name ending in a slash
            // yields an empty string.
            return m_fullName.substring(m_fullName.lastIndexOf("/") + 1);
        }
        return m_fullName;
    }

    public String getFullName()
    {
    	return m_fullName;
    }

    public String getHierarchicalName() {
        return m_fullName;
    }

    public String getSelectableName(Object contextObj) {
        return this.getName();
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.SIMULATION_OBJECT;
    }

    @Override
    public String getTypeName() {
        return "Simulation Object";
    }

    @Override
    public String getInfo(boolean html) {
        return "Simulation Object: " + this.getName();
    }

    public String getDataType()
    {
        return m_dataType;
    }

    public String getValue()
    {
        return m_value;
    }

    /**
     * @return the unique ID of this object
     */
    public long getID(){
        return this.m_id;
    }

    public HIcon getIcon() {
        // Falls back to SIM_OBJECTS when SimulationUtils.getIcon returned null in the constructor.
        return (m_icon != null ? m_icon: HIcon.SIM_OBJECTS);
    }

    public String getFileName()
    {
    	return m_fileName;
    }

    public int getLineNumber()
    {
    	return m_lineNumber;
    }

    @Override
    public int hashCode() {
        return this.m_hashCode;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SimulationObjectSelectable)) return false;
        SimulationObjectSelectable that = (SimulationObjectSelectable) other;
        // Only the IDs are compared; the value, type and names are ignored.
        return this.m_id == that.getID();
    }

    @Override
    public String toString() {
        return getInfo(true);
    }

    @Override
    public int compareTo(SimulationObjectSelectable sb)
    {
        // Sorts by the short display name, not the full path, so objects with the same leaf name
        // in different scopes sort together.
        return Strings.getNaturalComparator().compare(this.getName(), sb.getName());
    }

    protected long m_id;
    protected int m_hashCode;
    protected String m_value;
    protected String m_dataType;

    protected int m_lineNumber;
    protected String m_fullName;
    protected String m_fileName;
    protected HIcon m_icon;
}
