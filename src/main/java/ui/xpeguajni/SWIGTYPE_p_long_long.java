/*
 * Opaque handle holding the address of a native long long value, so that the address can be passed
 * through native calls.
 */
package ui.xpeguajni;

public class SWIGTYPE_p_long_long {
  private transient long swigCPtr;

  public SWIGTYPE_p_long_long(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_long_long() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_long_long obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
