/*
 * Static native entry points for an RIRApi object, bound at runtime to a loaded native library;
 * calling any of them before it loads throws UnsatisfiedLinkError. The long from new_RIRApi is the
 * handle passed as the first argument of most other calls.
 */
package ui.data.implflow;

public class riri {
  public final static native long new_RIRApi();
  public final static native void RIRApi_setResultsObj(long jarg1, long jarg1_, String jarg2, long jarg3);
  public final static native long RIRApi_getDataSize(long jarg1, long jarg1_, String jarg2);
  public final static native void RIRApi_getDataByteArray(long jarg1, long jarg1_, String jarg2, byte[] jarg3, int jarg3_);
  public final static native void RIRApi_deleteResultObj(long jarg1, String jarg2, long jarg3);
  public final static native void RIRApi_deleteAllResultObjs(long jarg1, long jarg1_);
  public final static native boolean RIRApi_isIncrFlow(long jarg1);
  /**
   * These status-string lookups, and the reuse-type one below, take only ints and a boolean, so
   * they need no RIRApi handle.
   */
  public final static native String RIRApi_getFixedStatusString(int jarg1);
  public final static native String RIRApi_getReusedStatusString(int jarg1);
  public final static native String RIRApi_getReuseTypeString(int jarg1, int jarg2, boolean jarg3);
}
