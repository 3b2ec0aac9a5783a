/*
 * Wraps a native vector of nodes through devmodeli calls; the vector is either allocated and owned
 * here or adopted from a handle with an explicit ownership flag. pushBack adds nodes by handle,
 * clear empties the vector, and NodeIter reads it. getAllNodes combines these by reading the size
 * first and then pulling that many items.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.node.Node;

/**
 * The no-argument form allocates a native vector and owns it.
 */
public class NodeVector extends Wrapper {
    public NodeVector() {
        super(devmodeli.new_NodeVector(), true);
    }

    public NodeVector(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    /**
     * The collection is iterated without a null check, so a null argument throws here.
     */
    public NodeVector(Collection<Node> nodes) {
        this();
        for (Node node : nodes)
            pushBack(node);
    }

    @Override
    public void deleteCObject() {
        devmodeli.delete_NodeVector(m_cPtr);
    }

    public int size() {
        return (int) devmodeli.NodeVector_size(m_cPtr);
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public void clear() {
        devmodeli.NodeVector_clear(m_cPtr);
    }

    /**
     * A zero native handle maps to null, so callers must check the result before iterating.
     */
    public NodeIter createIter() {
        long cPtr = devmodeli.NodeVector_createIter(m_cPtr);
        if (cPtr == 0L)
            return null;
        return new NodeIter(cPtr,this);
    }

    public void pushBack(Node site) {
        devmodeli.NodeVector_push_back(m_cPtr, site.getCPtr());
    }

    /**
     * Example: with size 3 and one node reporting isBad, the loop calls next exactly three times
     * and returns two nodes. An empty vector returns before any iterator is created.
     */
    public ArrayList<Node> getAllNodes() {
        int countNodes = size();
        if (countNodes == 0)
            return new ArrayList<>();
        NodeIter iter = createIter();
        Node node;
        ArrayList<Node> nodes = new ArrayList<>(countNodes);

        for(int ii = 0; ii < countNodes; ++ii) {
            node = iter.next();
            if(!node.isBad())
                nodes.add(node);
        }
        return nodes;
    }

}
