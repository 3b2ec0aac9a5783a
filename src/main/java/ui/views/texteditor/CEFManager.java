/*
 * Lazily builds one shared CefApp with logging off and GPU and sandbox switches disabled, holding
 * it in a static field until dispose clears it; getCefApp after dispose runs the setup again.
 */
package ui.views.texteditor;

import org.cef.CefApp;
import org.cef.CefSettings;

public final class CEFManager {
  private static CefApp CEF_APP;

  private CEFManager() {}

  public static CefApp getCefApp() {
    if (CEF_APP == null) {
      // Startup must succeed before settings or an instance are made; on failure an unchecked
      // exception is thrown and the field stays null.
      if (!CefApp.startup(null)) throw new RuntimeException("Init failed");
      CefSettings cefSettings = new CefSettings();
      cefSettings.log_severity = CefSettings.LogSeverity.LOGSEVERITY_DISABLE;
      cefSettings.windowless_rendering_enabled = false; // used for OSR (off-screen rendering)
      CEF_APP = CefApp.getInstance(
          new String[] {"--disable-gpu", "--disable-gpu-compositing", "--no-sandbox"}, cefSettings);
    }
    return CEF_APP;
  }

  public static void dispose() {
    if (CEF_APP != null) {
      CefApp.getInstance().dispose();
      CEF_APP = null;
    }
  }
}
