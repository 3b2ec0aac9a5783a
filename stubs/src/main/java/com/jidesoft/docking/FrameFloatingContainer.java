// Stand-in for the outside component library: a window that holds floating frames.
package com.jidesoft.docking;

/** A window that holds floating frames. */
public interface FrameFloatingContainer {
  DockingManager getDockingManager();
}
