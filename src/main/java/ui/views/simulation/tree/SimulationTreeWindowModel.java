/*
 * Table model over one tree message: column names, column count and title are read from the
 * message. Rows are built from the nodes directly under the message's root node, each row adding
 * its own subtree. init(treeMsg) swaps the message, clears rows and rebuilds. Column and title
 * lookups dereference the message without a null check, while init() and getYOffset accept a null
 * message.
 */
package ui.views.simulation.tree;

import com.jidesoft.grid.ColumnDraggableSupport;

import java.util.ArrayList;
import java.util.List;

import ui.utils.jide.table.HTreeTableModel;
import ui.views.waveform.executive.protobuf.WVTree;
import ui.views.waveform.executive.protobuf.WVTree.WVTreeNode;

public class SimulationTreeWindowModel extends HTreeTableModel implements ColumnDraggableSupport
{
    private WVTree.WVTreeMessage m_treeMsg;
    private SimulationTreeWindowPanel  m_panel;

    public SimulationTreeWindowModel(ArrayList<SimulationTreeTableRow> list, SimulationTreeWindowPanel treeTablePanel, WVTree.WVTreeMessage treeMsg)
    {
        super(list);
        this.m_panel = treeTablePanel;
        this.m_treeMsg = treeMsg;
    }
    
    public void init()
    {
        if(m_treeMsg == null)
            return;
        
        // The root node itself gets no row; only its children become top-level rows.
        List<WVTreeNode> nodes = this.m_treeMsg.getNode().getNodesList();
        for(WVTreeNode node : nodes)
            this.addRow(new SimulationTreeTableRow(this, node));
    }    

    protected void init(WVTree.WVTreeMessage treeMsg)
    {
        m_treeMsg = treeMsg;
        // Clearing first stops rows from the previous message from staying next to the new ones.
        this.clear();
        this.init();
    }

    public int getYOffset()
    {
        return (m_treeMsg == null) ? 0 : m_treeMsg.getYOffset();
    }
    
    @Override
    public boolean isColumnDraggable(int columnIndex)
    {
        // Column 0 stays in place; any other column can be dragged.
        return columnIndex != 0;
    }

    @Override
    public int getColumnCount()
    {
        return this.m_treeMsg.getColumnNameCount();
    }

    @Override
    public String getColumnName(int col)
    {
        return this.m_treeMsg.getColumnName(col);
    }

    @Override
    public Class<?> getColumnClass(int col)
    {
        // Every column reports the wrapper class that getRowValueAt returns.
        return SimulationTreeTableRow._StringNonComparable.class;
    }

    @Override
    public boolean isCellEditable(int row, int col)
    {
        return false;
    }

    public String getTitle()
    {
        String title = "No Title";

        if (this.m_treeMsg.hasTitle())
            title = this.m_treeMsg.getTitle();

        return (title == null) ? "No Title" : title;
    }


    public SimulationTreeWindowPanel getPanel()
    {
        return m_panel;
    }
}
