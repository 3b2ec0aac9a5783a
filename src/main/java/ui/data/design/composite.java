/*
 * Declares static native getters, each reading one property of a GenerationTarget_ identified by
 * the long jarg1; every call needs its native library already loaded.
 */
package ui.data.design;

public class composite {
  public final native static String GenerationTarget_getName(long jarg1);
  public final native static String GenerationTarget_getPrettyName(long jarg1);
  public final native static String GenerationTarget_getDescription(long jarg1);
  /**
   * State comes back as a bare int, with no named mapping in this class.
   */
  public final native static int GenerationTarget_getState(long jarg1);
  public final native static String GenerationTarget_getStateReason(long jarg1);
  public final native static int GenerationTarget_getTimeStamp(long jarg1);
  public final native static boolean GenerationTarget_isHiddenInGui(long jarg1);
  public final native static boolean GenerationTarget_isHiddenInTcl(long jarg1);
  public final native static boolean GenerationTarget_isSupported(long jarg1);
}
