// Stand-in for the outside component library: a dockable frame listener that does nothing.
package com.jidesoft.docking.event;

/** A dockable frame listener whose methods do nothing; override the ones needed. */
public class DockableFrameAdapter implements DockableFrameListener {
  public void dockableFrameShown(DockableFrameEvent e) {}
  public void dockableFrameHidden(DockableFrameEvent e) {}
  public void dockableFrameDocked(DockableFrameEvent e) {}
  public void dockableFrameFloating(DockableFrameEvent e) {}
  public void dockableFrameAutohidden(DockableFrameEvent e) {}
  public void dockableFrameActivated(DockableFrameEvent e) {}
  public void dockableFrameDeactivated(DockableFrameEvent e) {}
  public void dockableFrameMaximized(DockableFrameEvent e) {}
  public void dockableFrameRestored(DockableFrameEvent e) {}
  public void dockableFrameMoved(DockableFrameEvent e) {}
  public void dockableFrameTabShown(DockableFrameEvent e) {}
  public void dockableFrameTabHidden(DockableFrameEvent e) {}
}
