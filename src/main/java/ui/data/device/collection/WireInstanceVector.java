/*
 * Wraps a native vector of wire instances, either owned and created here or adopted with a
 * caller-given ownership flag. Wires are added by pushBack and read back through WireInstanceIter.
 * getAllWires copies the good ones into a list, and getNodes passes that list to Node.
 */
package ui.data.device.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;

public
class WireInstanceVector extends Wrapper {
    public WireInstanceVector()                 {
        super(devmodeli.new_WireInstanceVector(), true);

    }

    public WireInstanceVector(long cPtr, boolean cMemoryOwn)     {
        super(cPtr, cMemoryOwn);
    }

    public WireInstanceVector(Collection<WireInstance> wires) {
        this();

        for (WireInstance _wire : wires)
            pushBack(_wire);
    }

    @Override
    public void deleteCObject() {
        devmodeli.delete_WireInstanceVector(m_cPtr);
    }

    public int size()      { return devmodeli.WireInstanceVector_size(m_cPtr); }

    public boolean isEmpty(){ return (size() == 0); }

    public void clear()            { devmodeli.WireInstanceVector_clear(m_cPtr); }

    public WireInstanceIter createIter() {
        long wii = devmodeli.WireInstanceVector_createIter(m_cPtr);
        // A zero handle yields null rather than an iterator.
        if (wii == 0) return null;

        // The iterator is given this vector along with its handle.
        return new WireInstanceIter(wii, this);
    }

    public void pushBack(WireInstance wi) {
        devmodeli.WireInstanceVector_push_back(m_cPtr, wi.getCPtr());
    }

    public ArrayList<WireInstance> getAllWires() {
        final int numWires  = size();
        // Returning early on an empty vector means a null iterator from createIter is never used
        // below.
        if (numWires == 0)
            return new ArrayList<WireInstance>();

        final WireInstanceIter iter = createIter();
        final ArrayList<WireInstance> wires   = new ArrayList<WireInstance>(numWires);

        // The loop runs exactly size() times and calls next without hasNext, so the iterator must
        // yield as many wires as size() reported.
        for (int ii = 0; ii < numWires; ++ii) {
            WireInstance _wire   = iter.next();
            // Wires flagged bad are skipped, so with 5 wires and 2 bad the list holds 3.
            if (_wire.isBad()) continue;

            wires.add(_wire); } // for()

        return wires;
    }

    public ArrayList<Node> getNodes() {
        return Node.getAllNodes(getAllWires());
    }

} /* end class WireInstanceVector */
