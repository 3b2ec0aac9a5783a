/*
 * Native calls that advance, test and free an iterator referenced by a long handle.
 */
package ui.data.xpflows;

public class xpflowsi {
  public final static native long SimMsgMgrHandlesIter_next(long jarg1);
  public final static native boolean SimMsgMgrHandlesIter_hasNext(long jarg1);
  public final static native void delete_SimMsgMgrHandlesIter(long jarg1);
}
