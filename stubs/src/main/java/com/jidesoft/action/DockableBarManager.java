// Stand-in for the outside component library: manages the command bars of a main frame.
package com.jidesoft.action;

/** Manages the command bars of a main frame. */
public interface DockableBarManager {
}
