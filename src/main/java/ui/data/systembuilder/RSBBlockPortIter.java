/*
 * Iterates a native list of block ports, wrapping each native pointer from next in a new
 * RSBBlockPort; hasNext and cleanup call native functions directly.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBBlockPortIter extends GuardedIterWrapper<RSBBlockPort> {

  public RSBBlockPortIter(long cPtr, Wrapper owner) {
    super(cPtr, owner);
  }

  public void deleteCObject() {
    rsbi.delete_RSBBlkPortIter(m_cPtr);
  }
  public boolean hasNext() {
    return rsbi.RSBBlkPortIter_hasNext(m_cPtr);
  }
  public RSBBlockPort next() {
    return new RSBBlockPort(rsbi.RSBBlkPortIter_next(m_cPtr));
  }

  public void remove() {

  }
}
