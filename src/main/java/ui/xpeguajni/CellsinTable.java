/*
 * Wraps a native cell record that is held only as a raw address. Its eight int fields and its
 * GUI-object link are read and written through XPG_JModelJNI, which is passed the address and this
 * wrapper on every call. Java keeps only the address and an ownership flag, and since there is no
 * finalizer, delete runs only when someone calls it.
 */
package ui.xpeguajni;

public class CellsinTable {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public CellsinTable(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null wrapper maps to address 0.
   */
  public static long getCPtr(CellsinTable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * An owning wrapper clears its flag and throws UnsupportedOperationException before the address
   * is reset. A second call then sees the flag false and zeroes the address. A non-owning wrapper
   * just zeroes it, and any later call does nothing.
   */
  @SuppressWarnings({"deprecation", "unchecked", "InstantiationOfUtilityClass"})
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
    XPG_JModelJNI.set_CellsinTable__row1(swigCPtr, this, value);
  }
  
  public int get_row1() {
    return XPG_JModelJNI.get_CellsinTable__row1(swigCPtr, this);
  }
  
  public void set_row2(int value) {
    XPG_JModelJNI.set_CellsinTable__row2(swigCPtr, this, value);
  }
  
  public int get_row2() {
    return XPG_JModelJNI.get_CellsinTable__row2(swigCPtr, this);
  }
  
  public void set_col1(int value) {
    XPG_JModelJNI.set_CellsinTable__col1(swigCPtr, this, value);
  }
  
  public int get_col1() {
    return XPG_JModelJNI.get_CellsinTable__col1(swigCPtr, this);
  }
  
  public void set_col2(int value) {
    XPG_JModelJNI.set_CellsinTable__col2(swigCPtr, this, value);
  }
  
  public int get_col2() {
    return XPG_JModelJNI.get_CellsinTable__col2(swigCPtr, this);
  }
  
  public void set_newrow1(int value) {
    XPG_JModelJNI.set_CellsinTable__newrow1(swigCPtr, this, value);
  }
  
  public int get_newrow1() {
    return XPG_JModelJNI.get_CellsinTable__newrow1(swigCPtr, this);
  }
  
  public void set_newrow2(int value) {
    XPG_JModelJNI.set_CellsinTable__newrow2(swigCPtr, this, value);
  }
  
  public int get_newrow2() {
    return XPG_JModelJNI.get_CellsinTable__newrow2(swigCPtr, this);
  }
  
  public void set_newcol1(int value) {
    XPG_JModelJNI.set_CellsinTable__newcol1(swigCPtr, this, value);
  }
  
  public int get_newcol1() {
    return XPG_JModelJNI.get_CellsinTable__newcol1(swigCPtr, this);
  }
  
  public void set_newcol2(int value) {
    XPG_JModelJNI.set_CellsinTable__newcol2(swigCPtr, this, value);
  }
  
  public int get_newcol2() {
    return XPG_JModelJNI.get_CellsinTable__newcol2(swigCPtr, this);
  }
  
  public void set_guiObj(XPG_GuiCommon value) {
    // The GUI object is passed both as an address and as a Java reference, which keeps it
    // reachable for the length of the native call.
    XPG_JModelJNI.set_CellsinTable__guiObj(swigCPtr, this, XPG_GuiCommon.getCPtr(value), value);
  }
  
  public XPG_GuiCommon get_guiObj() {
    long cPtr = XPG_JModelJNI.get_CellsinTable__guiObj(swigCPtr, this);
    // Each call builds a new non-owning wrapper, or returns null when the native link is 0.
    return (cPtr == 0) ? null : new XPG_GuiCommon(cPtr, false);
  }
  
}
