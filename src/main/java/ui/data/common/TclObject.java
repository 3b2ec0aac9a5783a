/*
 * Implemented by types that can supply a TclAny for themselves.
 */
package ui.data.common;

public interface TclObject {
  public TclAny getTclAny();
}
