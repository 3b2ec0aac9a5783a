// Stand-in for the outside graph library: the selection of a graph, one model per item kind.
package com.yworks.yfiles.view;

import com.yworks.yfiles.graph.IBend;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.utils.IListEnumerable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Stand-in GraphSelection; subclasses may supply their own selection models. */
public class GraphSelection implements IGraphSelection {
    private final IGraph m_graph;
    private DefaultSelectionModel<INode> m_nodes;
    private DefaultSelectionModel<IEdge> m_edges;
    private DefaultSelectionModel<ILabel> m_labels;
    private DefaultSelectionModel<IPort> m_ports;
    private DefaultSelectionModel<IBend> m_bends;
    private final List<IEventListener<ItemSelectionChangedEventArgs<IModelItem>>> m_listeners = new ArrayList<>();

    /**
     * The graph is only kept here, so items removed from it stay selected, while yFiles drops
     * removed items from the selection.
     */
    public GraphSelection(IGraph graph) {
        m_graph = graph;
    }

    public IGraph getGraph() {
        return m_graph;
    }

    protected DefaultSelectionModel<INode> createNodeSelectionModel() {
        return new DefaultSelectionModel<>();
    }

    protected DefaultSelectionModel<IEdge> createEdgeSelectionModel() {
        return new DefaultSelectionModel<>();
    }

    protected DefaultSelectionModel<ILabel> createLabelSelectionModel() {
        return new DefaultSelectionModel<>();
    }

    protected DefaultSelectionModel<IPort> createPortSelectionModel() {
        return new DefaultSelectionModel<>();
    }

    protected DefaultSelectionModel<IBend> createBendSelectionModel() {
        return new DefaultSelectionModel<>();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private <T extends IModelItem> DefaultSelectionModel<T> hook(DefaultSelectionModel<T> m) {
        m.addItemSelectionChangedListener((s, a) -> {
            ItemSelectionChangedEventArgs<IModelItem> args = new ItemSelectionChangedEventArgs<>(a.getItem(), a.isItemSelected());
            for (IEventListener<ItemSelectionChangedEventArgs<IModelItem>> l : new ArrayList<>(m_listeners))
                l.onEvent(this, args);
        });
        return m;
    }

    private DefaultSelectionModel<INode> nodes() {
        return m_nodes != null ? m_nodes : (m_nodes = hook(createNodeSelectionModel()));
    }

    private DefaultSelectionModel<IEdge> edges() {
        return m_edges != null ? m_edges : (m_edges = hook(createEdgeSelectionModel()));
    }

    private DefaultSelectionModel<ILabel> labels() {
        return m_labels != null ? m_labels : (m_labels = hook(createLabelSelectionModel()));
    }

    private DefaultSelectionModel<IPort> ports() {
        return m_ports != null ? m_ports : (m_ports = hook(createPortSelectionModel()));
    }

    private DefaultSelectionModel<IBend> bends() {
        return m_bends != null ? m_bends : (m_bends = hook(createBendSelectionModel()));
    }

    public boolean isSelected(IModelItem item) {
        if (item instanceof INode)
            return nodes().isSelected((INode) item);
        if (item instanceof IEdge)
            return edges().isSelected((IEdge) item);
        if (item instanceof ILabel)
            return labels().isSelected((ILabel) item);
        if (item instanceof IPort)
            return ports().isSelected((IPort) item);
        if (item instanceof IBend)
            return bends().isSelected((IBend) item);
        return false;
    }

    public void setSelected(IModelItem item, boolean selected) {
        if (item instanceof INode)
            nodes().setSelected((INode) item, selected);
        else if (item instanceof IEdge)
            edges().setSelected((IEdge) item, selected);
        else if (item instanceof ILabel)
            labels().setSelected((ILabel) item, selected);
        else if (item instanceof IPort)
            ports().setSelected((IPort) item, selected);
        else if (item instanceof IBend)
            bends().setSelected((IBend) item, selected);
    }

    public void clear() {
        nodes().clear();
        edges().clear();
        labels().clear();
        ports().clear();
        bends().clear();
    }

    public DefaultSelectionModel<INode> getSelectedNodes() {
        return nodes();
    }

    public DefaultSelectionModel<IEdge> getSelectedEdges() {
        return edges();
    }

    public DefaultSelectionModel<ILabel> getSelectedLabels() {
        return labels();
    }

    public DefaultSelectionModel<IPort> getSelectedPorts() {
        return ports();
    }

    public DefaultSelectionModel<IBend> getSelectedBends() {
        return bends();
    }

    private List<IModelItem> all() {
        List<IModelItem> l = new ArrayList<>();
        nodes().forEach(l::add);
        edges().forEach(l::add);
        labels().forEach(l::add);
        ports().forEach(l::add);
        bends().forEach(l::add);
        return l;
    }

    public int size() {
        return all().size();
    }

    public IModelItem getItem(int index) {
        return all().get(index);
    }

    public Iterator<IModelItem> iterator() {
        return all().iterator();
    }

    public void addItemSelectionChangedListener(IEventListener<ItemSelectionChangedEventArgs<IModelItem>> l) {
        m_listeners.add(l);
    }

    public void removeItemSelectionChangedListener(IEventListener<ItemSelectionChangedEventArgs<IModelItem>> l) {
        m_listeners.remove(l);
    }
}
