/*
 * Holds a native pointer and an ownership flag, and offers no operations beyond pointer access and
 * delete. No finalize is defined, so delete runs only when called explicitly.
 */
package ui.data.coregen;

public class HACGIPSummaryBdRef {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGIPSummaryBdRef(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGIPSummaryBdRef obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

}
