// Stand-in for the outside component library: one or more key strokes.
package com.jidesoft.shortcut;

/** One or more key strokes. */
public class KeyboardShortcut implements Shortcut {
}
