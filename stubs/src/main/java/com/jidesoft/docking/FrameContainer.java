// Stand-in for the outside component library: the tabs of the dockable frames at one place.
package com.jidesoft.docking;

import com.jidesoft.swing.JideTabbedPane;

import javax.swing.SwingUtilities;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The tabs of the dockable frames docked at one side; selecting a tab activates its frame. */
public class FrameContainer extends JideTabbedPane {
  private final DockingManager m_manager;

  public FrameContainer(DockingManager manager) { this(manager, BOTTOM, SCROLL_TAB_LAYOUT); }
  public FrameContainer(DockingManager manager, int tabPlacement, int tabLayoutPolicy) {
    m_manager = manager;
    setTabPlacement(tabPlacement);
    setTabLayoutPolicy(tabLayoutPolicy);
    addChangeListener(e -> {
      if (getSelectedComponent() instanceof DockableFrame) m_manager.activateFrame(((DockableFrame) getSelectedComponent()).getKey());
    });
    addMouseListener(new MouseAdapter() {
      @Override public void mouseReleased(MouseEvent e) {
        int i = indexAtLocation(e.getX(), e.getY());
        if (SwingUtilities.isRightMouseButton(e) && i >= 0 && getComponentAt(i) instanceof DockableFrame) {
          m_manager.showContextMenu(FrameContainer.this, e.getPoint(), (DockableFrame) getComponentAt(i), true);
        }
      }
    });
  }

  public DockingManager getDockingManager() { return m_manager; }
}
