// Stand-in for the outside component library: a mouse click with modifiers.
package com.jidesoft.shortcut;

import javax.swing.Icon;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Objects;

/** A shortcut of a mouse click: the button, the click count and the modifier keys. */
public class MouseShortcut implements Shortcut {
  private final int m_button, m_clickCount, m_modifiers;

  public MouseShortcut(MouseEvent e) {
    m_button = e.getButton();
    m_clickCount = e.getClickCount();
    m_modifiers = e.getModifiersEx() & ~(InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON2_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK);
  }

  public int getButton() { return m_button; }
  public int getClickCount() { return m_clickCount; }
  public int getModifiers() { return m_modifiers; }
  /** Mouse shortcuts are shown as text only: no icon. */
  public Icon getIcon() { return null; }

  @Override public boolean equals(Object o) {
    if (!(o instanceof MouseShortcut)) return false;
    MouseShortcut s = (MouseShortcut) o;
    return s.m_button == m_button && s.m_clickCount == m_clickCount && s.m_modifiers == m_modifiers;
  }
  @Override public int hashCode() { return Objects.hash(m_button, m_clickCount, m_modifiers); }
  @Override public String toString() {
    String mods = InputEvent.getModifiersExText(m_modifiers);
    return (mods.isEmpty() ? "" : mods + "+") + "Button" + m_button + (m_clickCount > 1 ? " x" + m_clickCount : "");
  }
}
