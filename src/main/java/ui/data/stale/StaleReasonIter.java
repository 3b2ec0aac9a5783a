/*
 * Steps through a list of stale reasons via dai and returns each element as a new StaleReason; the
 * owner given at construction is passed on to GuardedWrapper.
 */
package ui.data.stale;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.design.dai;

/**
 * Wrapper for iterator to iterate over StaleReasons in the StaleReasons
 * class.
 */
public class StaleReasonIter extends GuardedWrapper {

  public StaleReasonIter(long cPtr, Wrapper owner) {
    super(cPtr, owner);
  }

  @Override
  public void deleteCObject() {
    dai.delete_StaleReasonIter(m_cPtr);
  }

  public boolean hasNext() {
    return dai.StaleReasonIter_hasNext(m_cPtr);
  }

  /**
   * Each call advances the iterator by one element.
   */
  public StaleReason next() {
    long cPtr = dai.StaleReasonIter_next(m_cPtr);
    return new StaleReason(cPtr);
  }
}
