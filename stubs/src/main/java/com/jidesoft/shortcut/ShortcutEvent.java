// Stand-in for the outside component library: a change of the shortcuts of a command.
package com.jidesoft.shortcut;

/** A change of the shortcuts of a command. */
public class ShortcutEvent extends java.util.EventObject {
}
