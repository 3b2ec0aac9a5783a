// Stand-in for the outside graph library: the graph model. Keeps nodes, edges, ports, labels,
// bends, their layouts, styles and tags, and the group hierarchy, and answers queries on them.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.MutableRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.ListEnumerable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in DefaultGraph: the in-memory graph. */
public class DefaultGraph implements IGraph {
    private final List<INode> m_nodes = new ArrayList<>();
    private final List<IEdge> m_edges = new ArrayList<>();
    private final Map<INode, INode> m_parents = new HashMap<>();
    private final Map<INode, List<INode>> m_children = new LinkedHashMap<>();
    private final Set<INode> m_groups = new HashSet<>();
    private final NodeDefaults m_nodeDefaults = new NodeDefaults();
    private final NodeDefaults m_groupDefaults = new NodeDefaults();
    private final EdgeDefaults m_edgeDefaults = new EdgeDefaults();
    private final GraphDecorator m_decorator = new GraphDecorator();
    private final List<Object[]> m_lookupLinks = new ArrayList<>();
    private final Map<Class<?>, Object> m_graphLookups = new HashMap<>();
    private final ILookupDecorator m_lookupDecorator = new ILookupDecorator() {
        public <T> void addLookup(Class<T> itemType, IContextLookupChainLink link) {
            m_lookupLinks.add(0, new Object[] { itemType, link });
        }
    };

    /** Lets a folding manager register the view it creates. */
    void putLookup(Class<?> type, Object value) {
        if (value == null)
            m_graphLookups.remove(type);
        else
            m_graphLookups.put(type, value);
    }

    public <T> T lookup(Class<T> type) {
        if (type == ILookupDecorator.class)
            return type.cast(m_lookupDecorator);
        if (type == GraphDecorator.class)
            return type.cast(m_decorator);
        Object o = m_graphLookups.get(type);
        if (o != null)
            return type.cast(o);
        return type.isInstance(this) ? type.cast(this) : null;
    }

    /** Lookup for an item: the item itself, the added chain links, then the style's context. */
    static <T> T lookupItem(DefaultGraph graph, IModelItem item, Class<T> type, ILookup styleContext) {
        if (type.isInstance(item))
            return type.cast(item);
        if (graph != null) {
            for (Object[] link : graph.m_lookupLinks) {
                if (((Class<?>) link[0]).isInstance(item)) {
                    Object o = ((IContextLookupChainLink) link[1]).contextLookup(item, type);
                    if (type.isInstance(o))
                        return type.cast(o);
                }
            }
        }
        return styleContext != null ? styleContext.lookup(type) : null;
    }

    // ---- creation

    public INode createNode(RectD layout, INodeStyle style, Object tag) {
        // This stub raises no event on creation or on any other change. yFiles, by contrast,
        // notifies the listeners registered on the graph, such as those for created nodes.
        SimpleNode n = new SimpleNode();
        n.m_graph = this;
        n.setLayout(new MutableRectangle(layout.x, layout.y, layout.width, layout.height));
        n.setStyle(style);
        n.setTag(tag);
        m_nodes.add(n);
        return n;
    }

    public INode createGroupNode(INode parent, RectD layout, INodeStyle style, Object tag) {
        INode n = createNode(layout, style, tag);
        m_groups.add(n);
        if (parent != null)
            setParent(n, parent);
        return n;
    }

    public INode createGroupNode(INode parent, RectD layout, INodeStyle style) {
        return createGroupNode(parent, layout, style, null);
    }

    public IEdge createEdge(IPort source, IPort target, IEdgeStyle style, Object tag) {
        // Neither port is checked here, so a null port or one from another graph is accepted.
        // yFiles rejects such ports with an exception.
        Edge e = new Edge(this, source, target);
        e.m_style = style;
        e.m_tag = tag;
        m_edges.add(e);
        return e;
    }

