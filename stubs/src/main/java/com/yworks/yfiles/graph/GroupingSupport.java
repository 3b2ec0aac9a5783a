// Stand-in for the outside graph library: queries on a graph's group hierarchy.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.view.input.INodeInsetsProvider;

import java.util.ArrayList;
import java.util.List;

/** Stand-in GroupingSupport. */
public class GroupingSupport {
    private final IGraph m_graph;

    public GroupingSupport(IGraph graph) {
        m_graph = graph;
    }

    /** All nodes below group, depth first. */
    public Iterable<INode> getDescendants(INode group) {
        List<INode> list = new ArrayList<>();
        collect(group, list);
        return list;
    }

    private void collect(INode n, List<INode> list) {
        for (INode c : m_graph.getChildren(n)) {
            list.add(c);
            collect(c, list);
        }
    }

    public boolean isDescendant(INode node, INode ancestor) {
        for (INode p = m_graph.getParent(node); p != null; p = m_graph.getParent(p))
            if (p == ancestor)
                return true;
        return false;
    }

    /** Fits the group around its children, plus the insets its style asks for. */
    public static void adjustGroupNodeLayout(IGraph graph, INode group) {
        RectD bounds = RectD.EMPTY;
        for (INode c : graph.getChildren(group))
            bounds = RectD.add(bounds, c.getLayout().toRectD());
        if (bounds.isEmpty())
            return;
        INodeInsetsProvider insets = group.lookup(INodeInsetsProvider.class);
        InsetsD i = insets != null ? insets.getInsets(group) : new InsetsD(15);
        graph.setNodeLayout(group, bounds.getEnlarged(i));
    }
}
