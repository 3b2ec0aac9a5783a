/*
 * Wraps a native iterator over simulators, where next both advances and returns the element, or
 * null for a zero native pointer. delete frees native memory only when this wrapper owns it, then
 * zeroes the pointer so later calls and finalize do nothing.
 */
package ui.project;

public class SimulatorIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SimulatorIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SimulatorIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        unifiedsimi.delete_SimulatorIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HAPUFSimulator next() {
    long cPtr = unifiedsimi.SimulatorIter_next(swigCPtr);
    return (cPtr == 0) ? null : new HAPUFSimulator(cPtr, false);
  }

  public boolean hasNext() {
    return unifiedsimi.SimulatorIter_hasNext(swigCPtr);
  }

}
