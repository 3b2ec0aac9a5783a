/*
 * Holds one native address with no behaviour of its own; getCPtr returns it for native calls, and
 * a null holder yields address 0.
 */
package ui.data.platform;

public class SWIGTYPE_p_HSTFwdIterT_HSDXHardwareIPParam_p_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_HSTFwdIterT_HSDXHardwareIPParam_p_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HSTFwdIterT_HSDXHardwareIPParam_p_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HSTFwdIterT_HSDXHardwareIPParam_p_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
