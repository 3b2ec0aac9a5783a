// Stand-in for the outside graph library: puts nodes into the cells of a partition grid (from
// the layout data; without one into a square grid in order).
package com.yworks.yfiles.layout.tabular;

import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.layout.LayoutData;
import com.yworks.yfiles.layout.MultiStageLayout;
import com.yworks.yfiles.layout.PartitionGridData;
import com.yworks.yfiles.layout.RecursiveGroupLayoutData;

import java.util.List;

/** Stand-in TabularLayout. */
public class TabularLayout extends MultiStageLayout {
    private LayoutPolicy m_policy = LayoutPolicy.AUTO_SIZE;

    /**
     * Never read, so FIXED_SIZE behaves like AUTO_SIZE here.
     */
    public void setLayoutPolicy(LayoutPolicy policy) {
        m_policy = policy;
    }

    @Override
    protected void arrange(IGraph graph, INode parent, List<INode> nodes, LayoutData data) {
        RecursiveGroupLayoutData rd = LayoutData.find(data, RecursiveGroupLayoutData.class);
        PartitionGridData pd = rd != null && parent != null ? rd.getGroupNodePartitionGrid(parent) : null;
        if (pd == null)
            pd = LayoutData.find(data, PartitionGridData.class);
        arrangeInGrid(graph, nodes, pd);
    }
}
