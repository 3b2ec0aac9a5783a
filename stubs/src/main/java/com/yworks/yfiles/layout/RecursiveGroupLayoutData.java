// Stand-in for the outside graph library: per-group layouts and grids for RecursiveGroupLayout.
package com.yworks.yfiles.layout;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.INode;

import java.util.function.Function;

/** Stand-in RecursiveGroupLayoutData. */
public class RecursiveGroupLayoutData extends LayoutData {
    private Function<INode, ILayoutAlgorithm> m_layouts;
    private Function<INode, PartitionGridData> m_grids;
    private final ItemMapping<IEdge, PortConstraint> m_source = new ItemMapping<>();
    private final ItemMapping<IEdge, PortConstraint> m_target = new ItemMapping<>();

    public void setGroupNodeLayouts(Function<INode, ILayoutAlgorithm> layouts) {
        m_layouts = layouts;
    }

    public void setGroupNodePartitionGrids(Function<INode, PartitionGridData> grids) {
        m_grids = grids;
    }

    public ILayoutAlgorithm getGroupNodeLayout(INode group) {
        return m_layouts != null ? m_layouts.apply(group) : null;
    }

    public PartitionGridData getGroupNodePartitionGrid(INode group) {
        return m_grids != null ? m_grids.apply(group) : null;
    }

    public ItemMapping<IEdge, PortConstraint> getSourcePortConstraints() {
        return m_source;
    }

    public ItemMapping<IEdge, PortConstraint> getTargetPortConstraints() {
        return m_target;
    }
}
