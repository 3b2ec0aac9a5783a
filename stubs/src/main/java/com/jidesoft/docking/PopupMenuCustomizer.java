// Stand-in for the outside component library: changes the popup menu of a dockable frame.
package com.jidesoft.docking;

import javax.swing.JPopupMenu;

/** Changes the popup menu of a dockable frame before it is shown. */
public interface PopupMenuCustomizer {
  void customizePopupMenu(JPopupMenu menu, DockingManager manager, DockableFrame frame, boolean onTab);
}
