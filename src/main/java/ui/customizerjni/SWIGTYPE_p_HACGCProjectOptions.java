/*
 * Holds a native HACGCProjectOptions address without ownership or delete; the empty constructor
 * stores 0, and getCPtr maps null to 0.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HACGCProjectOptions {
  private transient long swigCPtr;

  public SWIGTYPE_p_HACGCProjectOptions(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HACGCProjectOptions() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HACGCProjectOptions obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
