// Stand-in for the outside graph library: a layered layout. Nodes of a level are put into
// layers along the edges (longest path, or the given layer constraints), ordered in a layer by
// the sequence constraints or by their neighbours, and spaced by the distances and halos.
package com.yworks.yfiles.layout.hierarchic;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.layout.LayoutData;
import com.yworks.yfiles.layout.LayoutOrientation;
import com.yworks.yfiles.layout.MultiStageLayout;
import com.yworks.yfiles.layout.NodeHalo;
import com.yworks.yfiles.layout.PartitionCellId;
import com.yworks.yfiles.layout.PartitionGridData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in HierarchicLayout. */
public class HierarchicLayout extends MultiStageLayout {
    private LayoutOrientation m_orientation = LayoutOrientation.TOP_TO_BOTTOM;
    private LayoutMode m_mode = LayoutMode.FROM_SCRATCH;
    private EdgeLayoutDescriptor m_edgeLayoutDescriptor = new EdgeLayoutDescriptor();
    private Object m_nodePlacer = new SimplexNodePlacer();
    private Object m_layerer;
    private GroupAlignmentPolicy m_groupAlignment = GroupAlignmentPolicy.CENTER;
    private boolean m_orthogonal, m_edgeGrouping, m_integratedLabeling, m_nodeLabels, m_groupCompaction, m_layerSeparation, m_recursiveGroupLayering = true;

    public void setLayoutOrientation(LayoutOrientation o) {
        m_orientation = o;
    }

    /**
     * The mode is stored but never read: arrange always lays out from scratch and ignores
     * incremental hints, unlike the library's incremental mode.
     */
    public void setLayoutMode(LayoutMode mode) {
        m_mode = mode;
    }

    public EdgeLayoutDescriptor getEdgeLayoutDescriptor() {
        return m_edgeLayoutDescriptor;
    }

    /**
     * The descriptor is stored but never read, so its routing style has no effect in this stub,
     * unlike the library, which routes edges by it.
     */
    public void setEdgeLayoutDescriptor(EdgeLayoutDescriptor d) {
        m_edgeLayoutDescriptor = d;
    }

    public Object getNodePlacer() {
        return m_nodePlacer;
    }

    /**
     * The placer is stored but never read; node coordinates come from arrange's own spacing, not
     * from the placer's settings.
     */
    public void setNodePlacer(Object placer) {
        m_nodePlacer = placer;
    }

    /**
     * The layerer is stored but never read; layers always come from grid rows, numeric layer
     * constraints or longest paths.
     */
    public void setFromScratchLayerer(Object layerer) {
        m_layerer = layerer;
    }

    /**
     * This and the setters below it store flags that arrange never reads, so they change nothing
     * in this stub.
     */
    public void setGroupAlignmentPolicy(GroupAlignmentPolicy p) {
        m_groupAlignment = p;
    }

    public void setGroupCompactionEnabled(boolean b) {
        m_groupCompaction = b;
    }

    public void setOrthogonalRoutingEnabled(boolean b) {
        m_orthogonal = b;
    }

    public void setAutomaticEdgeGroupingEnabled(boolean b) {
        m_edgeGrouping = b;
    }

    public void setIntegratedEdgeLabelingEnabled(boolean b) {
        m_integratedLabeling = b;
    }

    public void setNodeLabelConsiderationEnabled(boolean b) {
        m_nodeLabels = b;
    }

    public void setLayerSeparationEnabled(boolean b) {
        m_layerSeparation = b;
    }

    public void setRecursiveGroupLayeringEnabled(boolean b) {
        m_recursiveGroupLayering = b;
    }

    /** The member of nodes that is n or holds n. */
    private static INode representative(IGraph g, Set<INode> nodes, INode n) {
        for (INode x = n; x != null; x = g.getParent(x))
            if (nodes.contains(x))
                return x;
        return null;
    }

