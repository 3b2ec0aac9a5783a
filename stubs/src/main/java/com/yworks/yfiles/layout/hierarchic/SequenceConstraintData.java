// Stand-in for the outside graph library: the order of nodes within their layers.
package com.yworks.yfiles.layout.hierarchic;

import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.layout.LayoutData;

import java.util.function.Function;

/** Stand-in SequenceConstraintData: items sort by their comparable values (null: no rule). */
public class SequenceConstraintData extends LayoutData {
    private Function<IModelItem, Object> m_comparables;

    public void setItemComparables(Function<IModelItem, Object> comparables) {
        m_comparables = comparables;
    }

    public Object getComparable(IModelItem item) {
        return m_comparables != null ? m_comparables.apply(item) : null;
    }
}
