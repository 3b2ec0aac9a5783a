/*
 * Holds a native vector of HardwareMig handles that can be built from one or many wrappers and
 * walked with HardwareMigIter.
 */
package ui.data.labtools.mig;

import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.labtools.lthwdatai;

public class HardwareMigVector extends Wrapper {
  
  /////////////////////////////////////////////////////////////////////////
  // Constructor(s):
  /////////////////////////////////////////////////////////////////////////
  public HardwareMigVector(long cPtr) {
    // Wraps an existing native vector with flag false; the no-arg constructor creates its own with
    // flag true.
    super(cPtr,false);
  }
  
  public HardwareMigVector() {
    super(lthwdatai.new_HWMigVector(),true);
  }

  public HardwareMigVector(HardwareMig mig) {
    this();
    pushBack(mig);
  }
  
  public HardwareMigVector(Collection<HardwareMig> migs) {
    this();
    for (HardwareMig mig : migs) {
      pushBack(mig);
    }
  }
  
  /////////////////////////////////////////////////////////////////////////
  // General Methods:
  /////////////////////////////////////////////////////////////////////////
  public void deleteCObject() { lthwdatai.delete_HWMigVector(m_cPtr); }
  public int size() { return lthwdatai.HWMigVector_size(m_cPtr); }
  public HardwareMigIter createIter() {
    long cPtr = lthwdatai.HWMigVector_createIter(m_cPtr);
    // A zero handle gives null instead of an iterator.
    if (cPtr == 0) { return null; }
    return new HardwareMigIter(cPtr, this);
  }
  
  public void pushBack(HardwareMig mig) {
    // Only the element's native handle is stored, not the Java wrapper.
    lthwdatai.HWMigVector_push_back(m_cPtr, mig.getCPtr());
  }
}
