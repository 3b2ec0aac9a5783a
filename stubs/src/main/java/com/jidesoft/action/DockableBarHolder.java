// Stand-in for the outside component library: a window that holds command bars.
package com.jidesoft.action;

/** A window or panel that holds command bars. */
public interface DockableBarHolder {
  DockableBarManager getDockableBarManager();
}
