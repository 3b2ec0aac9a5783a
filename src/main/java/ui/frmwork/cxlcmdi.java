/*
 * Declares static native calls for helper queries and for a vector of string pairs addressed
 * through long handles.
 */
package ui.frmwork;

public class cxlcmdi {
  public final static native boolean HTCXLHelpers_execCompSimLib(String jarg1);
  public final static native long HTCXLHelpers_getSimulatorOptions();
  public final static native long HTCXLHelpers_getLanguageOptions();
  public final static native long HTCXLHelpers_getLibraryOptions();
  public final static native long HTCXLHelpers_getFamilyOptions();
  public final static native String HTCXLHelpers_getSimulatorExePath(String jarg1, String jarg2);
  /**
   * new_VectorPairstrstr returns the handle that push_back, size, clear and createIter take.
   * delete_VectorPairstrstr releases that handle, so it must be the last call made on it.
   */
  public final static native long new_VectorPairstrstr();
  public final static native void delete_VectorPairstrstr(long jarg1);
  public final static native void VectorPairstrstr_push_back(long jarg1, long jarg2);
  public final static native int VectorPairstrstr_size(long jarg1);
  public final static native void VectorPairstrstr_clear(long jarg1);
  public final static native long VectorPairstrstr_createIter(long jarg1);
}
