/*
 * Java handle to a native GUI table, a grid of rows and columns holding other GUI elements placed
 * at row and column coordinates. Elements are stored with storeElement and changed with
 * modifyElement. Row and column visibility is set through IntVector lists, and queries return
 * counts, visible indexes, cell iterators and the cell vector. Every call forwards the stored
 * native address to HACGCJModelJNI. delete, which finalize also runs, frees an owned table at most
 * once, zeroes the address and then calls the superclass delete.
 */
package ui.customizerjni;

import ui.data.common.collection.IntVector;

public class HACGCGuiTable extends HACGCGuiCommon {
  private transient long swigCPtr;

  public HACGCGuiTable(long cPtr, boolean cMemoryOwn) {
    // The superclass keeps the upcast address, and this class keeps the original address for its
    // table calls.
    super(HACGCJModelJNI.HACGCGuiTable_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGCGuiTable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the free, so a repeated delete cannot free the table twice.
        swigCMemOwn = false;
        HACGCJModelJNI.delete_HACGCGuiTable(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HACGCGuiTable(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, int maxRows, int maxCols, boolean layout, boolean tableheader) {
    this(HACGCJModelJNI.new_HACGCGuiTable__SWIG_0(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, maxRows, maxCols, layout, tableheader), true);
  }

  public HACGCGuiTable(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, int maxRows, int maxCols, boolean layout) {
    this(HACGCJModelJNI.new_HACGCGuiTable__SWIG_1(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, maxRows, maxCols, layout), true);
  }

  /**
   * Omits the layout and header flags, leaving them to the shorter native overload.
   */
  public HACGCGuiTable(HACGCGuiData parentGuiData, HACGCGuiCommon parent, String name, int maxRows, int maxCols) {
    this(HACGCJModelJNI.new_HACGCGuiTable__SWIG_2(HACGCGuiData.getCPtr(parentGuiData), parentGuiData, HACGCGuiCommon.getCPtr(parent), parent, name, maxRows, maxCols), true);
  }

  public HACGC_GuiElemType getType() {
    return HACGC_GuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiTable_getType(swigCPtr, this));
  }

  public HACGCGuiBase.HACGCGuiElemType getElementType() {
    return HACGCGuiBase.HACGCGuiElemType.swigToEnum(HACGCJModelJNI.HACGCGuiTable_getElementType(swigCPtr, this));
  }

  public int getMaxRows() {
    return HACGCJModelJNI.HACGCGuiTable_getMaxRows(swigCPtr, this);
  }

  public int getMaxColumns() {
    return HACGCJModelJNI.HACGCGuiTable_getMaxColumns(swigCPtr, this);
  }

  /**
   * positionOfElem selects the element. The shorter overloads drop col2 and then row2, passing
   * fewer values to native code.
   */
  public void modifyElement(int positionOfElem, int row1, int col1, int row2, int col2) {
    HACGCJModelJNI.HACGCGuiTable_modifyElement__SWIG_0(swigCPtr, this, positionOfElem, row1, col1, row2, col2);
  }

  public void modifyElement(int positionOfElem, int row1, int col1, int row2) {
    HACGCJModelJNI.HACGCGuiTable_modifyElement__SWIG_1(swigCPtr, this, positionOfElem, row1, col1, row2);
  }

  public void modifyElement(int positionOfElem, int row1, int col1) {
    HACGCJModelJNI.HACGCGuiTable_modifyElement__SWIG_2(swigCPtr, this, positionOfElem, row1, col1);
  }

  /**
   * guiObj is passed by its native address. After guiObj has been deleted, that address reads 0,
   * and 0 is what native code receives.
   */
  public boolean storeElement(HACGCGuiCommon guiObj, int row1, int col1, int row2, int col2) {
    return HACGCJModelJNI.HACGCGuiTable_storeElement__SWIG_0(swigCPtr, this, HACGCGuiCommon.getCPtr(guiObj), guiObj, row1, col1, row2, col2);
  }

  public boolean storeElement(HACGCGuiCommon guiObj, int row1, int col1, int row2) {
    return HACGCJModelJNI.HACGCGuiTable_storeElement__SWIG_1(swigCPtr, this, HACGCGuiCommon.getCPtr(guiObj), guiObj, row1, col1, row2);
  }

  public boolean storeElement(HACGCGuiCommon guiObj, int row1, int col1) {
    return HACGCJModelJNI.HACGCGuiTable_storeElement__SWIG_2(swigCPtr, this, HACGCGuiCommon.getCPtr(guiObj), guiObj, row1, col1);
  }

  public boolean isGridDisplayed() {
    return HACGCJModelJNI.HACGCGuiTable_isGridDisplayed(swigCPtr, this);
  }

  public void setGridDisplay(boolean val) {
    HACGCJModelJNI.HACGCGuiTable_setGridDisplay(swigCPtr, this, val);
  }

  public int getMaxCellElements() {
    return HACGCJModelJNI.HACGCGuiTable_getMaxCellElements(swigCPtr, this);
  }

  public void computeCellLocations() {
    HACGCJModelJNI.HACGCGuiTable_computeCellLocations(swigCPtr, this);
  }

  /**
   * The method returns nothing, so results can only come back through newrow and newcol, which are
   * passed as native int pointers.
   */
  public void getNewCoordinates(int oldrow, int oldcol, SWIGTYPE_p_int newrow, SWIGTYPE_p_int newcol) {
    HACGCJModelJNI.HACGCGuiTable_getNewCoordinates(swigCPtr, this, oldrow, oldcol, SWIGTYPE_p_int.getCPtr(newrow), SWIGTYPE_p_int.getCPtr(newcol));
  }

  public SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator getCellElemStartIter() {
    // The wrapper is created owning its native iterator, so the start and end iterators are each
    // released by their own handle.
    return new SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator(HACGCJModelJNI.HACGCGuiTable_getCellElemStartIter(swigCPtr, this), true);
  }

  public SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator getCellElemEndIter() {
    return new SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator(HACGCJModelJNI.HACGCGuiTable_getCellElemEndIter(swigCPtr, this), true);
  }

  /**
   * The IntVector is passed by address, and the boolean is the native call's result.
   */
  public boolean setRowsHide(IntVector arg0) {
    return HACGCJModelJNI.HACGCGuiTable_setRowsHide(swigCPtr, this, IntVector.getCPtr(arg0), arg0);
  }

  public boolean isRowVisible(int row) {
    return HACGCJModelJNI.HACGCGuiTable_isRowVisible(swigCPtr, this, row);
  }

  public boolean isColumnVisible(int row) {
    return HACGCJModelJNI.HACGCGuiTable_isColumnVisible(swigCPtr, this, row);
  }

  public IntVector getVisibleRows() {
    // The returned IntVector owns its native storage and frees it in its own delete. Each call
    // builds another such wrapper.
    return new IntVector(HACGCJModelJNI.HACGCGuiTable_getVisibleRows(swigCPtr, this), true);
  }

  public boolean setColumnsHide(IntVector arg0) {
    return HACGCJModelJNI.HACGCGuiTable_setColumnsHide(swigCPtr, this, IntVector.getCPtr(arg0), arg0);
  }

  public IntVector getVisibleColumns() {
    return new IntVector(HACGCJModelJNI.HACGCGuiTable_getVisibleColumns(swigCPtr, this), true);
  }

  /**
   * Each call asks native code again; this class caches no count on the Java side.
   */
  public int getRowsVisibleCount() {
    return HACGCJModelJNI.HACGCGuiTable_getRowsVisibleCount(swigCPtr, this);
  }

  public int getColumnsVisibleCount() {
    return HACGCJModelJNI.HACGCGuiTable_getColumnsVisibleCount(swigCPtr, this);
  }

  public HSTVectorHACGCCellsinTable getCellElements() {
    // Unlike the visibility lists, this wrapper doesn't own the native vector, so deleting it
    // frees nothing.
    return new HSTVectorHACGCCellsinTable(HACGCJModelJNI.HACGCGuiTable_getCellElements(swigCPtr, this), false);
  }

  public boolean isTableModified() {
    return HACGCJModelJNI.HACGCGuiTable_isTableModified(swigCPtr, this);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    HACGCJModelJNI.HACGCGuiTable_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public void dump() {
    HACGCJModelJNI.HACGCGuiTable_dump__SWIG_1(swigCPtr, this);
  }

  public void setTableHeader(boolean val) {
    HACGCJModelJNI.HACGCGuiTable_setTableHeader(swigCPtr, this, val);
  }

  public boolean hasTableHeader() {
    return HACGCJModelJNI.HACGCGuiTable_hasTableHeader(swigCPtr, this);
  }

}
