// Stand-in for the outside graph library: creates the folding edges of a view.
package com.yworks.yfiles.graph;

/** Stand-in IFoldingEdgeFactory. */
public interface IFoldingEdgeFactory {
    /** The folding edges already made between the same two view nodes (reversed when asked). */
    Iterable<IEdge> getExistingFoldingEdges(boolean reversed);

    /** A new folding edge; a null port means the view node itself. */
    IEdge addAsSeparateEdge(IPort sourcePort, IPort targetPort);

    IEdge addToExistingFoldingEdge(IEdge foldingEdge);
}
