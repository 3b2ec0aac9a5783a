package ui.data.labtools;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
 * Iterator of hardware devices.
 * 
 */
public class HardwareDeviceIter extends GuardedWrapper implements Iterator {

   /**
    * CTOR
    * @param cPointer pointer to the C++ object
    * @param owner object is owned by
    */
   HardwareDeviceIter(long cPointer, Wrapper owner) {
      // Construction is package-private. The owner is passed to GuardedWrapper, which ties this
      // iterator to that owner.
      super(cPointer, owner);
   }

   @Override
   public void deleteCObject() {
      // Frees the native iterator; it must not be used after this.
      lthwdatai.delete_HWDeviceIter(m_cPtr);
   }

   @Override
   public boolean hasNext() {
      return lthwdatai.HWDeviceIter_hasNext(m_cPtr);
   }

   @Override
   public HardwareDevice next() {
      // Every call returns a new wrapper, so identity comparisons between results fail. The
      // pointer is not checked for zero; call hasNext first.
      return new HardwareDevice(lthwdatai.HWDeviceIter_next(m_cPtr));
   }

   @Override
   public void remove() {
      // removal is not supported; ignored
   }

}
