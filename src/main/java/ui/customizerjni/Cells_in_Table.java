/*
 * Wraps a native table-cell record through the raw address in swigCPtr, so values live on the
 * native side and nothing is cached in Java. Each get_/set_ pair passes that address and this
 * wrapper to a matching HACGCJModelJNI accessor. The record has eight int fields (row1, row2,
 * col1, col2 and their new-prefixed counterparts) and one HACGCGuiCommon reference.
 */
package ui.customizerjni;

/**
 * Contains the abstraction of a table with rows and columns.
 */
public class Cells_in_Table {
  /**
   * Native address of the record; delete() sets it to 0 once the wrapper is detached.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
	
  public Cells_in_Table(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
	
  /**
   * Returns 0 for a null wrapper, so native code receives a null address.
   */
  public static long getCPtr(Cells_in_Table obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A non-owning wrapper just zeroes its address. An owning one clears the flag and throws while
   * keeping the address, so a second call zeroes it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public void set_row1(int value) {
    HACGCJModelJNI.set_Cells_in_Table__row1(swigCPtr, this, value);
  }

  public int get_row1() {
    return HACGCJModelJNI.get_Cells_in_Table__row1(swigCPtr, this);
  }

  public void set_row2(int value) {
    HACGCJModelJNI.set_Cells_in_Table__row2(swigCPtr, this, value);
  }

  public int get_row2() {
    return HACGCJModelJNI.get_Cells_in_Table__row2(swigCPtr, this);
  }

  public void set_col1(int value) {
    HACGCJModelJNI.set_Cells_in_Table__col1(swigCPtr, this, value);
  }

  public int get_col1() {
    return HACGCJModelJNI.get_Cells_in_Table__col1(swigCPtr, this);
  }

  public void set_col2(int value) {
    HACGCJModelJNI.set_Cells_in_Table__col2(swigCPtr, this, value);
  }

  public int get_col2() {
    return HACGCJModelJNI.get_Cells_in_Table__col2(swigCPtr, this);
  }

  public void set_newrow1(int value) {
    HACGCJModelJNI.set_Cells_in_Table__newrow1(swigCPtr, this, value);
  }

  public int get_newrow1() {
    return HACGCJModelJNI.get_Cells_in_Table__newrow1(swigCPtr, this);
  }

  public void set_newrow2(int value) {
    HACGCJModelJNI.set_Cells_in_Table__newrow2(swigCPtr, this, value);
  }

  public int get_newrow2() {
    return HACGCJModelJNI.get_Cells_in_Table__newrow2(swigCPtr, this);
  }

  public void set_newcol1(int value) {
    HACGCJModelJNI.set_Cells_in_Table__newcol1(swigCPtr, this, value);
  }

  public int get_newcol1() {
    return HACGCJModelJNI.get_Cells_in_Table__newcol1(swigCPtr, this);
  }

  public void set_newcol2(int value) {
    HACGCJModelJNI.set_Cells_in_Table__newcol2(swigCPtr, this, value);
  }

  public int get_newcol2() {
    return HACGCJModelJNI.get_Cells_in_Table__newcol2(swigCPtr, this);
  }

  public void set_guiObj(HACGCGuiCommon value) {
    // A null value is passed on as address 0.
    HACGCJModelJNI.set_Cells_in_Table__guiObj(swigCPtr, this, HACGCGuiCommon.getCPtr(value), value);
  }

  public HACGCGuiCommon get_guiObj() {
    long cPtr = HACGCJModelJNI.get_Cells_in_Table__guiObj(swigCPtr, this);
    // The returned wrapper does not own the GUI object, so deleting it frees nothing.
    return (cPtr == 0) ? null : new HACGCGuiCommon(cPtr, false);
  }
}
