// Stand-in for the outside component library: the shortcuts of the commands by name.
package com.jidesoft.shortcut;

import javax.swing.Icon;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/** The shortcuts of the commands by name; a command without its own shortcuts takes those of the parent schema. */
public class ShortcutSchema {
  private static final Shortcut[] NONE = new Shortcut[0];
  private final Map<String, List<Shortcut>> m_shortcuts = new LinkedHashMap<>();
  private final Map<String, Icon> m_icons = new HashMap<>();
  private final List<ShortcutListener> m_listeners = new CopyOnWriteArrayList<>();
  private final String m_name;
  private ShortcutSchema m_parent;
  private boolean m_editable = true;

  public ShortcutSchema(String name) { m_name = name; }

  public String getName() { return m_name; }
  public ShortcutSchema getParent() { return m_parent; }
  public void setParent(ShortcutSchema parent) { m_parent = parent; }
  public boolean isEditable() { return m_editable; }
  public void setEditable(boolean b) { m_editable = b; }
  public Icon getCommandIcon(String command) { return m_icons.get(command); }
  public void setCommandIcon(String command, Icon icon) { m_icons.put(command, icon); }

  /** The shortcuts of a command, from this schema or its parents. */
  public Shortcut[] getShortcuts(String command) {
    if (m_shortcuts.containsKey(command)) return getLocalShortcuts(command);
    return m_parent != null ? m_parent.getShortcuts(command) : NONE;
  }
  public Shortcut[] getLocalShortcuts(String command) {
    List<Shortcut> l = m_shortcuts.get(command);
    return l == null ? NONE : l.toArray(NONE);
  }
  public void setShortcuts(String command, List<Shortcut> shortcuts) {
    m_shortcuts.put(command, new ArrayList<>(shortcuts));
    fire(command);
  }
  public void addShortcut(String command, Shortcut s) { addShortcut(command, s, true); }
  /** Adds a shortcut to a command (a null one registers the command unbound); fire says whether the listeners are told. */
  public void addShortcut(String command, Shortcut s, boolean fire) {
    List<Shortcut> l = m_shortcuts.computeIfAbsent(command, k -> new ArrayList<>());
    if (s != null) l.add(s);
    if (fire) fire(command);
  }
  public void removeShortcut(String command, Shortcut s) {
    List<Shortcut> l = m_shortcuts.get(command);
    if (l != null && l.remove(s)) fire(command);
  }
  /** Takes the shortcut away from the other commands that use it. */
  public void removeConflicts(String command, Shortcut s) {
    for (String other : findConflicts(command, s)) {
      List<Shortcut> l = new ArrayList<>(Arrays.asList(getShortcuts(other)));
      l.remove(s);
      setShortcuts(other, l);
    }
  }
  public void clearShortcuts(String command) { m_shortcuts.remove(command); fire(command); }
  /** The commands with shortcuts here or in the parents. */
  public List<String> getShortcutKeys() {
    LinkedHashSet<String> keys = new LinkedHashSet<>();
    if (m_parent != null) keys.addAll(m_parent.getShortcutKeys());
    keys.addAll(m_shortcuts.keySet());
    return new ArrayList<>(keys);
  }
  public List<String> getLocalShortcutKeys() { return new ArrayList<>(m_shortcuts.keySet()); }
  /** The other commands that use the shortcut. */
  public List<String> findConflicts(String command, Shortcut s) {
    List<String> l = new ArrayList<>();
    for (String k : getShortcutKeys()) if (!k.equals(command) && Arrays.asList(getShortcuts(k)).contains(s)) l.add(k);
    return l;
  }

  public void addShortcutListener(ShortcutListener l) { m_listeners.add(l); }
  public void removeShortcutListener(ShortcutListener l) { m_listeners.remove(l); }
  private void fire(String command) {
    ShortcutEvent e = new ShortcutEvent(this, command);
    for (ShortcutListener l : m_listeners) l.shortcutChanged(e);
  }
  @Override public String toString() { return m_name; }
}
