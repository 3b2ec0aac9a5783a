/*
 * Native entry points for editing a netlist through an NCChange object built from a handle. The
 * create calls return a handle to the new object or report success as a boolean, and the remove,
 * connect and disconnect calls report success the same way.
 */
package ui.data.netlist;

public class nlchgi {
  public final static native long new_NCChange(long jarg1);
  public final static native void delete_NCChange(long jarg1);
  public final static native long NCChange_createBlackBoxCellView(long jarg1, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native long NCChange_createInstance(long jarg1, long jarg2, long jarg3, String jarg4);
  public final static native boolean NCChange_removeInstance(long jarg1, long jarg2);
  public final static native long NCChange_createTerminal(long jarg1, long jarg2, int jarg3, String jarg4);
  public final static native boolean NCChange_createBusTerminal(long jarg1, long jarg2, int jarg3, long jarg4, int jarg5, int jarg6);
  public final static native boolean NCChange_removeTerminal(long jarg1, long jarg2);
  public final static native boolean NCChange_removeBusTerminal(long jarg1, long jarg2);
  public final static native long NCChange_createNet(long jarg1, long jarg2, String jarg3);
  public final static native boolean NCChange_createBusNet(long jarg1, long jarg2, long jarg3, int jarg4, int jarg5);
  public final static native boolean NCChange_removeNet(long jarg1, long jarg2);
  public final static native boolean NCChange_removeBusNet(long jarg1, long jarg2);
  public final static native boolean NCChange_connectNet(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native boolean NCChange_disconnectNet(long jarg1, long jarg2, long jarg3, long jarg4);
  /**
   * Reverse or reapply every change recorded by the NCChange object.
   */
  public final static native void NCChange_undoAll(long jarg1);
  public final static native void NCChange_redoAll(long jarg1);
}
