// Stand-in for the outside component library: keeps the shortcut schemas and the active one.
package com.jidesoft.shortcut;

/** Keeps the shortcut schemas and the active one. */
public class ShortcutSchemaManager {
}
