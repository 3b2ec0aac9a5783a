// Stand-in for the outside component library: a line and a column.
package com.jidesoft.editor.caret;

/** A line and a column. */
public class CaretPosition {
}
