// Stand-in for the outside graph library: folds all edges between the same two view nodes
// into one folding edge.
package com.yworks.yfiles.graph;

import java.util.Iterator;

/** Stand-in MergingFoldingEdgeConverter. */
public class MergingFoldingEdgeConverter extends DefaultFoldingEdgeConverter {
    @Override
    public IEdge addFoldingEdge(IFoldingEdgeFactory factory, IFoldingView foldingView, IEdge masterEdge, INode source, boolean sourceIsCollapsed, INode target, boolean targetIsCollapsed) {
        Iterator<IEdge> it = factory.getExistingFoldingEdges(false).iterator();
        if (it.hasNext())
            return factory.addToExistingFoldingEdge(it.next());
        return super.addFoldingEdge(factory, foldingView, masterEdge, source, sourceIsCollapsed, target, targetIsCollapsed);
    }
}
