// Stand-in for the outside component library: records a shortcut typed in it.
package com.jidesoft.shortcut;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

/** A field that records the key strokes typed in it (up to a number) as a shortcut. */
public class ShortcutField extends JTextField {
  private final int m_maxStrokes;
  private final List<KeyStroke> m_strokes = new ArrayList<>();

  public ShortcutField(int maxStrokes) {
    m_maxStrokes = Math.max(1, maxStrokes);
    setEditable(false);
    addKeyListener(new KeyAdapter() {
      @Override public void keyPressed(KeyEvent e) {
        int c = e.getKeyCode();
        if (c == KeyEvent.VK_SHIFT || c == KeyEvent.VK_CONTROL || c == KeyEvent.VK_ALT || c == KeyEvent.VK_META) return;
        if (m_strokes.size() >= m_maxStrokes) m_strokes.clear();
        m_strokes.add(KeyStroke.getKeyStrokeForEvent(e));
        setText(getShortcut().toString());
        fireChanged();
        e.consume();
      }
    });
  }
  /** The shortcut typed, or null. */
  public KeyboardShortcut getShortcut() { return m_strokes.isEmpty() ? null : new KeyboardShortcut(m_strokes.toArray(new KeyStroke[0])); }
  /** Forgets the strokes typed. */
  public void clear() { m_strokes.clear(); setText(""); fireChanged(); }
  /** Listeners are told when the shortcut typed changes. */
  public void addChangeListener(javax.swing.event.ChangeListener l) { listenerList.add(javax.swing.event.ChangeListener.class, l); }
  public void removeChangeListener(javax.swing.event.ChangeListener l) { listenerList.remove(javax.swing.event.ChangeListener.class, l); }
  public javax.swing.event.ChangeListener[] getChangeListeners() { return listenerList.getListeners(javax.swing.event.ChangeListener.class); }
  private void fireChanged() {
    javax.swing.event.ChangeEvent e = new javax.swing.event.ChangeEvent(this);
    for (javax.swing.event.ChangeListener l : getChangeListeners()) l.stateChanged(e);
  }
}
