/*
 * Static native calls that query the run mode and license or signal JVM start and stop. None of
 * them holds Java state or enforces a call order.
 */
package ui.frmwork;

public class driveri {
  public final static native void uninit();
  public final static native void jvmReady();
  public final static native void jvmStopped();
  public final static native boolean isTclMode();
  public final static native boolean isBatchMode();
  public final static native boolean isGuiMode();
  public final static native boolean checkLicense();
  public final static native void tclInitFromJava(long jarg1);
  public final static native boolean isTclEventLoopRunning();
}
