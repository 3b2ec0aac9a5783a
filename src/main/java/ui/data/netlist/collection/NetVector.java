/*
 * Java handle on a native vector of nets, filled with AHNet pointers but read through NetIter,
 * which yields Net objects. Constructors adopt a pointer or allocate through lhier and push nets;
 * deleteCObject frees the native vector and zeroes m_cPtr.
 */
package ui.data.netlist.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.ahier.AHNet;
import ui.data.common.Wrapper;
import ui.data.netlist.lhier;

public class NetVector extends Wrapper
{
    public NetVector(long cPtr){
        super(cPtr, false);
    }
    
    public NetVector(){
        super(lhier.new_NetVector(), true);
    }
    
    public NetVector(AHNet net){
        this();
        pushBack(net);
    }
    
    public NetVector(Collection<AHNet> nets){
        this();
        for (AHNet net: nets){
            pushBack(net);
        }
    }

    @Override
    public void deleteCObject(){
        lhier.delete_NetVector(m_cPtr);
        m_cPtr = 0;
    }

    public int size(){
        return lhier.NetVector_size(m_cPtr);
    }

    public boolean isEmpty(){
        return (size() == 0);
    }

    public NetIter createIter(){
        long cPtr = lhier.NetVector_createIter(m_cPtr);
        if (cPtr == 0)
            return null;
        return new NetIter(cPtr, this);
    }

    public void pushBack(AHNet net){
        lhier.NetVector_push_back(m_cPtr, net.getCPtr());
    }
    
    public void pushBackNull() {
        // Adds an entry holding pointer 0 through the same push_back call that pushBack uses.
        lhier.NetVector_push_back(m_cPtr, 0);
    }

    public ArrayList<AHNet> getAllNets() {
        final NetIter iter = createIter();
        if (iter == null) {
            return new ArrayList<AHNet>();
        }
        // Exactly size() calls to next, without hasNext checks; each element is the Net that
        // NetIter.next returns, or null for a zero pointer.
        final int length = size();
        final ArrayList<AHNet> nets = new ArrayList<AHNet>(length);

        for (int ii = 0; ii < length; ++ii) {
            nets.add(iter.next());
        }
        return nets;
    }
}
