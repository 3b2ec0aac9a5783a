/*
 * Opaque holder for the address of a C++ string pair; every member is protected, so only this
 * package or subclasses can build or unwrap it.
 */
package ui.frmwork;

public class SWIGTYPE_p_pairT_std__string_std__string_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_pairT_std__string_std__string_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_pairT_std__string_std__string_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_pairT_std__string_std__string_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
