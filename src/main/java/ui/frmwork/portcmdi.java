/*
 * Declares static native methods that pass longs, Strings, ints and booleans to a native library
 * and hand back its results unchanged. The class has no fields, so any state lives natively or
 * with the caller. new_SignalVector and new_SignalBusVector each return a long. The matching size,
 * clear, push_back, createIter and delete methods each take a long as their first argument. Every
 * call throws UnsatisfiedLinkError unless a library exporting the matching symbols has already
 * been loaded.
 */
package ui.frmwork;

public class portcmdi {
  /**
   * JNI finds this method by name, looking for the symbol
   * Java_ui_frmwork_portcmdi_new_1SignalVector, where each underscore in the method name becomes
   * _1. Renaming the method, the class or the package therefore breaks the link to the native
   * side.
   */
  public final static native long new_SignalVector();
  public final static native void delete_SignalVector(long jarg1);
  public final static native void SignalVector_push_back(long jarg1, long jarg2);
  public final static native int SignalVector_size(long jarg1);
  public final static native void SignalVector_clear(long jarg1);
  public final static native long SignalVector_createIter(long jarg1);
  public final static native long new_SignalBusVector();
  public final static native void delete_SignalBusVector(long jarg1);
  public final static native void SignalBusVector_push_back(long jarg1, long jarg2);
  public final static native int SignalBusVector_size(long jarg1);
  public final static native void SignalBusVector_clear(long jarg1);
  public final static native long SignalBusVector_createIter(long jarg1);
  public final static native int CreatePort(long jarg1, String jarg2, int jarg3, boolean jarg4, String jarg5);
  public final static native int CreatePortBus(long jarg1, String jarg2, int jarg3, boolean jarg4, int jarg5, int jarg6, String jarg7);
  public final static native String CanEditBusRange(long jarg1, long jarg2, int jarg3, int jarg4, boolean jarg5);
  public final static native int EditBusRange(long jarg1, long jarg2, int jarg3, int jarg4, boolean jarg5);
  public final static native int PortDelete(long jarg1, long jarg2);
  public final static native int DeleteBusPort(long jarg1, long jarg2);
  public final static native boolean ShouldMakeDiffPair(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native int MakeDiffPair(long jarg1, long jarg2, long jarg3);
  public final static native int SplitDiffPair(long jarg1, long jarg2, long jarg3);
  public final static native int RenamePort(long jarg1, String jarg2);
  public final static native int SetPortDirection(long jarg1, int jarg2);
  public final static native int CreatePortInterface(long jarg1, String jarg2, long jarg3);
  public final static native int PortInterfaceDelete(long jarg1, boolean jarg2, long jarg3);
  public final static native int RenameInterface(long jarg1, String jarg2);
  public final static native int PortSetProperty(String jarg1, String jarg2, long jarg3);
  public final static native int SetParentForPorts(long jarg1, long jarg2);
  public final static native int SetParentForInterfaces(long jarg1, long jarg2);
}
