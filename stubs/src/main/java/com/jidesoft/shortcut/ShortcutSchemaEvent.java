// Stand-in for the outside component library: a change of the schemas.
package com.jidesoft.shortcut;

/** A change of the schemas. */
public class ShortcutSchemaEvent extends java.util.EventObject {
}
