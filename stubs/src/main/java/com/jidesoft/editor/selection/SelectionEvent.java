// Stand-in for the outside component library: a change of the selection.
package com.jidesoft.editor.selection;

import java.util.EventObject;

/** A change of the selection of a code editor. */
public class SelectionEvent extends EventObject {
  public SelectionEvent(Object source) { super(source); }
}
