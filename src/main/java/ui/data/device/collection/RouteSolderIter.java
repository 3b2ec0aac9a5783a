/*
 * Steps through a native route solder sequence with physdbi calls and wraps each native pointer it
 * returns in a RouteSolder. The owner Wrapper, which may be null, is handed to GuardedWrapper.
 * Check hasNext before each next, because next returns null when the native call yields a zero
 * pointer.
 */
package ui.data.device.collection;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.physdb.RouteSolder;
import ui.data.physdb.physdbi;

// Class:
// RouteSolderIter - Defines the properties of the route solder iterator.

public class RouteSolderIter extends GuardedWrapper implements Iterator {

  public RouteSolderIter(long cPointer, Wrapper owner) {
    super(cPointer, owner);
  }

  public RouteSolderIter(long cPointer) {
    super(cPointer, null);
  }


  public void deleteCObject() { physdbi.delete_RouteSolderIter(m_cPtr); }


  public RouteSolder next() {
    long cPtr = physdbi.RouteSolderIter_next(m_cPtr);
    if (cPtr != 0) return new RouteSolder(cPtr);
    else return null;
  }

  /**
   * Does nothing, so elements cannot be removed through this iterator.
   */
  @Override
  public void remove() {
  }


  public boolean hasNext() {
    return physdbi.RouteSolderIter_hasNext(m_cPtr);
  }



}
