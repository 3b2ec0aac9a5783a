/*
 * Declares static native entry points for database tags and database contexts, exchanging native
 * objects as raw long addresses. The get_DBT_ methods return integer tag-type codes read from
 * native code, not fixed Java constants. The HADTDbTagMgr_ methods take a tag manager address,
 * such as the one from HADTDbTagMgr_getGlobal, as their first argument.
 */
package ui.data.dbcontext;

public class dbtagsi {
  public final static native int get_DBT_NET();
  public final static native int get_DBT_TOPLVL_TERM();
  public final static native int get_DBT_INSTANCE();
  public final static native int get_DBT_INSTTERM();
  public final static native int get_DBT_BUSINSTTERM();
  public final static native int get_DBT_UNKNOWN_TYPE();
  public final static native long HADTDbTagMgr_getGlobal();
  public final static native long HADTDbTagMgr_createTagNameIter(long jarg1, int jarg2);
  public final static native void HADTDbTagMgr_getActiveTags(long jarg1, long jarg2, int jarg3, long jarg4);
  public final static native String HADTDbTagMgr_getTagDescription(long jarg1, int jarg2, String jarg3);
  public final static native int HADTDbTagMgr_getTagType(long jarg1, String jarg2);
  public final static native void HADTDbTagMgr_getActiveTagTypes(long jarg1, long jarg2, long jarg3);
  public final static native void HADTDbTagMgr_getRegisteredTagTypes(long jarg1, long jarg2);
  public final static native String HADTDbTagMgr_getTagTypeName(long jarg1, int jarg2);
  public final static native void HADTDbTagMgr_setActiveTags(long jarg1, long jarg2, int jarg3, long jarg4);
  /**
   * DBContext's no-argument constructor uses this allocation and marks the result as owned; its
   * deleteCObject passes the same address to delete_HADTDbContext.
   */
  public final static native long new_HADTDbContext();
  public final static native void delete_HADTDbContext(long jarg1);
  public final static native long HADTDbContext_getNetlist(long jarg1);
  public final static native long HADTDbContext_getFloorplan(long jarg1);

  //DBContext related methods
    public final static native void HADTDbContext_setAINetlist(long cptr1, long cptr2);
    /**
     * DBContext passes 0 as the second address when no source set or secondary floorplan is given.
     */
    public final static native void HADTDbContext_setRTLNetlist(long cptr, long cptr2);
    public final static native void HADTDbContext_setNetlistSrcSet(long cptr, long cptr2);
    public final static native void HADTDbContext_setSecondaryFloorplan(long cptr, long cptr2);
    public final static native void HADTDbContext_setIsDataflowDesign(long cptr, boolean flag);

}