    /** A new port at the node's center, for an edge that starts there. */
    public IPort getNewSourcePort(INode node) {
        return addPort(node, FreeNodePortLocationModel.NODE_CENTER_ANCHORED);
    }

    /** A new port at the node's center, for an edge that ends there. */
    public IPort getNewTargetPort(INode node) {
        return addPort(node, FreeNodePortLocationModel.NODE_CENTER_ANCHORED);
    }

    public IPort addPort(IPortOwner owner, IPortLocationModelParameter parameter, IPortStyle style, Object tag) {
        Port p = new Port(this, owner);
        p.m_parameter = parameter;
        p.m_style = style;
        p.m_tag = tag;
        if (owner instanceof SimpleNode)
            ((SimpleNode) owner).m_portList.add(p);
        else if (owner instanceof Edge)
            ((Edge) owner).m_ports.add(p);
        return p;
    }

    public ILabel addLabel(ILabelOwner owner, String text, ILabelModelParameter parameter, ILabelStyle style, SizeD preferredSize, Object tag) {
        SimpleLabel l = new SimpleLabel(owner, text, parameter);
        l.m_graph = this;
        l.setStyle(style);
        l.setTag(tag);
        labelList(owner).add(l);
        if (preferredSize != null)
            l.setPreferredSize(preferredSize);
        else if (style != null)
            l.setPreferredSize(style.getRenderer().getPreferredSize(l, style));
        return l;
    }

    private static List<ILabel> labelList(ILabelOwner owner) {
        if (owner instanceof SimpleNode)
            return ((SimpleNode) owner).m_labelList;
        if (owner instanceof Edge)
            return ((Edge) owner).m_labels;
        if (owner instanceof Port)
            return ((Port) owner).m_labels;
        throw new IllegalArgumentException("not a label owner of this graph: " + owner);
    }

    public IBend addBend(IEdge edge, PointD location, int index) {
        Edge e = (Edge) edge;
        Bend b = new Bend(e, location);
        if (index < 0 || index > e.m_bends.size())
            e.m_bends.add(b);
        else
            e.m_bends.add(index, b);
        return b;
    }

    // ---- removal

    public void remove(IModelItem item) {
        if (item instanceof INode) {
            INode n = (INode) item;
            for (IEdge e : edgesAt(n).toList())
                remove(e);
            for (INode c : new ArrayList<>(childList(n)))
                setParent(c, m_parents.get(n));
            setParent(n, null);
            m_children.remove(n);
            m_groups.remove(n);
            m_nodes.remove(n);
        } else if (item instanceof IEdge) {
            m_edges.remove(item);
            for (IEdge e : edgesAt((IEdge) item).toList())
                remove(e);
        } else if (item instanceof ILabel) {
            labelList(((ILabel) item).getOwner()).remove(item);
        } else if (item instanceof IPort) {
            IPort p = (IPort) item;
            for (IEdge e : edgesAt(p).toList())
                remove(e);
            if (p.getOwner() instanceof SimpleNode)
                ((SimpleNode) p.getOwner()).m_portList.remove(p);
            else if (p.getOwner() instanceof Edge)
                ((Edge) p.getOwner()).m_ports.remove(p);
        } else if (item instanceof IBend) {
            ((Edge) ((IBend) item).getOwner()).m_bends.remove(item);
        }
    }

    public void clearBends(IEdge edge) {
        ((Edge) edge).m_bends.clear();
    }

    public void clear() {
        m_nodes.clear();
        m_edges.clear();
        m_parents.clear();
        m_children.clear();
        m_groups.clear();
    }

    // ---- changes

    public void setStyle(INode node, INodeStyle style) {
        ((SimpleNode) node).setStyle(style);
    }

    public void setStyle(IEdge edge, IEdgeStyle style) {
        ((Edge) edge).m_style = style;
    }

    public void setStyle(ILabel label, ILabelStyle style) {
        ((SimpleLabel) label).setStyle(style);
    }

    public void setStyle(IPort port, IPortStyle style) {
        ((Port) port).m_style = style;
    }

