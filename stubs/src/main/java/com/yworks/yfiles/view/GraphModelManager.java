// Stand-in for the outside graph library: paints a graph component's items in order (group
// nodes below their content, then edges, labels and ports, then selection and highlight marks)
// and finds the items at a point.
package com.yworks.yfiles.view;

import com.yworks.yfiles.graph.styles.VoidPortStyle;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.LookupDecorator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in GraphModelManager. */
public class GraphModelManager {
    private final GraphComponent m_component;
    private final Map<IModelItem, Integer> m_order = new HashMap<>();
    private int m_front, m_back;
    private HierarchicNestingPolicy m_nesting = HierarchicNestingPolicy.NODES_AND_EDGES;

    GraphModelManager(GraphComponent component) {
        m_component = component;
    }

    public void toFront(INode node) {
        m_order.put(node, ++m_front);
    }

    public void toBack(INode node) {
        m_order.put(node, --m_back);
    }

    public void setHierarchicNestingPolicy(HierarchicNestingPolicy policy) {
        m_nesting = policy;
    }

    public HierarchicNestingPolicy getHierarchicNestingPolicy() {
        return m_nesting;
    }

    private int depth(IGraph g, INode n) {
        int d = 0;
        for (INode p = g.getParent(n); p != null && d < 100; p = g.getParent(p))
            d++;
        return d;
    }

    /** Nodes in paint order: by nesting depth, then by toBack/toFront. */
    private List<INode> nodesInOrder(IGraph g) {
        List<INode> nodes = g.getNodes().toList();
        Map<INode, Integer> depth = new HashMap<>();
        for (INode n : nodes)
            depth.put(n, depth(g, n));
        nodes.sort((a, b) -> depth.get(a) != depth.get(b).intValue() ? depth.get(a) - depth.get(b) : m_order.getOrDefault(a, 0) - m_order.getOrDefault(b, 0));
        return nodes;
    }

    /**
     * This stub paints in the same fixed order whatever nesting policy is set: group nodes first,
     * then edges, then the other nodes. In yFiles, the HierarchicNestingPolicy decides how nested
     * nodes and edges are layered.
     */
    IVisual createVisual(IRenderContext context) {
        IGraph g = m_component.getGraph();
        if (g == null)
            return null;
        List<IVisual> visuals = new ArrayList<>();
        List<INode> nodes = nodesInOrder(g);
        List<IEdge> edges = g.getEdges().toList();
        for (INode n : nodes)
            if (g.isGroupNode(n))
                add(visuals, n.getStyle() != null ? n.getStyle().getRenderer().getVisualCreator(n, n.getStyle()) : null, context);
        for (IEdge e : edges)
            add(visuals, e.getStyle() != null ? e.getStyle().getRenderer().getVisualCreator(e, e.getStyle()) : null, context);
        for (INode n : nodes)
            if (!g.isGroupNode(n))
                add(visuals, n.getStyle() != null ? n.getStyle().getRenderer().getVisualCreator(n, n.getStyle()) : null, context);
        for (INode n : nodes)
            for (IPort p : n.getPorts())
                add(visuals, p.getStyle() != null ? p.getStyle().getRenderer().getVisualCreator(p, p.getStyle()) : null, context);
        for (INode n : nodes)
            labels(visuals, n.getLabels(), context);
        for (IEdge e : edges)
            labels(visuals, e.getLabels(), context);
        for (INode n : nodes)
            for (IPort p : n.getPorts())
                labels(visuals, p.getLabels(), context);
        IGraphSelection sel = m_component.getSelection();
        for (INode n : nodes)
            if (sel != null && sel.isSelected(n))
                mark(visuals, n, g.getDecorator().getNodeDecorator().getSelectionDecorator(), Color.BLUE, context);
            else if (m_component.getHighlightIndicatorManager().isHighlighted(n))
                mark(visuals, n, g.getDecorator().getNodeDecorator().getHighlightDecorator(), Color.ORANGE, context);
        for (IEdge e : edges)
            if (sel != null && sel.isSelected(e))
                mark(visuals, e, g.getDecorator().getEdgeDecorator().getSelectionDecorator(), Color.BLUE, context);
            else if (m_component.getHighlightIndicatorManager().isHighlighted(e))
                mark(visuals, e, g.getDecorator().getEdgeDecorator().getHighlightDecorator(), Color.ORANGE, context);
        return (ctx, gfx) -> {
            for (IVisual v : visuals) {
                Graphics2D g2 = (Graphics2D) gfx.create();
                try {
                    v.paint(ctx, g2);
                } finally {
                    g2.dispose();
                }
            }
        };
    }

