/*
 * Specialises the object wrapper for a scope node. It runs the object constructor, then overwrites
 * the ID, line, full name, file name and icon with the executive's scope lookups. It reads the
 * inherited column fields in a new way, exposing the value column as the design unit and the
 * data-type column as the block type.
 */
package ui.data.simulation;

import ui.data.RDISelectableType;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.util.SimulationUtils;
import ui.views.waveform.executive.protobuf.WVTree;

public class SimulationScopeSelectable extends SimulationObjectSelectable {

    /**
     * Create SimulationScopeSelectable
     */
    public SimulationScopeSelectable(SimulationExecutive executive, WVTree.WVTreeNode node)
    {
    	// The parent constructor has already read the columns and done the object lookups. The
    	// lines below replace only the lookups and the icon, and the column values stay as the
    	// parent set them.
    	super(executive, node);
        m_id = node.getNode().getID();
        m_lineNumber = executive.getScopeLineNumber(m_id);
        m_fullName = executive.getScopeFullName(m_id);
        m_fileName = executive.getScopeFileName(m_id);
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
            return m_fullName.substring(m_fullName.lastIndexOf("/") + 1);
        }
        return m_fullName;
    }

    @Override
    public String getFullName()
    {
    	return m_fullName;
    }

    @Override
    public String getHierarchicalName() {
        return getFullName();
    }

    @Override
    public String getSelectableName(Object contextObj) {
        return this.getName();
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.SIMULATION_SCOPE;
    }

    @Override
    public String getTypeName() {
        return "Simulation Scope";
    }

    @Override
    public String getInfo(boolean html) {
        return getTypeName() + ": " + this.getName();
    }

    public String getBlockType()
    {
        // Column 2 of the tree node; empty when the node has fewer than three columns.
        return m_dataType;
    }

    public String getDesignUnit()
    {
        // Column 1 of the tree node; empty when the node has fewer than two columns.
        return m_value;
    }
}
