// Stand-in for the outside component library: a change of a dockable frame.
package com.jidesoft.docking.event;

/** A change of a dockable frame. */
public class DockableFrameEvent extends java.awt.AWTEvent {
}
