/*
 * Declares static native entry points into a native GUI-interface object, and every method except
 * new_PDMEGuiInterface takes that object's handle as its first long argument. The handle is
 * obtained from new_PDMEGuiInterface and passed back to delete_PDMEGuiInterface when the caller is
 * done with it. Variable-length data crosses the boundary in two steps: a size query returns a
 * length, the caller allocates a byte array of that length, and a second call copies the data into
 * it. Table editing and undo/redo each pair a boolean can-query with an action call that returns a
 * String.
 */
package ui.data.pdm;

public class pdmi {
  /**
   * Returns the handle that every other method in this class takes as jarg1.
   */
  public final static native long new_PDMEGuiInterface();
  /**
   * The handle should not be passed to any other method after this call.
   */
  public final static native void delete_PDMEGuiInterface(long jarg1);
  /**
   * Fill half of the size-then-fill pair; dest must have room for size bytes, where size comes
   * from getPdmHandshakeDataSize.
   */
  public final static native void PDMEGuiInterface_getPdmHandshakeDataByteArray(long jarg1, byte[] dest, int size);
  /**
   * Call this before getPdmHandshakeDataByteArray; its long result has to be narrowed to the int
   * size that the fill call takes.
   */
  public final static native long PDMEGuiInterface_getPdmHandshakeDataSize(long jarg1, byte[] jarg2, int jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7);
  public final static native void PDMEGuiInterface_resetDeviceSelectionDropDowns(long jarg1);
  public final static native void PDMEGuiInterface_getDeviceSelectionDropDownsList(long jarg1, long jarg2);
  public final static native int PDMEGuiInterface_getDeviceSelectionDropDownValues(long jarg1, int jarg2, long jarg3);
  public final static native void PDMEGuiInterface_setDeviceSelectionDropDownCurrentValue(long jarg1, int jarg2, String jarg3);
  public final static native String PDMEGuiInterface_getSelectedDeviceName(long jarg1);
  public final static native String PDMEGuiInterface_getSelectedDeviceToolTip(long jarg1);
  public final static native void PDMEGuiInterface_getArchitectureDropDownsList(long jarg1, long jarg2);
  public final static native int PDMEGuiInterface_getArchitectureDropDownValues(long jarg1, int jarg2, long jarg3);
  public final static native void PDMEGuiInterface_setArchitectureDropDownCurrentValue(long jarg1, int jarg2, String jarg3);
  public final static native boolean PDMEGuiInterface_hasPartForSelectedArchitecture(long jarg1);
  public final static native String PDMEGuiInterface_getProjectPath(long jarg1);
  public final static native String PDMEGuiInterface_getProjectFileName(long jarg1);
  public final static native String PDMEGuiInterface_getProjectName(long jarg1);
  public final static native String PDMEGuiInterface_getCurrentDesignName(long jarg1);
  // Tables
  public final static native boolean PDMEGuiInterface_hasTableEditingFeatures(long jarg1, int jarg2, int jarg3);
  /**
   * Each can-query shares its argument list with the action declared on the next line, so a caller
   * can check first and then act with the same values.
   */
  public final static native boolean PDMEGuiInterface_canInsertTableRow(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native String PDMEGuiInterface_insertTableRow(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native boolean PDMEGuiInterface_canDeleteTableRows(long jarg1, int jarg2, int jarg3, long jarg4);
  public final static native String PDMEGuiInterface_deleteTableRows(long jarg1, int jarg2, int jarg3, long jarg4);
  public final static native boolean PDMEGuiInterface_canDuplicateTableRows(long jarg1, int jarg2, int jarg3, long jarg4);
  public final static native String PDMEGuiInterface_duplicateTableRows(long jarg1, int jarg2, int jarg3, long jarg4);
  public final static native boolean PDMEGuiInterface_canPasteTableRows(long jarg1, int jarg2, int jarg3, long jarg4, int jarg5);
  public final static native String PDMEGuiInterface_pasteTableRows(long jarg1, int jarg2, int jarg3, long jarg4, int jarg5);
  public final static native boolean PDMEGuiInterface_canFillDownTableRows(long jarg1, int jarg2, int jarg3, long jarg4);
  public final static native String PDMEGuiInterface_fillDownTableRows(long jarg1, int jarg2, int jarg3, long jarg4);
  public final static native boolean PDMEGuiInterface_canClearTableRows(long jarg1, int jarg2, int jarg3, long jarg4);
  public final static native String PDMEGuiInterface_clearTableRows(long jarg1, int jarg2, int jarg3, long jarg4);
  /**
   * Size half of the tree-table transfer; getGenericTreeTableData expects a byteArraySize of at
   * least this value.
   */
  public final static native long PDMEGuiInterface_getGenericTreeTableDataSize(long jarg1, int jarg2, int jarg3);
  public final static native void PDMEGuiInterface_getGenericTreeTableData(long jarg1, int jarg2, int tableIdentifier, byte[] genericTreeTableDataByteArray, int byteArraySize);
  // Undo / Redo
  public final static native boolean PDMEGuiInterface_canUndoLastEditOperation(long jarg1);
  public final static native String PDMEGuiInterface_undoLastEditOperation(long jarg1);
  public final static native boolean PDMEGuiInterface_canRedoLastUndo(long jarg1);
  public final static native String PDMEGuiInterface_redoLastUndo(long jarg1);
}