    private static void add(List<IVisual> visuals, IVisualCreator c, IRenderContext context) {
        IVisual v = c != null ? c.createVisual(context) : null;
        if (v != null)
            visuals.add(v);
    }

    private static void labels(List<IVisual> visuals, Iterable<ILabel> labels, IRenderContext context) {
        for (ILabel l : labels)
            add(visuals, l.getStyle() != null ? l.getStyle().getRenderer().getVisualCreator(l, l.getStyle()) : null, context);
    }

    /** Marks an item with the decoration's style, or with a plain colored outline. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static void mark(List<IVisual> visuals, IModelItem item, LookupDecorator decorator, Color color, IRenderContext context) {
        Object impl = decorator.get(item, null);
        if (decorator.isHidden())
            return;
        if (impl instanceof StyleDecorationInstaller) {
            IVisualCreator c = ((StyleDecorationInstaller) impl).getVisualCreator(item);
            if (c != null) {
                add(visuals, c, context);
                return;
            }
        }
        if (item instanceof INode) {
            java.awt.geom.Rectangle2D r = ((INode) item).getLayout().toRectD().getEnlarged(2).toRectangle2D();
            visuals.add((ctx, g) -> {
                g.setColor(color);
                g.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 4, 3 }, 0));
                g.draw(r);
            });
        } else if (item instanceof IEdge) {
            IEdge e = (IEdge) item;
            List<PointD> pts = new ArrayList<>();
            pts.add(e.getSourcePort().getLocation());
            e.getBends().forEach(b -> pts.add(b.getLocation()));
            pts.add(e.getTargetPort().getLocation());
            visuals.add((ctx, g) -> {
                g.setColor(color);
                g.setStroke(new BasicStroke(3));
                for (int i = 1; i < pts.size(); i++)
                    g.draw(new java.awt.geom.Line2D.Double(pts.get(i - 1).x, pts.get(i - 1).y, pts.get(i).x, pts.get(i).y));
            });
        }
    }

    /** The items at location, topmost first (labels, nodes from the innermost, edges, ports). */
    public List<IModelItem> hitElementsAt(PointD location) {
        List<IModelItem> hits = new ArrayList<>();
        IGraph g = m_component.getGraph();
        if (g == null)
            return hits;
        IInputModeContext ctx = m_component.getInputModeContext();
        List<INode> nodes = nodesInOrder(g);
        Collections.reverse(nodes);
        for (INode n : nodes)
            for (IPort p : n.getPorts())
                if (p.getStyle() != null && p.getStyle().getRenderer().getHitTestable(p, p.getStyle()).isHit(ctx, location) && !(p.getStyle() instanceof VoidPortStyle))
                    hits.add(p);
        for (ILabel l : g.getLabels())
            if (l.getLayout().contains(location))
                hits.add(l);
        for (INode n : nodes)
            if (n.getStyle() != null && n.getStyle().getRenderer().getHitTestable(n, n.getStyle()).isHit(ctx, location))
                hits.add(n);
        for (IEdge e : g.getEdges())
            if (e.getStyle() != null && e.getStyle().getRenderer().getHitTestable(e, e.getStyle()).isHit(ctx, location))
                hits.add(e);
        return hits;
    }
}
