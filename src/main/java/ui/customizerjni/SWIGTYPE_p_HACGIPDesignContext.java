/*
 * Holds a native HACGIPDesignContext address without ownership or delete; the empty constructor
 * stores 0, and getCPtr maps null to 0.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HACGIPDesignContext {
  private transient long swigCPtr;

  public SWIGTYPE_p_HACGIPDesignContext(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HACGIPDesignContext() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HACGIPDesignContext obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
