/*
 * Creates and owns a new native interface vector through signali calls, which can be filled from a
 * Java collection in that collection's iteration order. It hands out SignalInterfaceIter objects
 * that keep this vector as their owner.
 */
package ui.data.signal;

import java.util.Collection;

import ui.data.common.Wrapper;

public class SignalInterfaceVector extends Wrapper {
   
   public SignalInterfaceVector() {
      super(signali.new_SigIfcVector(), true);
   }
   
   public SignalInterfaceVector(Collection<SignalInterface> ifcs) {
      // Chains to the no-arg constructor first so that the native vector exists before pushBack
      // runs.
      this();
      for (SignalInterface ifc : ifcs)
         pushBack(ifc);
   }

   @Override
   public void deleteCObject() {
      signali.delete_SigIfcVector(m_cPtr);
   }
   
   public SignalInterfaceIter createIter() {
      long cPtr = signali.SigIfcVector_createIter(m_cPtr);
      return new SignalInterfaceIter(cPtr, this);
   }
   
   public int size() {
      return signali.SigIfcVector_size(m_cPtr);
   }
   
   public void pushBack(SignalInterface ifc) {
      signali.SigIfcVector_push_back(m_cPtr, ifc.getCPtr());
   }

}
