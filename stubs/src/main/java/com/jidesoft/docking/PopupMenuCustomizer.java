// Stand-in for the outside component library: changes the popup menu of a dockable frame.
package com.jidesoft.docking;

/** Changes the popup menu of a dockable frame. */
public interface PopupMenuCustomizer {
}
