package ui.data.device;

/**
 * Native entry points for the architecture manager and its iterator. Every long parameter or
 * result is a raw native address; the iterator made by createArchIter is freed with
 * delete_ArchIter, the global manager never.
 */
public class archparti {
  public final static native long ArchMgr_getGlobal();
  /**
   * The iterator made here must be freed with delete_ArchIter.
   */
  public final static native long ArchMgr_createArchIter(long jarg1);
  public final static native boolean ArchIter_hasNext(long jarg1);
  public final static native long ArchIter_next(long jarg1);
  public final static native void delete_ArchIter(long jarg1);
}
