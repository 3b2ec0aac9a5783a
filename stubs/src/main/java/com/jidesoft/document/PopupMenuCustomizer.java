// Stand-in for the outside component library: changes the popup menu of a document tab.
package com.jidesoft.document;

import javax.swing.JPopupMenu;

/** Changes the popup menu of a document tab before it is shown. */
public interface PopupMenuCustomizer {
  void customizePopupMenu(JPopupMenu menu, IDocumentPane pane, String dragComponentName, IDocumentGroup dropGroup, boolean onTab);
}
