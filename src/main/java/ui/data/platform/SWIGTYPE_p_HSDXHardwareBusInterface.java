/*
 * Wraps one native address as an opaque token; the default constructor sets it to 0, and getCPtr
 * reads it, null giving 0.
 */
package ui.data.platform;

public class SWIGTYPE_p_HSDXHardwareBusInterface {
  private transient long swigCPtr;

  public SWIGTYPE_p_HSDXHardwareBusInterface(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HSDXHardwareBusInterface() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HSDXHardwareBusInterface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
