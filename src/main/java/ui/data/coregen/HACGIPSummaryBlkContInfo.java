/*
 * Carries a native pointer and an ownership flag and nothing more. delete throws
 * UnsupportedOperationException for an owning wrapper because the native destructor is not public.
 * For a non-owning wrapper it zeroes the pointer and returns.
 */
package ui.data.coregen;

public class HACGIPSummaryBlkContInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HACGIPSummaryBlkContInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGIPSummaryBlkContInfo obj) {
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
