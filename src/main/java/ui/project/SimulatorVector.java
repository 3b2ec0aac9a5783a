/*
 * Wraps a native list of simulators. The no-argument constructor allocates a new native vector and
 * takes ownership, so delete or finalize frees it. The pointer constructor adopts an existing
 * vector with the given ownership. push_back passes the simulator's native pointer, and createIter
 * returns an iterator over the contents.
 */
package ui.project;

public class SimulatorVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SimulatorVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SimulatorVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        unifiedsimi.delete_SimulatorVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SimulatorVector() {
    this(unifiedsimi.new_SimulatorVector(), true);
  }

  public void push_back(HAPUFSimulator obj) {
    unifiedsimi.SimulatorVector_push_back(swigCPtr, HAPUFSimulator.getCPtr(obj));
  }

  public int size() {
    return unifiedsimi.SimulatorVector_size(swigCPtr);
  }

  public void clear() {
    unifiedsimi.SimulatorVector_clear(swigCPtr);
  }

  public SimulatorIter createIter() {
    long cPtr = unifiedsimi.SimulatorVector_createIter(swigCPtr);
    // The iterator is wrapped with ownership false, so calling delete on it never frees the native
    // iterator.
    return (cPtr == 0) ? null : new SimulatorIter(cPtr, false);
  }

}
