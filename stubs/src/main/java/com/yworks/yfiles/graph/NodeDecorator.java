// Stand-in for the outside graph library: the decorations of nodes.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.view.input.IPositionHandler;

/** Stand-in NodeDecorator: adds the position handler used when nodes are dragged. */
public class NodeDecorator extends ItemDecorator<INode> {
    private final LookupDecorator<INode, IPositionHandler> m_positionHandler = new LookupDecorator<>();

    public LookupDecorator<INode, IPositionHandler> getPositionHandlerDecorator() {
        return m_positionHandler;
    }
}
