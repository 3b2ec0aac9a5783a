// Stand-in for the outside graph library: a set of graph item kinds (bit flags).
package com.yworks.yfiles.graph;

/** Stand-in GraphItemTypes. */
public final class GraphItemTypes {
    public static final GraphItemTypes NONE = new GraphItemTypes(0);
    public static final GraphItemTypes NODE = new GraphItemTypes(1);
    public static final GraphItemTypes EDGE = new GraphItemTypes(2);
    public static final GraphItemTypes NODE_LABEL = new GraphItemTypes(4);
    public static final GraphItemTypes EDGE_LABEL = new GraphItemTypes(8);
    public static final GraphItemTypes PORT = new GraphItemTypes(16);
    public static final GraphItemTypes BEND = new GraphItemTypes(32);
    public static final GraphItemTypes PORT_LABEL = new GraphItemTypes(64);
    public static final GraphItemTypes LABEL = new GraphItemTypes(4 | 8 | 64);
    public static final GraphItemTypes ALL = new GraphItemTypes(127);

    private final int m_bits;

    private GraphItemTypes(int bits) {
        m_bits = bits;
    }

    public GraphItemTypes or(GraphItemTypes other) {
        return new GraphItemTypes(m_bits | other.m_bits);
    }

    public GraphItemTypes and(GraphItemTypes other) {
        return new GraphItemTypes(m_bits & other.m_bits);
    }

    /** Whether item is of one of the kinds in this set. */
    public boolean contains(IModelItem item) {
        return (m_bits & of(item).m_bits) != 0;
    }

    public static GraphItemTypes of(IModelItem item) {
        if (item instanceof INode)
            return NODE;
        if (item instanceof IEdge)
            return EDGE;
        if (item instanceof IPort)
            return PORT;
        if (item instanceof IBend)
            return BEND;
        if (item instanceof ILabel) {
            ILabelOwner o = ((ILabel) item).getOwner();
            return o instanceof INode ? NODE_LABEL : o instanceof IEdge ? EDGE_LABEL : PORT_LABEL;
        }
        return NONE;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GraphItemTypes && ((GraphItemTypes) o).m_bits == m_bits;
    }

    @Override
    public int hashCode() {
        return m_bits;
    }
}
