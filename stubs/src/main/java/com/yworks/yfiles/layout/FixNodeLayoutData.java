// Stand-in for the outside graph library: the nodes that must stay in place during a layout.
package com.yworks.yfiles.layout;

import com.yworks.yfiles.graph.INode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in FixNodeLayoutData. */
public class FixNodeLayoutData extends LayoutData {
    private final List<INode> m_fixed = new ArrayList<>();

    public void setFixedNodes(INode node) {
        m_fixed.clear();
        if (node != null)
            m_fixed.add(node);
    }

    public void setFixedNodes(Collection<? extends INode> nodes) {
        m_fixed.clear();
        m_fixed.addAll(nodes);
    }

    public List<INode> getFixedNodes() {
        return m_fixed;
    }
}
