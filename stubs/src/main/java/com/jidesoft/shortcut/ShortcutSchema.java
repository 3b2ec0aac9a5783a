// Stand-in for the outside component library: the shortcuts of the commands by name.
package com.jidesoft.shortcut;

/** The shortcuts of the commands by name. */
public class ShortcutSchema {
}
