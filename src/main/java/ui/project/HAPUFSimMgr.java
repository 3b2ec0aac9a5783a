/*
 * Java handle over a native simulator manager, holding the raw pointer and an ownership flag. The
 * no-argument constructor creates a native manager and marks it owned. Lookups return unowned
 * iterator wrappers, or null when the native side yields zero.
 */
package ui.project;

public class HAPUFSimMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HAPUFSimMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HAPUFSimMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * When owned, the first call clears the flag and throws instead of freeing, so the pointer is
   * zeroed only by a later call; unowned handles just zero the pointer.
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

  public HAPUFSimMgr() {
    this(unifiedsimi.new_HAPUFSimMgr(), true);
  }

  public SWIGTYPE_p_SimMap__Iterator getSimulatorMapIter() {
    long cPtr = unifiedsimi.HAPUFSimMgr_getSimulatorMapIter(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_SimMap__Iterator(cPtr, false);
  }

  public SimulatorIter getSimulators() {
    long cPtr = unifiedsimi.HAPUFSimMgr_getSimulators(swigCPtr);
    return (cPtr == 0) ? null : new SimulatorIter(cPtr, false);
  }

  public int getNumSimulators() {
    return unifiedsimi.HAPUFSimMgr_getNumSimulators(swigCPtr);
  }

}
