// Stand-in for the outside component library: the grip at the corner of a status bar.
package com.jidesoft.status;

import java.awt.*;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The grip at the corner of a status bar: dragging it resizes the window. */
public class ResizeStatusBarItem extends StatusBarItem {
  private Point m_start;
  private Dimension m_size;

  public ResizeStatusBarItem() {
    super("Resize");
    setBorder(null);
    setPreferredSize(new Dimension(14, 14));
    setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
    MouseAdapter m = new MouseAdapter() {
      @Override public void mousePressed(MouseEvent e) {
        Window w = javax.swing.SwingUtilities.getWindowAncestor(ResizeStatusBarItem.this);
        m_start = e.getLocationOnScreen();
        m_size = w == null ? null : w.getSize();
      }
      @Override public void mouseDragged(MouseEvent e) {
        Window w = javax.swing.SwingUtilities.getWindowAncestor(ResizeStatusBarItem.this);
        if (w == null || m_size == null) return;
        Point p = e.getLocationOnScreen();
        w.setSize(Math.max(100, m_size.width + p.x - m_start.x), Math.max(100, m_size.height + p.y - m_start.y));
        w.validate();
      }
    };
    addMouseListener(m);
    addMouseMotionListener(m);
  }

  @Override protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.setColor(Color.GRAY);
    for (int i = 4; i < getWidth(); i += 4) g.drawLine(i, getHeight() - 1, getWidth() - 1, i);
  }
}
