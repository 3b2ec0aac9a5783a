// Stand-in for the outside graph library: an edge between two ports.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.utils.IListEnumerable;

/** Stand-in IEdge. */
public interface IEdge extends IPortOwner, ILabelOwner {
    IPort getSourcePort();

    IPort getTargetPort();

    IListEnumerable<IBend> getBends();

    IEdgeStyle getStyle();

    /** The node owning the source port, or null when the port belongs to an edge. */
    default INode getSourceNode() {
        IPort p = getSourcePort();
        return p != null && p.getOwner() instanceof INode ? (INode) p.getOwner() : null;
    }

    default INode getTargetNode() {
        IPort p = getTargetPort();
        return p != null && p.getOwner() instanceof INode ? (INode) p.getOwner() : null;
    }
}
