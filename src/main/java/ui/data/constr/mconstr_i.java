/*
 * Declares native calls for a MiscConstrMgr and its MiscConstr entries. They cover creating an
 * iterator, unloading one constraint or the invalid timing ones, and size, emptiness and clearing.
 * Per-constraint queries return collections, the original string, a name and a value as Strings.
 */
package ui.data.constr;

public class mconstr_i {
  /**
   * Returns a long iterator. The class does not name which iterator type's hasNext and next apply
   * to it.
   */
  public final static native long MiscConstrMgr_createConstrIter(long jarg1);
  public final static native void MiscConstrMgr_unloadConstr(long jarg1, long jarg2);
  public final static native int MiscConstrMgr_size(long jarg1);
  public final static native boolean MiscConstrMgr_isEmpty(long jarg1);
  public final static native void MiscConstrMgr_clear(long jarg1);
  public final static native void MiscConstrMgr_unloadInvalidTimingConstr(long jarg1);
  public final static native boolean MiscConstrMgr_isInvalidTimingConstraint(long jarg1, long jarg2);
  public final static native boolean MiscConstrMgr_getConstraintHasSingleScopeCollections(long jarg1, long jarg2);
  public final static native String MiscConstrMgr_getConstraintCollectionsSingleScope(long jarg1, long jarg2);
  /**
   * Takes the same two long arguments as hasConstraintOriginalString below, which reports whether
   * such a string exists.
   */
  public final static native String MiscConstrMgr_getConstraintOriginalString(long jarg1, long jarg2);
  public final static native boolean MiscConstrMgr_hasConstraintOriginalString(long jarg1, long jarg2);
  public final static native String MiscConstr_getName(long jarg1);
  public final static native String MiscConstr_getConstrValueAsStr(long jarg1);
  /**
   * Both SWIGUpcast calls take and return a long. The returned value is what calls expecting the
   * base type take.
   */
  public final static native long MiscMgr_SWIGUpcast(long jarg1);
  public final static native long MiscConstr_SWIGUpcast(long jarg1);
}
