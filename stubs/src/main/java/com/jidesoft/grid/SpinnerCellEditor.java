// Stand-in for the outside grid library: edits a cell with a spinner.
package com.jidesoft.grid;

/** Edits a cell with a spinner. */
public class SpinnerCellEditor extends ContextSensitiveCellEditor {
}
