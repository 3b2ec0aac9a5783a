// Stand-in for the outside component library: one or more key strokes.
package com.jidesoft.shortcut;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import java.awt.event.KeyEvent;
import java.util.Arrays;

/** A shortcut of one key stroke, or a chord of several typed one after the other. */
public class KeyboardShortcut implements Shortcut {
  private final KeyStroke[] m_keyStrokes;

  public KeyboardShortcut(KeyStroke keyStroke) { this(new KeyStroke[]{keyStroke}); }
  public KeyboardShortcut(KeyStroke[] keyStrokes) { m_keyStrokes = keyStrokes; }
  public KeyboardShortcut(KeyEvent e) { this(KeyStroke.getKeyStrokeForEvent(e)); }

  public KeyStroke[] getKeyStrokes() { return m_keyStrokes; }
  public int getCount() { return m_keyStrokes.length; }
  /** Keyboard shortcuts are shown as text only: no icon. */
  public Icon getIcon() { return null; }

  @Override public boolean equals(Object o) { return o instanceof KeyboardShortcut && Arrays.equals(m_keyStrokes, ((KeyboardShortcut) o).m_keyStrokes); }
  @Override public int hashCode() { return Arrays.hashCode(m_keyStrokes); }
  @Override public String toString() {
    StringBuilder b = new StringBuilder();
    for (KeyStroke k : m_keyStrokes) {
      if (k == null) continue;
      if (b.length() > 0) b.append(", ");
      String mods = KeyEvent.getModifiersExText(k.getModifiers());
      b.append(mods.isEmpty() ? "" : mods + "+").append(k.getKeyCode() != KeyEvent.VK_UNDEFINED ? KeyEvent.getKeyText(k.getKeyCode()) : String.valueOf(k.getKeyChar()));
    }
    return b.toString();
  }
}
