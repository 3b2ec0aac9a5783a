// Stand-in for the outside component library: a change of the schemas.
package com.jidesoft.shortcut;

import java.util.EventObject;

/** A schema added, removed or made active. */
public class ShortcutSchemaEvent extends EventObject {
  public static final int SCHEMA_ADDED = 9100, SCHEMA_REMOVED = 9101, SCHEMA_ACTIVATED = 9102;
  private final int m_type;
  private final String m_schemaName;

  public ShortcutSchemaEvent(Object source, int type, String schemaName) {
    super(source);
    m_type = type;
    m_schemaName = schemaName;
  }
  public int getType() { return m_type; }
  public String getSchemaName() { return m_schemaName; }
}
