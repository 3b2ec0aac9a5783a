/*
 * Walks a native sequence of route solder vectors through physdbi and wraps each one as a
 * non-owning RouteSolderVector.
 */
package ui.data.device.collection;

import java.util.ArrayList;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.physdb.physdbi;

public class RouteSolderVectorIter extends GuardedWrapper {

  public RouteSolderVectorIter(long cPointer, Wrapper owner) {
    super(cPointer, owner);
  } 

  public RouteSolderVectorIter(long cPtr) {
    super(cPtr, null);
  }

  public void deleteCObject() {
    physdbi.delete_RouteSolderVectorIter(m_cPtr);
  }
  

  public boolean hasNext() {
    return physdbi.RouteSolderVectorIter_hasNext(m_cPtr);
  }

  public RouteSolderVector next() { 
    long cPtr = physdbi.RouteSolderVectorIter_next(m_cPtr);
    // Wraps the returned pointer without checking for zero.
    return new RouteSolderVector(cPtr);
  }

  /**
   * Collects only the vectors that are still ahead of the current position. After one full pass,
   * calling it again returns an empty list.
   */
  public ArrayList<RouteSolderVector> getAllRouteSolderVectors() {
    ArrayList<RouteSolderVector> rsvA = new ArrayList<>();
    while (hasNext()) rsvA.add(next());
    return rsvA;
  }
}
