// Stand-in for the outside graph library: the decorations of a graph's items.
package com.yworks.yfiles.graph;

/** Stand-in GraphDecorator. */
public class GraphDecorator {
    private final NodeDecorator m_nodes = new NodeDecorator();
    private final ItemDecorator<IEdge> m_edges = new ItemDecorator<>();
    private final ItemDecorator<IPort> m_ports = new ItemDecorator<>();

    public NodeDecorator getNodeDecorator() {
        return m_nodes;
    }

    public ItemDecorator<IEdge> getEdgeDecorator() {
        return m_edges;
    }

    public ItemDecorator<IPort> getPortDecorator() {
        return m_ports;
    }
}
