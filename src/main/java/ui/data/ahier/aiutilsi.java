/*
 * Declares native helpers for hierarchy depth, primitive counts, non-internal nets and black-box
 * iteration, and the calls of AHNetTraversal. new_AHNetTraversal takes a handle and an int and
 * returns a traversal handle used by getNets, getRelatedNets and getDriver until
 * delete_AHNetTraversal.
 */
package ui.data.ahier;

public class aiutilsi {
  public final static native int HAIUtils_getDepth(long jarg1, long jarg2);
  public final static native int HAIUtils_getPrimitiveCount(long jarg1, long jarg2);
  public final static native long HAIUtils_getNonInternalNet(long jarg1, long jarg2);
  public final static native long HAIUtils_createBlackBoxIter(long jarg1);
  public final static native int get_AHNetTraversal_FNT_NO_INTERNALS();
  public final static native int get_AHNetTraversal_FNT_ALL();
  public final static native int get_AHNetTraversal_FNT_NO_INTERNALS_NO_HIER_PINS();
  public final static native int get_AHNetTraversal_FNT_NO_HIER_PINS();
  public final static native long new_AHNetTraversal(long jarg1, int jarg2);
  public final static native void delete_AHNetTraversal(long jarg1);
  public final static native long AHNetTraversal_getNets(long jarg1, long jarg2, long jarg3);
  /**
   * getRelatedNets returns void, so its output can reach Java only through native state behind the
   * handles it is given.
   */
  public final static native void AHNetTraversal_getRelatedNets(long jarg1, long jarg2, long jarg3);
  public final static native long AHNetTraversal_getDriver(long jarg1, long jarg2);
}
