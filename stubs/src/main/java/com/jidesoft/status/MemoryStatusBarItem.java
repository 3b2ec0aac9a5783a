// Stand-in for the outside component library: shows the memory in use.
package com.jidesoft.status;

import javax.swing.*;
import java.awt.BorderLayout;

/** Shows the memory in use against the memory the JVM may use, with a button that runs the garbage collector. */
public class MemoryStatusBarItem extends StatusBarItem {
  private final JProgressBar m_bar = new JProgressBar();
  private final JButton m_gc = new JButton("GC");
  private ImageIcon m_gcIcon;
  /** Holds the button that runs the garbage collector. */
  protected JPanel _buttonPanel = new JPanel(new BorderLayout());

  public MemoryStatusBarItem() {
    super("Memory");
    m_bar.setStringPainted(true);
    add(m_bar, BorderLayout.CENTER);
    m_gc.setMargin(new java.awt.Insets(0, 2, 0, 2));
    m_gc.addActionListener(e -> { System.gc(); update(); });
    setGcIcon(createGcIcon());
    _buttonPanel.add(m_gc, BorderLayout.CENTER);
    add(_buttonPanel, BorderLayout.EAST);
    new Timer(2000, e -> update()).start();
    update();
  }
  private void update() {
    Runtime r = Runtime.getRuntime();
    long usedMb = (r.totalMemory() - r.freeMemory()) >> 20, maxMb = r.maxMemory() >> 20;
    m_bar.setMaximum((int) maxMb);
    m_bar.setValue((int) usedMb);
    m_bar.setString(usedMb + "M of " + maxMb + "M");
  }
  /** The button's icon: a small waste bin on white. */
  private static ImageIcon createGcIcon() {
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(12, 12, java.awt.image.BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics2D g = img.createGraphics();
    g.setColor(java.awt.Color.WHITE);
    g.fillRect(0, 0, 12, 12);
    g.setColor(java.awt.Color.DARK_GRAY);
    g.drawLine(1, 2, 10, 2);
    g.drawRect(2, 3, 7, 8);
    g.drawLine(5, 5, 5, 9);
    g.drawLine(7, 5, 7, 9);
    g.dispose();
    return new ImageIcon(img);
  }
  public ImageIcon getGcIcon() { return m_gcIcon; }
  public void setGcIcon(ImageIcon icon) { m_gcIcon = icon; m_gc.setIcon(icon); m_gc.setText(icon == null ? "GC" : null); }
}
