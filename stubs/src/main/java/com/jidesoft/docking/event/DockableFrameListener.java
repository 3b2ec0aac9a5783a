// Stand-in for the outside component library: is told of dockable frame changes.
package com.jidesoft.docking.event;

import java.util.EventListener;

/** Is told of the changes of state of a dockable frame. */
public interface DockableFrameListener extends EventListener {
  void dockableFrameShown(DockableFrameEvent e);
  void dockableFrameHidden(DockableFrameEvent e);
  void dockableFrameDocked(DockableFrameEvent e);
  void dockableFrameFloating(DockableFrameEvent e);
  void dockableFrameAutohidden(DockableFrameEvent e);
  void dockableFrameActivated(DockableFrameEvent e);
  void dockableFrameDeactivated(DockableFrameEvent e);
  void dockableFrameMaximized(DockableFrameEvent e);
  void dockableFrameRestored(DockableFrameEvent e);
  void dockableFrameMoved(DockableFrameEvent e);
  void dockableFrameTabShown(DockableFrameEvent e);
  void dockableFrameTabHidden(DockableFrameEvent e);
}
