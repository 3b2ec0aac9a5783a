/*
 * Wraps a graph edge: createIEdge joins two existing ports and tags the edge with this wrapper, so
 * each can be found from the other.
 */
package ui.utils.yfiles.data;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IPort;

import ui.utils.yfiles.graph.HDefaultGraph;

public class HYEdge extends HYObject {

    public IEdge createIEdge(HDefaultGraph graph, IPort srcPort, IPort dstPort) {
        IEdge edge = graph.createEdge(srcPort, dstPort);
        edge.setTag(this);
        setIObject(edge);
        return edge;
    }

    /**
     * Null until createIEdge has run.
     */
    public IEdge getIEdge() {
        return getIObject() instanceof IEdge ? (IEdge) getIObject() : null;
    }
}