    public void setNodeLayout(INode node, RectD layout) {
        IRectangle r = node.getLayout();
        if (r instanceof MutableRectangle)
            ((MutableRectangle) r).setBounds(layout.x, layout.y, layout.width, layout.height);
        else
            ((SimpleNode) node).setLayout(new MutableRectangle(layout.x, layout.y, layout.width, layout.height));
    }

    public void setLabelText(ILabel label, String text) {
        ((SimpleLabel) label).setText(text);
    }

    public void setLabelLayoutParameter(ILabel label, ILabelModelParameter parameter) {
        ((SimpleLabel) label).setLayoutParameter(parameter);
    }

    public void setLabelPreferredSize(ILabel label, SizeD size) {
        ((SimpleLabel) label).setPreferredSize(size);
    }

    public void setPortLocationParameter(IPort port, IPortLocationModelParameter parameter) {
        ((Port) port).m_parameter = parameter;
    }

    public void setBendLocation(IBend bend, PointD location) {
        ((Bend) bend).m_location = location;
    }

    // ---- queries

    public IListEnumerable<INode> getNodes() {
        // This returns a copy taken at the time of the call, so later additions and removals do
        // not show in it. In yFiles the graph's node and edge collections are live views.
        return new ListEnumerable<>(new ArrayList<>(m_nodes));
    }

    public IListEnumerable<IEdge> getEdges() {
        return new ListEnumerable<>(new ArrayList<>(m_edges));
    }

    public IListEnumerable<ILabel> getLabels() {
        List<ILabel> list = new ArrayList<>();
        for (INode n : m_nodes)
            n.getLabels().forEach(list::add);
        for (IEdge e : m_edges)
            e.getLabels().forEach(list::add);
        for (IPort p : getPorts())
            p.getLabels().forEach(list::add);
        return new ListEnumerable<>(list);
    }

    public IListEnumerable<IPort> getPorts() {
        List<IPort> list = new ArrayList<>();
        for (INode n : m_nodes)
            n.getPorts().forEach(list::add);
        for (IEdge e : m_edges)
            e.getPorts().forEach(list::add);
        return new ListEnumerable<>(list);
    }

    public IListEnumerable<IEdge> edgesAt(IPortOwner owner) {
        List<IEdge> list = new ArrayList<>();
        for (IEdge e : m_edges)
            if ((e.getSourcePort() != null && e.getSourcePort().getOwner() == owner) || (e.getTargetPort() != null && e.getTargetPort().getOwner() == owner))
                list.add(e);
        return new ListEnumerable<>(list);
    }

    public IListEnumerable<IEdge> edgesAt(IPort port) {
        List<IEdge> list = new ArrayList<>();
        for (IEdge e : m_edges)
            if (e.getSourcePort() == port || e.getTargetPort() == port)
                list.add(e);
        return new ListEnumerable<>(list);
    }

    public boolean contains(IModelItem item) {
        if (item instanceof INode)
            return m_nodes.contains(item);
        if (item instanceof IEdge)
            return m_edges.contains(item);
        if (item instanceof ILabel)
            return contains(((ILabel) item).getOwner()) && ((ILabel) item).getOwner().getLabels().contains(item);
        if (item instanceof IPort)
            return contains(((IPort) item).getOwner()) && ((IPort) item).getOwner().getPorts().contains(item);
        // A bend counts as contained as long as its edge is, even after the bend has been removed
        // from that edge's bend list. In yFiles a removed bend is no longer part of the graph.
        if (item instanceof IBend)
            return contains(((IBend) item).getOwner());
        return false;
    }

    // ---- grouping

    public INode getParent(INode node) {
        return m_parents.get(node);
    }

    private List<INode> childList(INode parent) {
        return m_children.computeIfAbsent(parent, k -> new ArrayList<>());
    }

