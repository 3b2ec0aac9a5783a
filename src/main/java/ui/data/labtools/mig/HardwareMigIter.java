/*
 * Lets Java code walk a native collection of HardwareMig objects with the standard Iterator
 * interface; each next wraps the returned native handle in a new HardwareMig.
 */
package ui.data.labtools.mig;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareMigIter extends GuardedWrapper implements Iterator {

  /////////////////////////////////////////////////////////////////////////
  // Constructor(s):
  /////////////////////////////////////////////////////////////////////////
  public HardwareMigIter(long cPointer, Wrapper owner) {
    // The owner wrapper is passed to GuardedWrapper together with the native iterator handle.
    super(cPointer, owner);
  }

  /////////////////////////////////////////////////////////////////////////
  // Iterator Interface:
  /////////////////////////////////////////////////////////////////////////
  public void deleteCObject() { lthwdatai.delete_HWMigIter(m_cPtr); }  
  public boolean hasNext() { return lthwdatai.HWMigIter_hasNext(m_cPtr); }  
  public HardwareMig next() { 
    return new HardwareMig
      (lthwdatai.HWMigIter_next(m_cPtr)); }  
  /**
   * Has an empty body, so the underlying collection is left unchanged.
   */
  public void remove() { }

}
