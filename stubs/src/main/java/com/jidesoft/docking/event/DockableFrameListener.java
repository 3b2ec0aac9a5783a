// Stand-in for the outside component library: is told of dockable frame changes.
package com.jidesoft.docking.event;

/** Is told of dockable frame changes. */
public interface DockableFrameListener extends java.util.EventListener {
}
