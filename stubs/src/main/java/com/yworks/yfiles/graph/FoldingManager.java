// Stand-in for the outside graph library: owns the folding state of a master graph and makes
// folding views of it.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.RectD;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** Stand-in FoldingManager. */
public class FoldingManager {
    private final IGraph m_master;
    private DefaultFolderNodeConverter m_folderConverter = new DefaultFolderNodeConverter();
    private DefaultFoldingEdgeConverter m_edgeConverter = new DefaultFoldingEdgeConverter();
    private Predicate<INode> m_defaultExpanded = n -> true;
    final Set<INode> m_collapsed = new HashSet<>();
    final Set<INode> m_decided = new HashSet<>();
    final Map<INode, FolderNodeState> m_states = new HashMap<>();
    final Map<INode, RectD> m_expandedLayouts = new HashMap<>();
    int m_version;

    public FoldingManager(IGraph masterGraph) {
        m_master = masterGraph;
    }

    public FoldingManager() {
        this(new DefaultGraph());
    }

    /** Ends the folding: all views forget their state. */
    public void dispose() {
        m_collapsed.clear();
        m_decided.clear();
        m_states.clear();
        m_expandedLayouts.clear();
        if (m_master instanceof DefaultGraph)
            ((DefaultGraph) m_master).putLookup(IFoldingView.class, null);
        m_version++;
    }

    public IGraph getMasterGraph() {
        return m_master;
    }

    public IFoldingView createFoldingView() {
        FoldingView view = new FoldingView(this);
        if (m_master instanceof DefaultGraph)
            ((DefaultGraph) m_master).putLookup(IFoldingView.class, view);
        return view;
    }

    public void setDefaultExpandedPredicate(Predicate<INode> predicate) {
        m_defaultExpanded = predicate;
        m_version++;
    }

    public void setFolderNodeConverter(DefaultFolderNodeConverter converter) {
        m_folderConverter = converter;
    }

    public DefaultFolderNodeConverter getFolderNodeConverter() {
        return m_folderConverter;
    }

    public void setFoldingEdgeConverter(DefaultFoldingEdgeConverter converter) {
        m_edgeConverter = converter;
    }

    public DefaultFoldingEdgeConverter getFoldingEdgeConverter() {
        return m_edgeConverter;
    }

    /** The collapsed state of a master group node (made on first use). */
    public FolderNodeState getFolderNodeState(INode masterNode) {
        return m_states.computeIfAbsent(masterNode, n -> new FolderNodeState(n.getLayout().toRectD()));
    }

    /** Whether the master group node is collapsed (undecided nodes follow the default predicate). */
    boolean isCollapsed(INode node) {
        if (!m_master.isGroupNode(node))
            return false;
        if (m_decided.contains(node))
            return m_collapsed.contains(node);
        return !m_defaultExpanded.test(node);
    }

    /** Collapses or expands; a collapsed group takes its folder layout, an expanded one gets its layout back. */
    void setCollapsed(IFoldingView view, INode node, boolean collapsed) {
        if (isCollapsed(node) == collapsed && m_decided.contains(node))
            return;
        m_decided.add(node);
        RectD current = node.getLayout().toRectD();
        if (collapsed) {
            m_collapsed.add(node);
            m_expandedLayouts.put(node, current);
            boolean fresh = !m_states.containsKey(node);
            FolderNodeState state = getFolderNodeState(node);
            if (fresh)
                m_folderConverter.initializeFolderNodeState(state, view, node, node);
            m_folderConverter.updateFolderNodeState(state, view, node, node);
            RectD l = state.getLayout();
            // The folder size is written into the master node itself, and expanding writes the old
            // size back. In yFiles the master node keeps its expanded layout, and only the view
            // node shows the layout from its FolderNodeState.
            m_master.setNodeLayout(node, new RectD(current.x, current.y, l.width, l.height));
        } else {
            m_collapsed.remove(node);
            getFolderNodeState(node).setLayout(current);
            RectD old = m_expandedLayouts.remove(node);
            if (old != null)
                m_master.setNodeLayout(node, new RectD(current.x, current.y, old.width, old.height));
        }
        m_version++;
    }
}
