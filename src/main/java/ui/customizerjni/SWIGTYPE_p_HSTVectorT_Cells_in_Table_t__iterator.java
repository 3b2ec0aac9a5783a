/*
 * Holds an opaque long handle, and no method reads or changes it besides the static getCPtr.
 */
package ui.customizerjni;

public class SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator {
  private transient long swigCPtr;

  public SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator() {
    swigCPtr = 0;
  }

  /**
   * Returns 0 for null.
   */
  public static long getCPtr(SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
