/*
 * Holds one long handle with no behavior, readable only through getCPtr, which returns 0 for null.
 */
package ui.customizerjni;

public class SWIGTYPE_p_XPG_Top {
  private transient long swigCPtr;

  public SWIGTYPE_p_XPG_Top(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_XPG_Top() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_XPG_Top obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
