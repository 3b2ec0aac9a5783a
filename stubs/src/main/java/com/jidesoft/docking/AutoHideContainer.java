// Stand-in for the outside component library: the bar of autohidden frames at one side.
package com.jidesoft.docking;

import javax.swing.*;
import javax.swing.event.MouseInputListener;
import java.util.ArrayList;
import java.util.List;

/** The bar at one edge with a button per autohidden frame; the button's listener shows the frame. */
public class AutoHideContainer extends JPanel {
  private final List<String> m_groups = new ArrayList<>();

  public AutoHideContainer(int side) {
    setLayout(new BoxLayout(this, side == DockContext.DOCK_SIDE_EAST || side == DockContext.DOCK_SIDE_WEST ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
  }
  /** The keys of the frames in the bar. */
  public List<String> getGroups() { return m_groups; }
  void clear() { m_groups.clear(); removeAll(); }
  void add(DockableFrame f, MouseInputListener l) {
    m_groups.add(f.getKey());
    JButton b = new JButton(f.getTabTitle(), f.getFrameIcon());
    b.setMargin(new java.awt.Insets(1, 3, 1, 3));
    b.addMouseListener(l);
    b.addMouseMotionListener(l);
    add(b);
  }
}
