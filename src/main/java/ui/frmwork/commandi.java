/*
 * Static native calls for undo, redo and grouping steps, each returning a boolean.
 */
package ui.frmwork;

public class commandi {
  public final static native boolean undo();
  public final static native boolean redo();
  public final static native boolean startGroup();
  public final static native boolean endGroup();
}
