/*
 * Walks a native interface iterator through signali calls, wrapping each pointer in a new
 * SignalInterface. It does not implement Iterator, so callers must loop with hasNext and next
 * instead of a for-each loop.
 */
package ui.data.signal;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class SignalInterfaceIter extends GuardedWrapper {
   
   public SignalInterfaceIter(long cPtr, Wrapper owner) {
      super(cPtr, owner);
   }
   
   @Override
   public void deleteCObject() {
      signali.delete_SigIfcIter(m_cPtr);
   }

   public boolean hasNext() {
      return signali.SigIfcIter_hasNext(m_cPtr);
   }
   
   public SignalInterface next() {
      long cPtr = signali.SigIfcIter_next(m_cPtr);
      return new SignalInterface(cPtr);
   }

}
