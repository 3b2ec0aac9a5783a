/*
 * Opaque holder for the address of a pointer to an HXGUIParameter; the futureUse flag is ignored
 * and nothing is freed.
 */
package ui.frmwork;

public class SWIGTYPE_p_p_HXGUIParameter {
  private transient long swigCPtr;

  public SWIGTYPE_p_p_HXGUIParameter(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_HXGUIParameter() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_HXGUIParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
