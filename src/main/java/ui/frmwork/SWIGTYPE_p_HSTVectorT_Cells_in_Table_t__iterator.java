/*
 * Opaque holder for the address of a C++ iterator into a vector of Cells_in_Table; it owns nothing
 * and frees nothing.
 */
package ui.frmwork;

public class SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator {
  private transient long swigCPtr;

  public SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
