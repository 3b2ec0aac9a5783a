/*
 * Iterates a native node vector via devmodeli calls and wraps each returned handle as a Node built
 * with true as its second argument. NodeVector.createIter creates it and passes itself as the
 * owner.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.GuardedIterWrapper;
import ui.data.device.devmodeli;
import ui.data.device.node.Node;

public class NodeIter extends GuardedIterWrapper implements Iterator {

    public NodeIter(long cPtr, NodeVector nodeVector) {
        super(cPtr,nodeVector);
    }

    @Override
    public void deleteCObject() {
        devmodeli.delete_NodeIter(m_cPtr);
    }

    @Override
    public void remove() {
        // cannot remove from vector
    }

    @Override
    public Node next() {
        return new Node(devmodeli.NodeIter_next(m_cPtr),true);
    }

    @Override
    public boolean hasNext() {
        return devmodeli.NodeIter_hasNext(m_cPtr);
    }
}
