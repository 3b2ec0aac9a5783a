// Stand-in for the outside component library: a change of the selection.
package com.jidesoft.editor.selection;

/** A change of the selection. */
public class SelectionEvent extends java.util.EventObject {
}
