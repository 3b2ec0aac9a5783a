package ui.data.license;

/**
 * Native entry points of the licence manager: the application's features, their licence state, and the licence configuration tool. The answers come from the host; nothing here decides a licence.
 */
public class license {
  /**
   * The long arguments are native handles; the LicenseMgr calls take the handle from
   * LicenseMgr_getGlobal.
   */
  public final static native int HLFeature_daysLeft(long jarg1);
  public final static native String HLFeature_getName(long jarg1);
  public final static native boolean HLFeature_isLicenseAvailable(long jarg1);
  public final static native boolean HLFeature_isLicensed(long jarg1);
  public final static native boolean HLXLCMgr_launch(long jarg1, boolean jarg2);
  public final static native long LicenseMgr_getAppFeature(long jarg1);
  public final static native long LicenseMgr_getFeature(long jarg1, String jarg2, boolean jarg3);
  public final static native long LicenseMgr_getGlobal();
  public final static native void LicenseMgr_refreshAll(long jarg1);
  public final static native void delete_HLXLCMgr(long jarg1);
  /**
   * The object made here is freed only by delete_HLXLCMgr.
   */
  public final static native long new_HLXLCMgr();
}
