// Stand-in for the outside component library: a dockable frame listener that does nothing.
package com.jidesoft.docking.event;

/** A dockable frame listener that does nothing. */
public class DockableFrameAdapter implements DockableFrameListener {
}
