// Stand-in for the outside component library: the selection of a code editor.
package com.jidesoft.editor.selection;

/** The selection of a code editor. */
public interface SelectionModel {
}