    public IListEnumerable<INode> getChildren(INode node) {
        if (node == null) {
            List<INode> roots = new ArrayList<>();
            for (INode n : m_nodes)
                if (!m_parents.containsKey(n))
                    roots.add(n);
            return new ListEnumerable<>(roots);
        }
        List<INode> c = m_children.get(node);
        return new ListEnumerable<>(c == null ? new ArrayList<>() : new ArrayList<>(c));
    }

    public void setParent(INode node, INode parent) {
        INode old = m_parents.remove(node);
        if (old != null)
            childList(old).remove(node);
        if (parent != null) {
            m_parents.put(node, parent);
            childList(parent).add(node);
            m_groups.add(parent);
        }
    }

    public boolean isGroupNode(INode node) {
        return m_groups.contains(node);
    }

    public void setIsGroupNode(INode node, boolean group) {
        if (group)
            m_groups.add(node);
        else
            m_groups.remove(node);
    }

    // ---- defaults and decoration

    public NodeDefaults getNodeDefaults() {
        return m_nodeDefaults;
    }

    public NodeDefaults getGroupNodeDefaults() {
        return m_groupDefaults;
    }

    public EdgeDefaults getEdgeDefaults() {
        return m_edgeDefaults;
    }

    public GraphDecorator getDecorator() {
        return m_decorator;
    }

    // ---- the item objects

    abstract static class Item implements IModelItem {
        final DefaultGraph m_graph;
        Object m_tag;

        Item(DefaultGraph graph) {
            m_graph = graph;
        }

        public Object getTag() {
            return m_tag;
        }

        public void setTag(Object tag) {
            m_tag = tag;
        }

        ILookup styleContext() {
            return null;
        }

        public <T> T lookup(Class<T> type) {
            return lookupItem(m_graph, this, type, styleContext());
        }
    }

    static class Edge extends Item implements IEdge {
        final IPort m_source;
        final IPort m_target;
        final List<IBend> m_bends = new ArrayList<>();
        final List<ILabel> m_labels = new ArrayList<>();
        final List<IPort> m_ports = new ArrayList<>();
        IEdgeStyle m_style;

        Edge(DefaultGraph graph, IPort source, IPort target) {
            super(graph);
            m_source = source;
            m_target = target;
        }

        public IPort getSourcePort() {
            return m_source;
        }

        public IPort getTargetPort() {
            return m_target;
        }

        public IListEnumerable<IBend> getBends() {
            return new ListEnumerable<>(m_bends);
        }

        public IEdgeStyle getStyle() {
            return m_style;
        }

        public IListEnumerable<ILabel> getLabels() {
            return new ListEnumerable<>(m_labels);
        }

        public IListEnumerable<IPort> getPorts() {
            return new ListEnumerable<>(m_ports);
        }

        @Override
        ILookup styleContext() {
            return m_style != null ? m_style.getRenderer().getContext(this, m_style) : null;
        }

        @Override
        public String toString() {
            return "Edge " + m_tag;
        }
    }

    static class Port extends Item implements IPort {
        final IPortOwner m_owner;
        final List<ILabel> m_labels = new ArrayList<>();
        IPortLocationModelParameter m_parameter;
        IPortStyle m_style;

        Port(DefaultGraph graph, IPortOwner owner) {
            super(graph);
            m_owner = owner;
        }

        public IPortOwner getOwner() {
            return m_owner;
        }

        public IPortLocationModelParameter getLocationParameter() {
            return m_parameter;
        }

        public IPortStyle getStyle() {
            return m_style;
        }

        public IListEnumerable<ILabel> getLabels() {
            return new ListEnumerable<>(m_labels);
        }

        @Override
        public String toString() {
            return "Port " + m_tag;
        }
    }

    static class Bend extends Item implements IBend {
        final Edge m_owner;
        PointD m_location;

        Bend(Edge owner, PointD location) {
            super(owner.m_graph);
            m_owner = owner;
            m_location = location;
        }

        public IEdge getOwner() {
            return m_owner;
        }

        public PointD getLocation() {
            return m_location;
        }
    }
}
