// Stand-in for the outside component library: shows an auto-hidden frame when the mouse is on its tab.
package com.jidesoft.docking;

import javax.swing.*;
import javax.swing.event.MouseInputAdapter;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

/** The mouse listener of the button of an autohidden frame: a click docks the frame back; a right click shows its menu. */
public class AutoHideMouseListener extends MouseInputAdapter {
  private final DockingManager m_manager;
  private final DockableFrame m_frame;

  public AutoHideMouseListener(DockingManager manager, DockableFrame frame, int side) {
    m_manager = manager;
    m_frame = frame;
  }

  /**
   * Clicking docks the frame here; the library slides it out, still autohidden.
   */
  @Override public void mouseClicked(MouseEvent e) {
    if (SwingUtilities.isRightMouseButton(e) && e.getSource() instanceof Component) {
      showContextMenu((Component) e.getSource(), e.getPoint(), m_frame, false);
    } else {
      m_manager.showFrame(m_frame.getKey());
    }
  }
  /** Ends showing the autohidden frame. */
  public void stopShowingAutohideFrameImmediately() { m_manager.layoutFrames(); }
  public void showContextMenu(Component c, Point p, DockableFrame f, boolean onTab) { m_manager.showContextMenu(c, p, f, onTab); }
  /** Moves the focus into the frames of the manager. */
  public void requestFocusInDockingManager() { m_manager.getContentContainer().requestFocusInWindow(); }
}
