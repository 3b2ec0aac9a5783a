package ui.frmwork;

/**
 * Native entry points for the web server that serves the browser based views.
 */
public class webserver {
  /**
   * This can be asked before starting, so the caller can avoid starting a server that cannot run.
   */
  public final static native boolean canRunWebserver();
  public final static native boolean isServerRunning();
  /**
   * Makes the access key of the session; called before the server starts.
   */
  public final static native void setKey();
  /**
   * Per the setKey comment, setKey is called before this.
   */
  public final static native void startWebServer();
  public final static native void stopWebServer();
  /**
   * The address of the served site, with the session key.
   */
  public final static native String getSiteUrl();
}
