// Stand-in for the outside component library: a mouse click with modifiers.
package com.jidesoft.shortcut;

/** A mouse click with modifiers. */
public class MouseShortcut implements Shortcut {
}
