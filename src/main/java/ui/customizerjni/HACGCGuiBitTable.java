/*
 * Wraps a native bit table element: the public constructors build the native object through
 * HACGCJModelJNI and keep ownership, and each method forwards the stored pointer to its native
 * counterpart. Row and column labels come back as StdStringVector wrappers that own their native
 * vectors. delete() frees the table only when it is owned, then passes on to the base.
 */
package ui.customizerjni;

import ui.data.common.collection.StdStringVector;

public
class HACGCGuiBitTable extends HACGCGuiCommon {
  private transient long swigCPtr;

  public HACGCGuiBitTable(long cPtr, boolean cMemoryOwn) {
    super(HACGCJModelJNI.HACGCGuiBitTable_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCGuiBitTable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCGuiBitTable(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Creates a native table owned by this wrapper, and parentGuiData and parent are passed both as
   * raw pointers, 0 when null, and as Java objects.
   */
  public HACGCGuiBitTable(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, String rows_names, String col_names, boolean layout) {
    this(HACGCJModelJNI.new_HACGCGuiBitTable__SWIG_0(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, rows_names, col_names, layout), true);
  }

  /**
   * Omits the layout flag by calling a separate native constructor.
   */
  public HACGCGuiBitTable(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, String rows_names, String col_names) {
    this(HACGCJModelJNI.new_HACGCGuiBitTable__SWIG_1(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, rows_names, col_names), true);
  }

  public HACGC_GuiElemType getType() {
    return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiBitTable_getType(swigCPtr, this));
  }

  public HACGCGuiBase.HACGCGuiElemType getElementType() {
    return HACGCGuiBase.HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiBitTable_getElementType(swigCPtr, this));
  }

  /**
   * Each call returns a new wrapper that owns the native vector it was given.
   */
  public StdStringVector getRows() {
    return new StdStringVector(HACGCJModelJNI.HACGCGuiBitTable_getRows(swigCPtr, this), true);
  }

  public StdStringVector getColumns() {
    return new StdStringVector(HACGCJModelJNI.HACGCGuiBitTable_getColumns(swigCPtr, this), true);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    HACGCJModelJNI.HACGCGuiBitTable_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public void dump() {
    HACGCJModelJNI.HACGCGuiBitTable_dump__SWIG_1(swigCPtr, this);
  }

}
