// Stand-in for the outside graph library: the folding view made by FoldingManager. View items
// are the master items; content of collapsed groups is hidden and edges into it are shown as
// folding edges ending at the collapsed group.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.graph.styles.VoidPortStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.ListEnumerable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The folding view (not public: callers see IFoldingView and IGraph). */
class FoldingView extends FilteredGraphWrapper implements IFoldingView {
    private final FoldingManager m_manager;
    private final Map<IEdge, FoldingEdge> m_byMaster = new HashMap<>();
    private final Map<List<Object>, FoldingEdge> m_kept = new HashMap<>();
    private List<IEdge> m_foldingEdges = new ArrayList<>();
    private Object m_signature;

    FoldingView(FoldingManager manager) {
        super(manager.getMasterGraph(), null, null);
        m_manager = manager;
    }

    public IGraph getGraph() {
        return this;
    }

    public FoldingManager getManager() {
        return m_manager;
    }

    /** The visible node standing for a master node: itself, or its outermost collapsed ancestor. */
    private INode representative(INode n) {
        INode rep = n;
        for (INode p = getWrappedGraph().getParent(n); p != null; p = getWrappedGraph().getParent(p))
            if (m_manager.isCollapsed(p))
                rep = p;
        return rep;
    }

    @Override
    protected boolean acceptNode(INode n) {
        return representative(n) == n;
    }

    @Override
    protected boolean acceptEdge(IEdge e) {
        if (e instanceof FoldingEdge)
            return true;
        INode s = e.getSourceNode(), t = e.getTargetNode();
        return (s == null || acceptNode(s)) && (t == null || acceptNode(t));
    }

    /** Rebuilds the folding edges when the master graph or the collapsed set changed. */
    private void update() {
        IGraph m = getWrappedGraph();
        List<IEdge> edges = m.getEdges().toList();
        Object sig = List.of(m_manager.m_version, edges, m.getNodes().size());
        if (sig.equals(m_signature))
            return;
        m_signature = sig;
        m_byMaster.clear();
        List<IEdge> result = new ArrayList<>();
        Map<List<Object>, List<FoldingEdge>> between = new LinkedHashMap<>();
        for (IEdge e : edges) {
            INode s = e.getSourceNode(), t = e.getTargetNode();
            if (s == null || t == null || (acceptNode(s) && acceptNode(t)))
                continue;
            INode rs = representative(s), rt = representative(t);
            if (rs == rt)
                continue;
            List<Object> key = List.of(rs, rt);
            List<FoldingEdge> existing = between.computeIfAbsent(key, k -> new ArrayList<>());
            final IEdge master = e;
            IFoldingEdgeFactory factory = new IFoldingEdgeFactory() {
                public Iterable<IEdge> getExistingFoldingEdges(boolean reversed) {
                    return new ArrayList<>(reversed ? between.getOrDefault(List.of(rt, rs), new ArrayList<>()) : existing);
                }

                public IEdge addAsSeparateEdge(IPort sourcePort, IPort targetPort) {
                    List<Object> k = List.of(master, rs, rt);
                    FoldingEdge f = m_kept.get(k);
                    if (f == null) {
                        f = new FoldingEdge(sourcePort != null ? sourcePort : new FoldingPort(rs), targetPort != null ? targetPort : new FoldingPort(rt), master.getStyle());
                        m_kept.put(k, f);
                    }
                    f.m_masters.clear();
                    f.m_masters.add(master);
                    existing.add(f);
                    result.add(f);
                    return f;
                }

                public IEdge addToExistingFoldingEdge(IEdge foldingEdge) {
                    ((FoldingEdge) foldingEdge).m_masters.add(master);
                    return foldingEdge;
                }
            };
            IEdge f = m_manager.getFoldingEdgeConverter().addFoldingEdge(factory, this, e, rs, rs != s, rt, rt != t);
            if (f instanceof FoldingEdge)
                m_byMaster.put(e, (FoldingEdge) f);
        }
        for (IEdge f : result) {
            FoldingEdge fe = (FoldingEdge) f;
            if (fe.m_state == null) {
                fe.m_state = new FoldingEdgeState();
                m_manager.getFoldingEdgeConverter().initializeFoldingEdgeLabels(fe.m_state, this, fe, fe.m_masters);
            }
            m_manager.getFoldingEdgeConverter().updateFoldingEdgeState(fe.m_state, this, fe, fe.m_masters);
        }
        m_foldingEdges = result;
    }

    @Override
    public IListEnumerable<IEdge> getEdges() {
        update();
        List<IEdge> list = super.getEdges().toList();
        list.addAll(m_foldingEdges);
        return new ListEnumerable<>(list);
    }

