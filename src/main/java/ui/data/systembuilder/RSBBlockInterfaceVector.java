/*
 * Wraps a native vector of block interfaces. Items are appended by their derived pointer from
 * getCPtr, and createIter returns null when the native iterator pointer is zero, so callers must
 * check before iterating. The returned iterator takes this vector as its owner.
 */
package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

public class RSBBlockInterfaceVector extends CollectionWrapper<RSBBlockInterface> {

  public RSBBlockInterfaceVector(long cPtr, boolean upcast) {
    super(cPtr, upcast);
  }
  
  public RSBBlockInterfaceVector() {
    super(rsbi.new_RSBBlkBifVector(), true);
  }
  public void deleteCObject() {
    rsbi.delete_RSBBlkBifVector(m_cPtr);
  }
  public int size() {
    return rsbi.RSBBlkBifVector_size(m_cPtr);
  }
  public RSBBlockInterfaceIter createIter() {
    long cPtr = rsbi.RSBBlkBifVector_createIter(m_cPtr);
    if (cPtr == 0) return null;
    return new RSBBlockInterfaceIter(cPtr, this);
  }
  public void pushBack(RSBBlockInterface item) {
    rsbi.RSBBlkBifVector_push_back(m_cPtr, item.getCPtr());
  }
  
}
