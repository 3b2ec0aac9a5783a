// Stand-in for the outside component library: is told of selection changes.
package com.jidesoft.editor.selection;

import java.util.EventListener;

/** Is told when the selection of a code editor changes. */
public interface SelectionListener extends EventListener {
  void selectionChanged(SelectionEvent e);
}