    @Override
    public IListEnumerable<IEdge> edgesAt(IPortOwner owner) {
        update();
        List<IEdge> list = super.edgesAt(owner).toList();
        for (IEdge f : m_foldingEdges)
            if (f.getSourcePort().getOwner() == owner || f.getTargetPort().getOwner() == owner)
                list.add(f);
        return new ListEnumerable<>(list);
    }

    @Override
    public IListEnumerable<IEdge> edgesAt(IPort port) {
        update();
        List<IEdge> list = super.edgesAt(port).toList();
        for (IEdge f : m_foldingEdges)
            if (f.getSourcePort() == port || f.getTargetPort() == port)
                list.add(f);
        return new ListEnumerable<>(list);
    }

    @Override
    public boolean contains(IModelItem item) {
        if (item instanceof FoldingEdge) {
            update();
            return m_foldingEdges.contains(item);
        }
        return super.contains(item);
    }

    @Override
    public void setStyle(IEdge edge, IEdgeStyle style) {
        if (edge instanceof FoldingEdge)
            ((FoldingEdge) edge).m_style = style;
        else
            super.setStyle(edge, style);
    }

    @Override
    public void clearBends(IEdge edge) {
        if (!(edge instanceof FoldingEdge))
            super.clearBends(edge);
    }

    @SuppressWarnings("unchecked")
    public <T extends IModelItem> T getMasterItem(T viewItem) {
        if (viewItem instanceof FoldingEdge)
            return ((FoldingEdge) viewItem).m_masters.isEmpty() ? null : (T) ((FoldingEdge) viewItem).m_masters.get(0);
        if (viewItem instanceof FoldingPort)
            return null;
        // View items here are the master objects themselves, so this returns its argument. In
        // yFiles the view graph has its own node, label and port instances that are distinct from
        // the master ones.
        return viewItem;
    }

    @SuppressWarnings("unchecked")
    public <T extends IModelItem> T getViewItem(T masterItem) {
        // Visible master items come back unchanged for the same reason. yFiles would return the
        // separate view instance instead.
        if (masterItem == null || getWrappedGraph().contains(masterItem) && contains(masterItem))
            return masterItem;
        if (masterItem instanceof IEdge) {
            update();
            return (T) m_byMaster.get(masterItem);
        }
        return null;
    }

    public boolean isExpanded(INode node) {
        return !m_manager.isCollapsed(node);
    }

    public void collapse(INode node) {
        m_manager.setCollapsed(this, node, true);
    }

    public void expand(INode node) {
        m_manager.setCollapsed(this, node, false);
    }

    public boolean isInFoldingState(INode node) {
        return m_manager.isCollapsed(node);
    }

    /** A port at the center of a collapsed group, for folding edges that end there. */
    static final class FoldingPort extends DefaultGraph.Item implements IPort {
        private final INode m_node;

        FoldingPort(INode node) {
            super(null);
            m_node = node;
        }

        public IPortOwner getOwner() {
            return m_node;
        }

        public IPortLocationModelParameter getLocationParameter() {
            return FreeNodePortLocationModel.NODE_CENTER_ANCHORED;
        }

        public IPortStyle getStyle() {
            return VoidPortStyle.INSTANCE;
        }

        public IListEnumerable<ILabel> getLabels() {
            return new ListEnumerable<>();
        }

        @Override
        public PointD getLocation() {
            return m_node.getLayout().getCenter();
        }
    }

    /** An edge of the view that stands for master edges ending in collapsed groups. */
    static final class FoldingEdge extends DefaultGraph.Item implements IEdge {
        final IPort m_source, m_target;
        final List<IEdge> m_masters = new ArrayList<>();
        IEdgeStyle m_style;
        FoldingEdgeState m_state;

        FoldingEdge(IPort source, IPort target, IEdgeStyle style) {
            super(null);
            m_source = source;
            m_target = target;
            m_style = style;
        }

        public IPort getSourcePort() {
            return m_source;
        }

        public IPort getTargetPort() {
            return m_target;
        }

        /**
         * Folding edges never have bends here, so clearBends skips them. In yFiles a folding edge
         * can carry its own bends in the view.
         */
        public IListEnumerable<IBend> getBends() {
            return new ListEnumerable<>();
        }

        public IEdgeStyle getStyle() {
            return m_style;
        }

        public IListEnumerable<ILabel> getLabels() {
            return m_state != null ? m_state.getLabels() : new ListEnumerable<>();
        }

        public IListEnumerable<IPort> getPorts() {
            return new ListEnumerable<>();
        }
    }
}
