// Stand-in for the outside component library: lays out dockable frames around the workspace of a window.
package com.jidesoft.docking;

/** Lays out dockable frames around the workspace of a window. */
public class DefaultDockingManager implements DockingManager {
}
