/*
 * Typed wrappers over the two native downcast calls; each unwraps its argument to a handle with
 * getCPtr.
 */
package ui.frmwork;

public class xguifrmwrkiModule {
  public static Object HXGuiCommon_downcast(HXGuiCommon args) {
    return xguifrmwrki.HXGuiCommon_downcast(HXGuiCommon.getCPtr(args));
  }

  public static Object HXGuiCommonParent_downcast(HXGuiCommonParent args) {
    return xguifrmwrki.HXGuiCommonParent_downcast(HXGuiCommonParent.getCPtr(args));
  }

}
