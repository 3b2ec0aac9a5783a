// Stand-in for the outside component library: lays out the dockable frames of a window.
package com.jidesoft.docking;

/** Lays out the dockable frames of a window. */
public interface DockingManager {
}
