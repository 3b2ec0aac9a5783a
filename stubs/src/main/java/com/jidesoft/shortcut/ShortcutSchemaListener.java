// Stand-in for the outside component library: is told of schema changes.
package com.jidesoft.shortcut;

import java.util.EventListener;

/** Is told when schemas are added, removed or made active. */
public interface ShortcutSchemaListener extends EventListener {
  void shortcutSchemaChanged(ShortcutSchemaEvent e);
}
