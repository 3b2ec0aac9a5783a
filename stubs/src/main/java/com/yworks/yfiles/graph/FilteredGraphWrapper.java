// Stand-in for the outside graph library: a view on a graph that shows only the nodes and edges
// the predicates accept. Changes go to the wrapped graph.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.ListEnumerable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Stand-in FilteredGraphWrapper. */
public class FilteredGraphWrapper implements IGraph {
    private final IGraph m_graph;
    private Predicate<INode> m_nodePredicate;
    private Predicate<IEdge> m_edgePredicate;

    public FilteredGraphWrapper(IGraph graph, Predicate<INode> nodePredicate, Predicate<IEdge> edgePredicate) {
        m_graph = graph;
        m_nodePredicate = nodePredicate != null ? nodePredicate : n -> true;
        m_edgePredicate = edgePredicate != null ? edgePredicate : e -> true;
    }

    public IGraph getWrappedGraph() {
        return m_graph;
    }

    /** Call after the node predicate's answers changed (the view reads them on each query). */
    public void nodePredicateChanged() {
    }

    /**
     * Empty like nodePredicateChanged, because acceptEdge asks the predicate again on every query.
     * yFiles instead keeps the filter results and updates them, with change events, only when
     * these methods are called.
     */
    public void edgePredicateChanged() {
    }

    protected boolean acceptNode(INode n) {
        return m_nodePredicate.test(n);
    }

    protected boolean acceptEdge(IEdge e) {
        INode s = e.getSourceNode(), t = e.getTargetNode();
        return (s == null || acceptNode(s)) && (t == null || acceptNode(t)) && m_edgePredicate.test(e);
    }

    private <T> IListEnumerable<T> filter(Iterable<T> items, Predicate<T> p) {
        List<T> list = new ArrayList<>();
        for (T t : items)
            if (p.test(t))
                list.add(t);
        return new ListEnumerable<>(list);
    }

    public IListEnumerable<INode> getNodes() {
        return filter(m_graph.getNodes(), this::acceptNode);
    }

    public IListEnumerable<IEdge> getEdges() {
        return filter(m_graph.getEdges(), this::acceptEdge);
    }

    public IListEnumerable<ILabel> getLabels() {
        return filter(m_graph.getLabels(), l -> contains(l.getOwner()));
    }

    public IListEnumerable<IPort> getPorts() {
        return filter(m_graph.getPorts(), p -> contains(p.getOwner()));
    }

    public IListEnumerable<IEdge> edgesAt(IPortOwner owner) {
        return filter(m_graph.edgesAt(owner), this::acceptEdge);
    }

    public IListEnumerable<IEdge> edgesAt(IPort port) {
        return filter(m_graph.edgesAt(port), this::acceptEdge);
    }

    public boolean contains(IModelItem item) {
        if (!m_graph.contains(item))
            return false;
        if (item instanceof INode)
            return acceptNode((INode) item);
        if (item instanceof IEdge)
            return acceptEdge((IEdge) item);
        if (item instanceof ILabel)
            return contains(((ILabel) item).getOwner());
        if (item instanceof IPort)
            return contains(((IPort) item).getOwner());
        if (item instanceof IBend)
            return contains(((IBend) item).getOwner());
        return true;
    }

    public INode getParent(INode node) {
        return m_graph.getParent(node);
    }

    public IListEnumerable<INode> getChildren(INode node) {
        return filter(m_graph.getChildren(node), this::acceptNode);
    }

    public <T> T lookup(Class<T> type) {
        if (type.isInstance(this))
            return type.cast(this);
        return m_graph.lookup(type);
    }

    // ---- changes go to the wrapped graph

    public INode createNode(RectD layout, INodeStyle style, Object tag) {
        return m_graph.createNode(layout, style, tag);
    }

    public INode createGroupNode(INode parent, RectD layout, INodeStyle style, Object tag) {
        return m_graph.createGroupNode(parent, layout, style, tag);
    }

    public IEdge createEdge(IPort source, IPort target, IEdgeStyle style, Object tag) {
        return m_graph.createEdge(source, target, style, tag);
    }

    public IPort addPort(IPortOwner owner, IPortLocationModelParameter parameter, IPortStyle style, Object tag) {
        return m_graph.addPort(owner, parameter, style, tag);
    }

    public ILabel addLabel(ILabelOwner owner, String text, ILabelModelParameter parameter, ILabelStyle style, SizeD preferredSize, Object tag) {
        return m_graph.addLabel(owner, text, parameter, style, preferredSize, tag);
    }

    public IBend addBend(IEdge edge, PointD location, int index) {
        return m_graph.addBend(edge, location, index);
    }

    public void remove(IModelItem item) {
        m_graph.remove(item);
    }

    public void clearBends(IEdge edge) {
        m_graph.clearBends(edge);
    }

    public void setStyle(INode node, INodeStyle style) {
        m_graph.setStyle(node, style);
    }

    public void setStyle(IEdge edge, IEdgeStyle style) {
        m_graph.setStyle(edge, style);
    }

    public void setStyle(ILabel label, ILabelStyle style) {
        m_graph.setStyle(label, style);
    }

    public void setStyle(IPort port, IPortStyle style) {
        m_graph.setStyle(port, style);
    }

    public void setNodeLayout(INode node, RectD layout) {
        m_graph.setNodeLayout(node, layout);
    }

    public void setLabelText(ILabel label, String text) {
        m_graph.setLabelText(label, text);
    }

    public void setLabelLayoutParameter(ILabel label, ILabelModelParameter parameter) {
        m_graph.setLabelLayoutParameter(label, parameter);
    }

    public void setLabelPreferredSize(ILabel label, SizeD size) {
        m_graph.setLabelPreferredSize(label, size);
    }

    public void setPortLocationParameter(IPort port, IPortLocationModelParameter parameter) {
        m_graph.setPortLocationParameter(port, parameter);
    }

    public void setBendLocation(IBend bend, PointD location) {
        m_graph.setBendLocation(bend, location);
    }

    public void setParent(INode node, INode parent) {
        m_graph.setParent(node, parent);
    }

    public boolean isGroupNode(INode node) {
        return m_graph.isGroupNode(node);
    }

    public void setIsGroupNode(INode node, boolean group) {
        m_graph.setIsGroupNode(node, group);
    }

    public NodeDefaults getNodeDefaults() {
        return m_graph.getNodeDefaults();
    }

    public NodeDefaults getGroupNodeDefaults() {
        return m_graph.getGroupNodeDefaults();
    }

    public EdgeDefaults getEdgeDefaults() {
        return m_graph.getEdgeDefaults();
    }

    public GraphDecorator getDecorator() {
        return m_graph.getDecorator();
    }

    public void clear() {
        m_graph.clear();
    }
}
