/*
 * Iterates native target operations: hasNext and next forward the iterator handle, each next wraps
 * the result in a new HardwareTargetOperations, and deleteCObject frees the native iterator.
 */
package ui.data.labtools;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class HardwareTargetOperationsIter extends GuardedIterWrapper<HardwareTargetOperations> {

  /**
   * Package-private; HardwareTargetOperationsVector.createIter supplies itself as owner.
   */
  HardwareTargetOperationsIter(long cPointer, Wrapper owner) {
    super(cPointer, owner);
  }
  
  @Override
  public void deleteCObject() {
    lthwdatai.delete_HWTargetOperationIter(m_cPtr);
  }
  
  @Override
  public boolean hasNext() {
    return lthwdatai.HWTargetOperationIter_hasNext(m_cPtr);
  }
  
  @Override
  public HardwareTargetOperations next() {
    return new HardwareTargetOperations(lthwdatai.HWTargetOperationIter_next(m_cPtr));
  }

  @Override
  public void remove() {}
  
}
