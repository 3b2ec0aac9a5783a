// Stand-in for the outside component library: is told of schema changes.
package com.jidesoft.shortcut;

/** Is told of schema changes. */
public interface ShortcutSchemaListener extends java.util.EventListener {
}
