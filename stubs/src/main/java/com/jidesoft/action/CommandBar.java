// Stand-in for the outside component library: a tool bar of commands.
package com.jidesoft.action;

import javax.swing.*;
import java.awt.*;

/** A tool bar of commands that a dockable bar manager lays out; it may stretch over its row. */
public class CommandBar extends JToolBar {
  /** A glue that pushes the items after it to the end of the bar. */
  public static class Expansion extends JComponent {
    @Override public Dimension getPreferredSize() { return new Dimension(0, 0); }
    @Override public Dimension getMaximumSize() { return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE); }
  }

  private final DockableBarContext m_context = new DockableBarContext();
  private boolean m_stretch, m_paintBackground = true, m_hidable = true, m_chevronAlwaysVisible;

  public CommandBar() { this(""); }
  public CommandBar(String key) {
    super(key);
    setName(key);
    setFloatable(false);
  }

  public DockableBarContext getContext() { return m_context; }
  public String getKey() { return getName(); }
  /** True when the bar takes the whole width of its row. */
  public boolean isStretch() { return m_stretch; }
  public void setStretch(boolean b) { m_stretch = b; revalidate(); }
  public void setPaintBackground(boolean b) { m_paintBackground = b; setOpaque(b); repaint(); }
  public boolean isPaintBackground() { return m_paintBackground; }
  public void setHidable(boolean b) { m_hidable = b; }
  public boolean isHidable() { return m_hidable; }
  public void setChevronAlwaysVisible(boolean b) { m_chevronAlwaysVisible = b; }
  public boolean isChevronAlwaysVisible() { return m_chevronAlwaysVisible; }
  public void addExpansion() { add(new Expansion()); }
  /** The number of menus on the bar. */
  public int getMenuCount() {
    int n = 0;
    for (Component c : getComponents()) if (c instanceof JMenu) n++;
    return n;
  }
  /** The menu at an index, counting menus only, or null. */
  public JMenu getMenu(int index) {
    for (Component c : getComponents()) if (c instanceof JMenu && index-- == 0) return (JMenu) c;
    return null;
  }
  /** Inserts a separator at an index. */
  public void insertSeparator(int index) { add(new CommandBarSeparator(), index); }
  @Override public void addSeparator() { add(new CommandBarSeparator()); }
}
