/*
 * Steps through a native sequence of ints that ControlTypeVector.createIter hands out. hasNext
 * checks whether values remain, and next returns the following value.
 */
package ui.data.power;

public class ControlTypeIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ControlTypeIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ControlTypeIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        hapwrutilsi.delete_ControlTypeIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The value comes back as a plain int, so unlike the object iterators there is no null result.
   */
  public int next() {
    return hapwrutilsi.ControlTypeIter_next(swigCPtr);
  }

  public boolean hasNext() {
    return hapwrutilsi.ControlTypeIter_hasNext(swigCPtr);
  }

}
