/*
 * Stores one long handle supplied by the caller, or 0 from the no-arg constructor.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t() {
    swigCPtr = 0;
  }

  /**
   * Static so it can accept null, answering 0 in that case.
   */
  public static long getCPtr(SWIGTYPE_p_HSTStringSmartMapCIT_HACGUserParameterSource_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
