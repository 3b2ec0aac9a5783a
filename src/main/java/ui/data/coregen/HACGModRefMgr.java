/*
 * Answers two yes/no questions about module references by forwarding this wrapper's pointer to the
 * engine.
 */
package ui.data.coregen;

public class HACGModRefMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGModRefMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGModRefMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning wrapper gets UnsupportedOperationException. The flag is cleared first, so a repeat
   * call zeroes the pointer instead of throwing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public boolean hasStaleModuleRef() {
    return coregeni.HACGModRefMgr_hasStaleModuleRef(swigCPtr);
  }

  public boolean hasUpgradeableModuleRef() {
    return coregeni.HACGModRefMgr_hasUpgradeableModuleRef(swigCPtr);
  }

}
