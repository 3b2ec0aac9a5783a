// Stand-in for the outside graph library: the layers nodes must go to.
package com.yworks.yfiles.layout.hierarchic;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.layout.LayoutData;

import java.util.function.Function;

/** Stand-in LayerConstraintData: nodes with a comparable value are layered by it. */
public class LayerConstraintData extends LayoutData {
    private Function<INode, Object> m_comparables;

    public void setNodeComparables(Function<INode, Object> comparables) {
        m_comparables = comparables;
    }

    public Object getComparable(INode node) {
        return m_comparables != null ? m_comparables.apply(node) : null;
    }
}
