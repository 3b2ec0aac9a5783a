// Stand-in for the outside graph library: collapses and expands group nodes of a folding view.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.graph.IFoldingView;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.utils.ItemEventArgs;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.IGraphSelection;

import java.util.ArrayList;
import java.util.List;

/** Stand-in NavigationInputMode. */
public class NavigationInputMode extends AbstractInputMode {
    /**
     * No keys are handled here; the library's arrow-key moves of focus and selection between items
     * are absent, and groups change only through these methods and the toggle command.
     */
    private final List<IEventListener<ItemEventArgs<INode>>> m_collapsed = new ArrayList<>();
    private final List<IEventListener<ItemEventArgs<INode>>> m_expanded = new ArrayList<>();
    private boolean m_collapseAllowed = true, m_expandAllowed = true, m_fitAfterGroupActions = true;
    /**
     * The alignment policy is only stored and read back; no group action in this stub uses it,
     * while the library keeps the chosen point of a group node in place when it is collapsed or
     * expanded.
     */
    private NodeAlignmentPolicy m_alignment = NodeAlignmentPolicy.NONE;

    private GraphComponent graphComponent() {
        CanvasComponent c = getInputModeContext() != null ? getInputModeContext().getCanvasComponent() : null;
        return c instanceof GraphComponent ? (GraphComponent) c : null;
    }

    private IFoldingView foldingView() {
        GraphComponent gc = graphComponent();
        IGraph g = gc != null ? gc.getGraph() : null;
        return g != null ? g.getFoldingView() : null;
    }

    public void collapseGroup(INode node) {
        IFoldingView v = foldingView();
        if (!m_collapseAllowed || v == null || node == null || !v.isExpanded(node))
            return;
        v.collapse(node);
        after(m_collapsed, node);
    }

    public void expandGroup(INode node) {
        IFoldingView v = foldingView();
        if (!m_expandAllowed || v == null || node == null || v.isExpanded(node))
            return;
        v.expand(node);
        after(m_expanded, node);
    }

    public void toggleExpansionState(INode node) {
        IFoldingView v = foldingView();
        if (v == null)
            return;
        if (v.isExpanded(node))
            collapseGroup(node);
        else
            expandGroup(node);
    }

    private List<INode> selectedGroups() {
        List<INode> list = new ArrayList<>();
        GraphComponent gc = graphComponent();
        if (gc == null)
            return list;
        IGraphSelection sel = gc.getSelection();
        for (INode n : sel.getSelectedNodes())
            if (gc.getGraph().isGroupNode(n))
                list.add(n);
        return list;
    }

    public void collapseSelection() {
        selectedGroups().forEach(this::collapseGroup);
    }

    public void expandSelection() {
        selectedGroups().forEach(this::expandGroup);
    }

    private void after(List<IEventListener<ItemEventArgs<INode>>> listeners, INode node) {
        adjustContentRect();
        GraphComponent gc = graphComponent();
        if (m_fitAfterGroupActions && gc != null)
            gc.fitGraphBounds();
        ItemEventArgs<INode> args = new ItemEventArgs<>(node);
        for (IEventListener<ItemEventArgs<INode>> l : new ArrayList<>(listeners))
            l.onEvent(this, args);
        if (gc != null)
            gc.repaint();
    }

    /** Updates the canvas' content rectangle after a group action. */
    protected void adjustContentRect() {
        GraphComponent gc = graphComponent();
        if (gc != null)
            gc.updateContentRect();
    }

    public void addGroupCollapsedListener(IEventListener<ItemEventArgs<INode>> l) {
        m_collapsed.add(l);
    }

    public void removeGroupCollapsedListener(IEventListener<ItemEventArgs<INode>> l) {
        m_collapsed.remove(l);
    }

    public void addGroupExpandedListener(IEventListener<ItemEventArgs<INode>> l) {
        m_expanded.add(l);
    }

    public void removeGroupExpandedListener(IEventListener<ItemEventArgs<INode>> l) {
        m_expanded.remove(l);
    }

    public void setCollapseGroupAllowed(boolean b) {
        m_collapseAllowed = b;
    }

    public void setExpandGroupAllowed(boolean b) {
        m_expandAllowed = b;
    }

    public void setFittingContentAfterGroupActionsEnabled(boolean b) {
        m_fitAfterGroupActions = b;
    }

    public void setAutoGroupNodeAlignmentPolicy(NodeAlignmentPolicy policy) {
        m_alignment = policy;
    }

    public NodeAlignmentPolicy getAutoGroupNodeAlignmentPolicy() {
        return m_alignment;
    }
}
