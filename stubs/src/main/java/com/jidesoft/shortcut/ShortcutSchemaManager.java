// Stand-in for the outside component library: keeps the shortcut schemas and the active one.
package com.jidesoft.shortcut;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the shortcut schemas and which one is active. */
public class ShortcutSchemaManager {
  private final List<ShortcutSchema> m_schemas = new ArrayList<>();
  private final List<ShortcutSchemaListener> m_listeners = new CopyOnWriteArrayList<>();
  private String m_activeName;

  public ShortcutSchema[] getShortcutSchemas() { return m_schemas.toArray(new ShortcutSchema[0]); }
  public ShortcutSchema getShortcutSchema(String name) {
    for (ShortcutSchema s : m_schemas) if (s.getName().equals(name)) return s;
    return null;
  }
  public void addShortcutSchema(ShortcutSchema s) {
    m_schemas.add(s);
    if (m_activeName == null) m_activeName = s.getName();
    fire(ShortcutSchemaEvent.SCHEMA_ADDED, s.getName());
  }
  public void removeShortcutSchema(ShortcutSchema s) {
    m_schemas.remove(s);
    fire(ShortcutSchemaEvent.SCHEMA_REMOVED, s.getName());
  }
  public ShortcutSchema getActiveShortcutSchema() { return getShortcutSchema(m_activeName); }
  public String getActiveShortcutSchemaName() { return m_activeName; }
  public void setActiveShortcutSchemaName(String name) {
    m_activeName = name;
    fire(ShortcutSchemaEvent.SCHEMA_ACTIVATED, name);
  }
  public void addShortcutSchemaListener(ShortcutSchemaListener l) { m_listeners.add(l); }
  public void removeShortcutSchemaListener(ShortcutSchemaListener l) { m_listeners.remove(l); }
  private void fire(int type, String name) {
    ShortcutSchemaEvent e = new ShortcutSchemaEvent(this, type, name);
    for (ShortcutSchemaListener l : m_listeners) l.shortcutSchemaChanged(e);
  }
}
