/*
 * Wraps a native table element that places child GUI elements into a grid, each placed over a span
 * given as row1, col1 to row2, col2. Children are added with storeElement and changed by position
 * with modifyElement, and rows and columns can be hidden through IntVector lists and queried back.
 * Vectors and iterators returned by value are owned by the returned wrapper, whereas
 * getCellElements gives a non-owning view of the table's own storage. Ownership and delete follow
 * the shared pattern, releasing this handle before the parent's.
 */
package ui.frmwork;

import ui.data.common.collection.IntVector;

public class HCEDGuiTable extends HCEDGuiCommonParent {
  private transient long swigCPtr;

  public HCEDGuiTable(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiTable_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiTable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiTable(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * The new native table is owned by this wrapper (true); the grid sizes, name and both flags are
   * passed to native code unchanged.
   */
  public HCEDGuiTable(HCEDGuiCommon parent, String name, int maxRows, int maxCols, boolean layout, boolean tableheader) {
    this(cedcmdi.new_HCEDGuiTable(HCEDGuiCommon.getCPtr(parent), name, maxRows, maxCols, layout, tableheader), true);
  }

  public int getElementType() {
    return cedcmdi.HCEDGuiTable_getElementType(swigCPtr);
  }

  public int getMaxRows() {
    return cedcmdi.HCEDGuiTable_getMaxRows(swigCPtr);
  }

  public int getMaxColumns() {
    return cedcmdi.HCEDGuiTable_getMaxColumns(swigCPtr);
  }

  public void modifyElement(int positionOfElem, int row1, int col1, int row2, int col2) {
    cedcmdi.HCEDGuiTable_modifyElement(swigCPtr, positionOfElem, row1, col1, row2, col2);
  }

  /**
   * The child is passed by address only, so a null guiObj arrives as address 0; the boolean result
   * comes straight from native code.
   */
  public boolean storeElement(HCEDGuiCommon guiObj, int row1, int col1, int row2, int col2) {
    return cedcmdi.HCEDGuiTable_storeElement(swigCPtr, HCEDGuiCommon.getCPtr(guiObj), row1, col1, row2, col2);
  }

  public boolean isGridDisplayed() {
    return cedcmdi.HCEDGuiTable_isGridDisplayed(swigCPtr);
  }

  public void setGridDisplay(boolean val) {
    cedcmdi.HCEDGuiTable_setGridDisplay(swigCPtr, val);
  }

  public int getMaxCellElements() {
    return cedcmdi.HCEDGuiTable_getMaxCellElements(swigCPtr);
  }

  public void computeCellLocations() {
    cedcmdi.HCEDGuiTable_computeCellLocations(swigCPtr);
  }

  /**
   * newrow and newcol are passed as native int pointers, the way a native call returns two values
   * at once, so they must wrap valid native ints.
   */
  public void getNewCoordinates(int oldrow, int oldcol, SWIGTYPE_p_int newrow, SWIGTYPE_p_int newcol) {
    cedcmdi.HCEDGuiTable_getNewCoordinates(swigCPtr, oldrow, oldcol, SWIGTYPE_p_int.getCPtr(newrow), SWIGTYPE_p_int.getCPtr(newcol));
  }

  public SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator getCellElemStartIter() {
    // The iterator wrapper owns its native iterator (true) and frees it when deleted or collected,
    // apart from the table.
    return new SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator(cedcmdi.HCEDGuiTable_getCellElemStartIter(swigCPtr), true);
  }

  public SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator getCellElemEndIter() {
    return new SWIGTYPE_p_HSTVectorT_Cells_in_Table_t__iterator(cedcmdi.HCEDGuiTable_getCellElemEndIter(swigCPtr), true);
  }

  public boolean setRowsHide(IntVector rows) {
    return cedcmdi.HCEDGuiTable_setRowsHide(swigCPtr, IntVector.getCPtr(rows));
  }

  public boolean isRowVisible(int row) {
    return cedcmdi.HCEDGuiTable_isRowVisible(swigCPtr, row);
  }

  /**
   * The argument named row is forwarded unchanged as the index for the column query.
   */
  public boolean isColumnVisible(int row) {
    return cedcmdi.HCEDGuiTable_isColumnVisible(swigCPtr, row);
  }

  public IntVector getVisibleRows() {
    // Each call returns a new owning IntVector that is freed with its wrapper.
    return new IntVector(cedcmdi.HCEDGuiTable_getVisibleRows(swigCPtr), true);
  }

  public boolean setColumnsHide(IntVector columns) {
    return cedcmdi.HCEDGuiTable_setColumnsHide(swigCPtr, IntVector.getCPtr(columns));
  }

  public IntVector getVisibleColumns() {
    return new IntVector(cedcmdi.HCEDGuiTable_getVisibleColumns(swigCPtr), true);
  }

  public int getRowsVisibleCount() {
    return cedcmdi.HCEDGuiTable_getRowsVisibleCount(swigCPtr);
  }

  public int getColumnsVisibleCount() {
    return cedcmdi.HCEDGuiTable_getColumnsVisibleCount(swigCPtr);
  }

  public HSTVectorHCEDCellsinTable getCellElements() {
    // Non-owning (false): deleting this wrapper never frees the table's cell storage.
    return new HSTVectorHCEDCellsinTable(cedcmdi.HCEDGuiTable_getCellElements(swigCPtr), false);
  }

  public boolean isTableModified() {
    return cedcmdi.HCEDGuiTable_isTableModified(swigCPtr);
  }

  public void dump(SWIGTYPE_p_std__ostream file) {
    cedcmdi.HCEDGuiTable_dump(swigCPtr, SWIGTYPE_p_std__ostream.getCPtr(file));
  }

  public void setTableHeader(boolean val) {
    cedcmdi.HCEDGuiTable_setTableHeader(swigCPtr, val);
  }

  public boolean hasTableHeader() {
    return cedcmdi.HCEDGuiTable_hasTableHeader(swigCPtr);
  }

}
