// Stand-in for the outside component library: is told of shortcut changes.
package com.jidesoft.shortcut;

/** Is told of shortcut changes. */
public interface ShortcutListener extends java.util.EventListener {
}
