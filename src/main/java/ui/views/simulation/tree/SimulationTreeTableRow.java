/*
 * Turns one protobuf tree node into a tree-table row and, from the constructor, adds a row for
 * each nested node, so building a row puts its whole subtree into the model. The shared model in
 * m_model is cast to SimulationTreeWindowModel to reach the panel and its executive. Cell text
 * comes from the node's column values, wrapped so that sorting keeps the tree order. Selection
 * yields a scope or object selectable bound to the executive, or null once the executive is dead.
 */
package ui.views.simulation.tree;

import com.jidesoft.grid.TreeTableModel;

import java.util.List;

import ui.data.Selectable;
import ui.data.simulation.SimulationObjectSelectable;
import ui.data.simulation.SimulationScopeSelectable;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTableRow;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.scope.SimulationScopesModel;
import ui.views.waveform.executive.protobuf.WVTree.WVTreeNode;

public class SimulationTreeTableRow extends HTreeTableRow
{
    public WVTreeNode m_node;

    public SimulationTreeTableRow(SimulationTreeWindowModel treeWindowModel, WVTreeNode objectNode)
    {
        super(treeWindowModel);
        this.m_node = objectNode;
        // Expansion state is taken from the node before any children are added.
        this.setExpanded(this.m_node.getIsExpanded());

        this._init();
    }

    private void _init()
    {
        List<WVTreeNode> nodes = this.m_node.getNodesList();
        for (WVTreeNode node : nodes)
        {
            // Each child's constructor runs its own _init, so the subtree is added depth-first,
            // each row under its parent.
            this.m_model.addRow(this, new SimulationTreeTableRow((SimulationTreeWindowModel) this.m_model, node));
        }

        // an expandable node without loaded children gets a placeholder so it can still be expanded
        if (nodes.size() == 0 && this.m_node.getIsExpandable())
        {
            this.m_model.addRow(this, new DummyTableRow());
        }
    }

    protected SimulationTreeWindowPanel getPanel() {
        return ((SimulationTreeWindowModel)this.m_model).getPanel();
    }
    protected SimulationExecutive getExecutive() {
        return this.getPanel().getExecutive();
    }
    
    /**
     * Returns 0 when the message does not carry the flag.
     */
    public int getActiveFlag()
    {
        if (this.m_node.hasActiveflag())
        {
            return this.m_node.getActiveflag();
        }

        return 0;
    }

    @Override
    public String getName(boolean showCount)
    {
        // Falls back to toString, which gives column 0's text or the node's class name.
        if (this.m_node != null && this.m_node.getNode() != null && this.m_node.getNode().hasID())
        {
            return Strings.toString(this.m_node.getNode().getID());
        }

        return this.toString();
    }

    @Override
    public Object getRowValueAt(int col)
    {
        // When the node has no column values, every column is null; otherwise col indexes the
        // node's value list directly.
        return (this.m_node.getColumnValuesCount() == 0) ? null : new _StringNonComparable(this.m_node.getColumnValues(col));
    }
    
    @Override
    public Selectable getSelectable()
    {
        SimulationExecutive executive = this.getExecutive();
        
        // A dead executive gives no selectable, so selecting the row has no target.
        if(executive.m_isDead)
            return null;
        
        TreeTableModel model = this.getTreeTableModel();

        // The model type decides the kind, so the same row class serves both the scope view and
        // the object view.
        return (model instanceof SimulationScopesModel) 
            ? new SimulationScopeSelectable(executive, this.m_node)
            : new SimulationObjectSelectable(executive, this.m_node);
    }

    @Override
    public String toString()
    {
        // With no column values, the class name of the node message is used as the label.
        return (this.m_node.getColumnValuesCount() == 0) ? this.m_node.getNode().getClass().getName() : this.m_node.getColumnValues(0);
    }

    // cell value whose comparisons are all equal, so sorting keeps the tree order
    public class _StringNonComparable implements Comparable<_StringNonComparable>
    {
        private String m_val;
        private _StringNonComparable(String val)
        {
            this.m_val = val;
        }

        @Override
        public int compareTo(_StringNonComparable o)
        {
            return 0;
        }

        @Override
        public String toString()
        {
            return this.m_val;
        }
    }

    /**
     * Blank row whose name and cells are empty strings, used only as the placeholder child.
     */
    public class DummyTableRow extends HTreeTableRow
    {
        @Override
        public String getName(boolean showCount)
        {
            return "";

        }

        @Override
        public Object getRowValueAt(int col)
        {
            return "";

        }
    }
}
