// Stand-in for the outside graph library: how a folding edge (an edge to a collapsed group) looks.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.ListEnumerable;

import java.util.ArrayList;
import java.util.List;

/** Stand-in FoldingEdgeState: the labels of a folding edge. */
public class FoldingEdgeState {
    final List<ILabel> m_labels = new ArrayList<>();

    public IListEnumerable<ILabel> getLabels() {
        return new ListEnumerable<>(m_labels);
    }
}
