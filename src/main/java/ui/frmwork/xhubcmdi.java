/*
 * Native entry points for repository commands. Every call is static, takes a String first and
 * reports back as a boolean, an int, void or a String. getRepoPaths and setRepoPaths also take a
 * native handle, and the GuiPrefs pair converts repository paths to and from a single String.
 */
package ui.frmwork;

public class xhubcmdi {
  public final static native boolean HSCTcXHubCommands_getRepoPaths(String jarg1, long jarg2);
  public final static native int HSCTcXHubCommands_setRepoPaths(String jarg1, long jarg2);
  public final static native boolean HSCTcXHubCommands_downloadItems(String jarg1);
  public final static native void HSCTcXHubCommands_setRepoPathsFromGuiPrefs(String jarg1, String jarg2);
  public final static native String HSCTcXHubCommands_getRepoPathStrForGuiPrefs(String jarg1);
  public final static native String HSCTcXHubCommands_getXStoreDownloadDir(String jarg1);
  public final static native boolean HSCTcXHubCommands_installAllItems(String jarg1);
  public final static native boolean HSCTcXHubCommands_uninstallAllItems(String jarg1);
  public final static native boolean HSCTcXHubCommands_updateAllItems(String jarg1);
  public final static native boolean HSCTcXHubCommands_refreshCatalog(String jarg1);
}
