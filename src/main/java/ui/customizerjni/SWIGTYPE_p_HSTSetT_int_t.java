/*
 * Keeps one long handle set at construction and never changed afterwards, and getCPtr returns it,
 * or 0 for null.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HSTSetT_int_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_HSTSetT_int_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HSTSetT_int_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HSTSetT_int_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
