// Stand-in for the outside component library: a window that has a docking manager.
package com.jidesoft.docking;

/** A window or panel that has a docking manager. */
public interface DockableHolder {
  DockingManager getDockingManager();
}
