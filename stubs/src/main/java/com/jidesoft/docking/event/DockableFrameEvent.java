// Stand-in for the outside component library: a change of a dockable frame.
package com.jidesoft.docking.event;

import com.jidesoft.docking.DockableFrame;

import java.awt.AWTEvent;

/** A change of state of a dockable frame. */
public class DockableFrameEvent extends AWTEvent {
  public static final int DOCKABLE_FRAME_SHOWN = 4100, DOCKABLE_FRAME_HIDDEN = 4101, DOCKABLE_FRAME_DOCKED = 4102,
      DOCKABLE_FRAME_FLOATING = 4103, DOCKABLE_FRAME_AUTOHIDDEN = 4104, DOCKABLE_FRAME_ACTIVATED = 4105,
      DOCKABLE_FRAME_DEACTIVATED = 4106, DOCKABLE_FRAME_MAXIMIZED = 4107, DOCKABLE_FRAME_RESTORED = 4108,
      DOCKABLE_FRAME_MOVED = 4109, DOCKABLE_FRAME_TABSHOWN = 4110, DOCKABLE_FRAME_TABHIDDEN = 4111;

  public DockableFrameEvent(DockableFrame source, int id) { super(source, id); }
  public DockableFrame getDockableFrame() { return (DockableFrame) getSource(); }

  /** Calls the listener method that matches the id. */
  public void dispatchTo(DockableFrameListener l) {
    switch (getID()) {
      case DOCKABLE_FRAME_SHOWN: l.dockableFrameShown(this); break;
      case DOCKABLE_FRAME_HIDDEN: l.dockableFrameHidden(this); break;
      case DOCKABLE_FRAME_DOCKED: l.dockableFrameDocked(this); break;
      case DOCKABLE_FRAME_FLOATING: l.dockableFrameFloating(this); break;
      case DOCKABLE_FRAME_AUTOHIDDEN: l.dockableFrameAutohidden(this); break;
      case DOCKABLE_FRAME_ACTIVATED: l.dockableFrameActivated(this); break;
      case DOCKABLE_FRAME_DEACTIVATED: l.dockableFrameDeactivated(this); break;
      case DOCKABLE_FRAME_MAXIMIZED: l.dockableFrameMaximized(this); break;
      case DOCKABLE_FRAME_RESTORED: l.dockableFrameRestored(this); break;
      case DOCKABLE_FRAME_MOVED: l.dockableFrameMoved(this); break;
      case DOCKABLE_FRAME_TABSHOWN: l.dockableFrameTabShown(this); break;
      case DOCKABLE_FRAME_TABHIDDEN: l.dockableFrameTabHidden(this); break;
      default: break;
    }
  }
}
