/*
 * Java proxy for a native GUI table element that holds other XPG_GuiCommon elements in cells
 * addressed by row and column. Elements are placed with storeElement and repositioned by index
 * with modifyElement. Rows and columns are hidden through integer vectors, and the visibility
 * queries and counts read the result back. Every call forwards the stored handle and this object
 * to XPG_JModelJNI, and delete() frees the native table only when this wrapper owns it.
 */
package ui.xpeguajni;

import ui.data.common.collection.IntVector;

public class XPG_GuiTable extends XPG_GuiCommon {
  /**
   * Address as this subclass, kept apart from the upcast address given to XPG_GuiCommon.
   */
  private transient long swigCPtr;

  public XPG_GuiTable(long cPtr, boolean cMemoryOwn) {
    super(XPG_JModelJNI.XPG_GuiTable_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(XPG_GuiTable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native delete, so repeated calls and finalize() free the table at
   * most once, and then runs super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XPG_JModelJNI.delete_XPG_GuiTable(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XPG_GuiTable(XPG_GuiCommon par, String group, int r, int c, String name, boolean dispTable) {
    // Creates an owned native table under par in group, with r and c as the row and column counts.
    // The shorter overloads reach separate native constructors for the missing name and display
    // flag.
    this(XPG_JModelJNI.new_XPG_GuiTable__SWIG_0(XPG_GuiCommon.getCPtr(par), par, group, r, c, name, dispTable), true);
  }

  public XPG_GuiTable(XPG_GuiCommon par, String group, int r, int c, String name) {
    this(XPG_JModelJNI.new_XPG_GuiTable__SWIG_1(XPG_GuiCommon.getCPtr(par), par, group, r, c, name), true);
  }

  public XPG_GuiTable(XPG_GuiCommon par, String group, int r, int c) {
    this(XPG_JModelJNI.new_XPG_GuiTable__SWIG_2(XPG_GuiCommon.getCPtr(par), par, group, r, c), true);
  }

  public XPG_GuiElemType getType() {
    return XPG_GuiElemType.swigToEnum(XPG_JModelJNI.XPG_GuiTable_getType(swigCPtr, this));
  }

  public SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType getElementType() {
    return new SWIGTYPE_p_HACGCGuiBase__HACGCGuiElemType(XPG_JModelJNI.XPG_GuiTable_getElementType(swigCPtr, this), true);
  }

  public int getMaxRows() {
    return XPG_JModelJNI.XPG_GuiTable_getMaxRows(swigCPtr, this);
  }

  public int getMaxColumns() {
    return XPG_JModelJNI.XPG_GuiTable_getMaxColumns(swigCPtr, this);
  }

  public void modifyElement(int index, int r1, int c1, int r2, int c2) {
    // Index-based counterpart of storeElement that takes the same coordinate forms. The five-,
    // four- and three-argument overloads each go to their own native entry.
    XPG_JModelJNI.XPG_GuiTable_modifyElement__SWIG_0(swigCPtr, this, index, r1, c1, r2, c2);
  }

  public void modifyElement(int index, int r, int c1, int c2) {
    XPG_JModelJNI.XPG_GuiTable_modifyElement__SWIG_1(swigCPtr, this, index, r, c1, c2);
  }

  public void modifyElement(int index, int r, int c) {
    XPG_JModelJNI.XPG_GuiTable_modifyElement__SWIG_2(swigCPtr, this, index, r, c);
  }

  public boolean storeElement(XPG_GuiCommon xpgObj, int r1, int c1, int r2, int c2) {
    // Places xpgObj, passed by address (0 for null), over the given span. The boolean result comes
    // straight from native code.
    return XPG_JModelJNI.XPG_GuiTable_storeElement__SWIG_0(swigCPtr, this, XPG_GuiCommon.getCPtr(xpgObj), xpgObj, r1, c1, r2, c2);
  }

  public boolean storeElement(XPG_GuiCommon xpgObj, int r, int c1, int c2) {
    return XPG_JModelJNI.XPG_GuiTable_storeElement__SWIG_1(swigCPtr, this, XPG_GuiCommon.getCPtr(xpgObj), xpgObj, r, c1, c2);
  }

  public boolean storeElement(XPG_GuiCommon xpgObj, int r, int c) {
    return XPG_JModelJNI.XPG_GuiTable_storeElement__SWIG_2(swigCPtr, this, XPG_GuiCommon.getCPtr(xpgObj), xpgObj, r, c);
  }

  public boolean isGridDisplayed() {
    return XPG_JModelJNI.XPG_GuiTable_isGridDisplayed(swigCPtr, this);
  }

  public void setGridDisplay(boolean val) {
    XPG_JModelJNI.XPG_GuiTable_setGridDisplay(swigCPtr, this, val);
  }

  public int getMaxCellElements() {
    return XPG_JModelJNI.XPG_GuiTable_getMaxCellElements(swigCPtr, this);
  }

  public void computeCellLocations() {
    XPG_JModelJNI.XPG_GuiTable_computeCellLocations(swigCPtr, this);
  }

  public void getNewCoordinates(int row, int col, SWIGTYPE_p_int x, SWIGTYPE_p_int y) {
    // The method has no return value, so whatever it computes can come back only through the int
    // pointers x and y.
    XPG_JModelJNI.XPG_GuiTable_getNewCoordinates(swigCPtr, this, row, col, SWIGTYPE_p_int.getCPtr(x), SWIGTYPE_p_int.getCPtr(y));
  }

  public boolean setRowsHide(IntVector vec) {
    // The row indexes cross as the vector's native address, and the boolean result comes from
    // native code.
    return XPG_JModelJNI.XPG_GuiTable_setRowsHide(swigCPtr, this, IntVector.getCPtr(vec), vec);
  }

  public boolean isRowVisible(int row) {
    return XPG_JModelJNI.XPG_GuiTable_isRowVisible(swigCPtr, this, row);
  }

  public boolean isColumnVisible(int row) {
    return XPG_JModelJNI.XPG_GuiTable_isColumnVisible(swigCPtr, this, row);
  }

  public IntVector getVisibleRows() {
    // Returns an owning IntVector wrapped around the native result.
    return new IntVector(XPG_JModelJNI.XPG_GuiTable_getVisibleRows(swigCPtr, this), true);
  }

  public boolean setColumnsHide(IntVector vec) {
    return XPG_JModelJNI.XPG_GuiTable_setColumnsHide(swigCPtr, this, IntVector.getCPtr(vec), vec);
  }

  public IntVector getVisibleColumns() {
    return new IntVector(XPG_JModelJNI.XPG_GuiTable_getVisibleColumns(swigCPtr, this), true);
  }

  public int getRowsVisibleCount() {
    return XPG_JModelJNI.XPG_GuiTable_getRowsVisibleCount(swigCPtr, this);
  }

  public int getColumnsVisibleCount() {
    return XPG_JModelJNI.XPG_GuiTable_getColumnsVisibleCount(swigCPtr, this);
  }

  public HSTVectorCellsinTable getCellElements() {
    // Wrapped with ownership, so the returned vector's wrapper is responsible for its native
    // storage.
    return new HSTVectorCellsinTable(XPG_JModelJNI.XPG_GuiTable_getCellElements(swigCPtr, this), true);
  }

  public void copy(XPG_GuiCommon source) {
    XPG_JModelJNI.XPG_GuiTable_copy(swigCPtr, this, XPG_GuiCommon.getCPtr(source), source);
  }

  public boolean isTableModified() {
    return XPG_JModelJNI.XPG_GuiTable_isTableModified(swigCPtr, this);
  }

  public void setTableHeader(boolean hastableheader) {
    XPG_JModelJNI.XPG_GuiTable_setTableHeader(swigCPtr, this, hastableheader);
  }

  public boolean hasTableHeader() {
    return XPG_JModelJNI.XPG_GuiTable_hasTableHeader(swigCPtr, this);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
	  XPG_JModelJNI.XPG_GuiTable_dump__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public void dump() {
    XPG_JModelJNI.XPG_GuiTable_dump__SWIG_1(swigCPtr, this);
  }

  public void setVisible(boolean bVisible) {
    XPG_JModelJNI.XPG_GuiTable_setVisible(swigCPtr, this, bVisible);
  }

}
