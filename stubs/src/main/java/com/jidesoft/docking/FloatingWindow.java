// Stand-in for the outside component library: the window of a floating dockable frame.
package com.jidesoft.docking;

import javax.swing.*;
import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** The window of a floating dockable frame; closing it docks the frame back. */
public class FloatingWindow extends JDialog implements FrameFloatingContainer {
  private final DockingManager m_manager;

  FloatingWindow(DockingManager manager, final DockableFrame frame) {
    super(SwingUtilities.getWindowAncestor(manager.getContentContainer()) instanceof Window
        ? SwingUtilities.getWindowAncestor(manager.getContentContainer()) : null, frame.getTitle(), ModalityType.MODELESS);
    m_manager = manager;
    getContentPane().add(frame, BorderLayout.CENTER);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      @Override public void windowClosing(WindowEvent e) { m_manager.dockFrame(frame.getKey()); }
    });
  }
  public DockingManager getDockingManager() { return m_manager; }
}
