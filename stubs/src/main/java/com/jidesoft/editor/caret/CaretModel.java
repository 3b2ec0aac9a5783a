// Stand-in for the outside component library: the caret of a code editor.
package com.jidesoft.editor.caret;

/** The caret of a code editor. */
public interface CaretModel {
}
