/*
 * Wraps a native iterator over keyed simulator entries. hasNext tests for more entries, getKey and
 * getVal read the current entry, and next advances without returning anything. delete frees the
 * native object only when this wrapper owns it, and finalize calls delete.
 */
package ui.project;

public class SimMapIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SimMapIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SimMapIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero pointer means the object was already deleted or never set. Repeated calls, including
    // finalize after an explicit delete, therefore do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        unifiedsimi.delete_SimMapIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void next() {
    unifiedsimi.SimMapIter_next(swigCPtr);
  }

  public boolean hasNext() {
    return unifiedsimi.SimMapIter_hasNext(swigCPtr);
  }

  public String getKey() {
    return unifiedsimi.SimMapIter_getKey(swigCPtr);
  }

  public HAPUFSimulator getVal() {
    long cPtr = unifiedsimi.SimMapIter_getVal(swigCPtr);
    // A zero native result becomes null. Any other result is wrapped with ownership false.
    return (cPtr == 0) ? null : new HAPUFSimulator(cPtr, false);
  }

}