    @Override
    protected void arrange(IGraph graph, INode parent, List<INode> nodes, LayoutData data) {
        if (nodes.isEmpty())
            return;
        HierarchicLayoutData hd = LayoutData.find(data, HierarchicLayoutData.class);
        PartitionGridData grid = LayoutData.find(data, PartitionGridData.class);
        if (grid != null && nodes.stream().allMatch(n -> grid.getCell(n) != null)) {
            arrangeInGrid(graph, nodes, grid);
            return;
        }
        Set<INode> set = new HashSet<>(nodes);
        Map<INode, List<INode>> succ = new HashMap<>();
        for (INode n : nodes)
            succ.put(n, new ArrayList<>());
        for (IEdge e : graph.getEdges()) {
            INode s = e.getSourceNode() != null ? representative(graph, set, e.getSourceNode()) : null;
            INode t = e.getTargetNode() != null ? representative(graph, set, e.getTargetNode()) : null;
            if (s != null && t != null && s != t)
                succ.get(s).add(t);
        }
        // layers: grid rows, constraints, else longest path from the sources (cycles broken)
        Map<INode, Integer> layer = new HashMap<>();
        for (INode n : nodes) {
            PartitionCellId cell = grid != null ? grid.getCell(n) : null;
            // A numeric comparable becomes the layer index itself and other kinds are ignored,
            // whereas the library ranks nodes by comparing their values.
            Object c = hd != null ? hd.getLayerConstraints().getComparable(n) : null;
            if (cell != null)
                layer.put(n, cell.getRow());
            else if (c instanceof Number)
                layer.put(n, ((Number) c).intValue());
        }
        Set<INode> fixed = new HashSet<>(layer.keySet());
        for (INode n : nodes)
            if (!fixed.contains(n))
                depth(n, succ, layer, fixed, new HashSet<>());
        // order in layers
        int maxLayer = 0;
        for (int l : layer.values())
            maxLayer = Math.max(maxLayer, l);
        int minLayer = maxLayer;
        for (int l : layer.values())
            minLayer = Math.min(minLayer, l);
        List<List<INode>> layers = new ArrayList<>();
        for (int i = minLayer; i <= maxLayer; i++)
            layers.add(new ArrayList<>());
        for (INode n : nodes)
            layers.get(layer.get(n) - minLayer).add(n);
        Map<INode, Double> position = new HashMap<>();
        for (List<INode> l : layers) {
            for (INode n : l) {
                double sum = 0;
                int cnt = 0;
                for (INode p : nodes)
                    if (succ.get(p).contains(n) && position.containsKey(p)) {
                        sum += position.get(p);
                        cnt++;
                    }
                position.put(n, cnt > 0 ? sum / cnt : l.indexOf(n));
            }
            l.sort((a, b) -> {
                PartitionCellId ca = grid != null ? grid.getCell(a) : null, cb = grid != null ? grid.getCell(b) : null;
                if (ca != null && cb != null)
                    return Integer.compare(ca.getColumn(), cb.getColumn());
                int r = compare(hd != null ? hd.getSequenceConstraints().getComparable(a) : null, hd != null ? hd.getSequenceConstraints().getComparable(b) : null);
                return r != 0 ? r : Double.compare(position.get(a), position.get(b));
            });
            for (int i = 0; i < l.size(); i++)
                position.put(l.get(i), (double) i);
        }
        // coordinates
        boolean vertical = m_orientation == LayoutOrientation.TOP_TO_BOTTOM || m_orientation == LayoutOrientation.BOTTOM_TO_TOP;
        double along = 0;
        double widest = 0;
        List<Double> lengths = new ArrayList<>();
        for (List<INode> l : layers) {
            double len = 0;
            for (INode n : l)
                len += (vertical ? size(n, hd, true) : size(n, hd, false)) + getNodeToNodeDistance();
            lengths.add(len);
            widest = Math.max(widest, len);
        }
        for (int i = 0; i < layers.size(); i++) {
            List<INode> l = layers.get(i);
            double thickness = 0;
            for (INode n : l)
                thickness = Math.max(thickness, vertical ? size(n, hd, false) : size(n, hd, true));
            double across = (widest - lengths.get(i)) / 2;
            for (INode n : l) {
                NodeHalo h = hd != null ? hd.getNodeHalo(n) : null;
                double w = n.getLayout().getWidth(), ht = n.getLayout().getHeight();
                double offA = vertical ? (h != null ? h.getLeft() : 0) : (h != null ? h.getTop() : 0);
                double inLayer = (thickness - (vertical ? ht : w)) / 2;
                if (vertical)
                    moveTo(graph, n, across + offA, along + inLayer);
                else
                    moveTo(graph, n, along + inLayer, across + offA);
                across += (vertical ? size(n, hd, true) : size(n, hd, false)) + getNodeToNodeDistance();
            }
            along += thickness + getMinimumLayerDistance();
        }
        if (m_orientation == LayoutOrientation.BOTTOM_TO_TOP || m_orientation == LayoutOrientation.RIGHT_TO_LEFT)
            for (INode n : nodes) {
                IRectangle r = n.getLayout();
                if (vertical)
                    moveTo(graph, n, r.getX(), along - r.getY() - r.getHeight());
                else
                    moveTo(graph, n, along - r.getX() - r.getWidth(), r.getY());
            }
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) {
            @SuppressWarnings("unchecked")
            int r = ((Comparable<Object>) a).compareTo(b);
            return r;
        }
        return 0;
    }

    private static double size(INode n, HierarchicLayoutData hd, boolean width) {
        NodeHalo h = hd != null ? hd.getNodeHalo(n) : null;
        IRectangle l = n.getLayout();
        return width ? l.getWidth() + (h != null ? h.getLeft() + h.getRight() : 0) : l.getHeight() + (h != null ? h.getTop() + h.getBottom() : 0);
    }

    private static int depth(INode n, Map<INode, List<INode>> succ, Map<INode, Integer> layer, Set<INode> fixed, Set<INode> onPath) {
        Integer known = layer.get(n);
        if (known != null)
            return known;
        onPath.add(n);
        int d = 0;
        for (INode p : succ.keySet())
            if (succ.get(p).contains(n) && !onPath.contains(p))
                d = Math.max(d, depth(p, succ, layer, fixed, onPath) + 1);
        onPath.remove(n);
        layer.put(n, d);
        return d;
    }
}
