// Stand-in for the outside component library: a change of the shortcuts of a command.
package com.jidesoft.shortcut;

import java.util.EventObject;

/** A change of the shortcuts of a command in a schema. */
public class ShortcutEvent extends EventObject {
  private final String m_command;

  public ShortcutEvent(Object source, String command) {
    super(source);
    m_command = command;
  }
  public String getCommand() { return m_command; }
}
