/*
 * Wraps a native address as an opaque long. getCPtr returns that address, or 0 for a null wrapper,
 * and the no-argument constructor also stores 0.
 */
package ui.data.mig7series;

public class SWIGTYPE_p_loaducf {
  private transient long swigCPtr;

  protected SWIGTYPE_p_loaducf(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_loaducf() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_loaducf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
