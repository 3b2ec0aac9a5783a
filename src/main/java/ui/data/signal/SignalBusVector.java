/*
 * Wraps a native signal-bus vector through signali calls on m_cPtr. It can be created new, filled
 * from a Java collection, appended to, counted, and walked with a SignalBusIter that is tied to
 * this vector.
 */
package ui.data.signal;

import java.util.Collection;

import ui.data.common.Wrapper;

public class SignalBusVector extends Wrapper {

    public SignalBusVector() {
       super(signali.new_SigBusVector(), true);
    }

    /**
     * Passes false where the no-arg constructor passes true, so this wrapper does not claim the
     * pointer it is given.
     */
    public SignalBusVector(long cPtr) {
       super(cPtr, false);
    }

    public SignalBusVector(Collection<SignalBus> buses) {
       this();
       for (SignalBus bus : buses)
          pushBack(bus);
    }

    @Override
    public void deleteCObject() {
       signali.delete_SigBusVector(m_cPtr);
    }
    
    public SignalBusIter createIter() {
       long cPtr = signali.SigBusVector_createIter(m_cPtr);
       return new SignalBusIter(cPtr, this);
    }
    
    public int size() {
       return signali.SigBusVector_size(m_cPtr);
    }
    
    public void pushBack(SignalBus bus) {
       signali.SigBusVector_push_back(m_cPtr, bus.getCPtr());
    }
    
}
