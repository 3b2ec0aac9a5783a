/*
 * Holds one native address as a long handle. getCPtr yields that handle, or 0 when given null, in
 * the form the long-typed native calls take.
 */
package ui.data.mig7series;

public class SWIGTYPE_p_pinSelectionBackend {
  private transient long swigCPtr;

  protected SWIGTYPE_p_pinSelectionBackend(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_pinSelectionBackend() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_pinSelectionBackend obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
