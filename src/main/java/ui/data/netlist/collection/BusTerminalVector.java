/*
 * Java handle on a native vector of bus terminals. The no-argument constructor allocates one
 * through lhier with the Wrapper flag true, the long constructor adopts an existing pointer with
 * the flag false, and every other method forwards to lhier on m_cPtr. createIter hands out a
 * BusTerminalIter that keeps this vector as owner.
 */
package ui.data.netlist.collection;

import ui.data.ahier.AHBusTerminal;
import ui.data.common.Wrapper;
import ui.data.netlist.lhier;

public class BusTerminalVector extends Wrapper
{
    public BusTerminalVector(){
        super(lhier.new_BusTerminalVector(), true);
    }
    
    public BusTerminalVector(long cPtr){
        super(cPtr, false);
    }
    
    public BusTerminalVector(AHBusTerminal busTerminal) {
        this();
        pushBack(busTerminal);
    }


    @Override
    public void deleteCObject(){
        lhier.delete_BusTerminalVector(m_cPtr);
    }
    
    public int size(){
        return lhier.BusTerminalVector_size(m_cPtr);
    }
    
    public boolean isEmpty(){
        return (size() == 0);
    }
    
    /**
     * A zero pointer from the native side becomes null, so callers must check the result before
     * iterating.
     */
    public BusTerminalIter createIter(){
        long cPtr = lhier.BusTerminalVector_createIter(m_cPtr);
        if (cPtr == 0)
            return null;
        return new BusTerminalIter(cPtr, this);
    }
    
    public void pushBack(AHBusTerminal busTerminal) {
        // Only the terminal's native pointer is pushed; the AHBusTerminal wrapper itself is not
        // kept by this vector.
        lhier.BusTerminalVector_push_back(m_cPtr, busTerminal.getCPtr());    
    }
}
