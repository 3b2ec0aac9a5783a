// Stand-in for the outside graph library: per-item settings of HierarchicLayout.
package com.yworks.yfiles.layout.hierarchic;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.layout.ItemMapping;
import com.yworks.yfiles.layout.LayoutData;
import com.yworks.yfiles.layout.NodeHalo;
import com.yworks.yfiles.layout.PortConstraint;
import com.yworks.yfiles.layout.PreferredPlacementDescriptor;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** Stand-in HierarchicLayoutData. */
public class HierarchicLayoutData extends LayoutData {
    private final IncrementalHintsData m_hints = new IncrementalHintsData();
    private final LayerConstraintData m_layers = new LayerConstraintData();
    private final SequenceConstraintData m_sequence = new SequenceConstraintData();
    private final ItemMapping<IEdge, PortConstraint> m_source = new ItemMapping<>();
    private final ItemMapping<IEdge, PortConstraint> m_target = new ItemMapping<>();
    private Map<INode, NodeHalo> m_halos = new HashMap<>();
    private Function<ILabel, PreferredPlacementDescriptor> m_labelPlacement;

    public IncrementalHintsData getIncrementalHints() {
        return m_hints;
    }

    public LayerConstraintData getLayerConstraints() {
        return m_layers;
    }

    public SequenceConstraintData getSequenceConstraints() {
        return m_sequence;
    }

    public ItemMapping<IEdge, PortConstraint> getSourcePortConstraints() {
        return m_source;
    }

    public ItemMapping<IEdge, PortConstraint> getTargetPortConstraints() {
        return m_target;
    }

    public void setNodeHalos(Map<INode, NodeHalo> halos) {
        m_halos = halos != null ? halos : new HashMap<>();
    }

    public NodeHalo getNodeHalo(INode node) {
        return m_halos.get(node);
    }

    /**
     * The placement is stored but never read, and the stub layout places no edge labels, unlike
     * the library's integrated labeling.
     */
    public void setEdgeLabelPreferredPlacement(Function<ILabel, PreferredPlacementDescriptor> placement) {
        m_labelPlacement = placement;
    }
}
