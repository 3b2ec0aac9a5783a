/*
 * Iterates a native list of block interfaces, wrapping each native pointer that next returns in a
 * new RSBBlockInterface; hasNext and cleanup are also native calls.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

public class RSBBlockInterfaceIter extends GuardedIterWrapper<RSBBlockInterface> {
  public RSBBlockInterfaceIter(long cPtr, Wrapper owner) {
    super(cPtr, owner);
  }

  public void deleteCObject() {
    rsbi.delete_RSBBlkBifIter(m_cPtr);
  }
  public boolean hasNext() {
    return rsbi.RSBBlkBifIter_hasNext(m_cPtr);
  }
  public RSBBlockInterface next() {
    return new RSBBlockInterface(rsbi.RSBBlkBifIter_next(m_cPtr));
  }
  public void remove() {
    
  }
  
  
}
