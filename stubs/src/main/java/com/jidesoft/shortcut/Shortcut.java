// Stand-in for the outside component library: a key or mouse gesture that runs a command.
package com.jidesoft.shortcut;

/** A key or mouse gesture that runs a command. */
public interface Shortcut {
}
