// Stand-in for the outside component library: is told of shortcut changes.
package com.jidesoft.shortcut;

import java.util.EventListener;

/** Is told when the shortcuts of a command change. */
public interface ShortcutListener extends EventListener {
  void shortcutChanged(ShortcutEvent e);
}
