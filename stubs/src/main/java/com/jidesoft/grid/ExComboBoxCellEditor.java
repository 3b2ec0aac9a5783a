// Stand-in for the outside grid library: edits a cell with a combo box.
package com.jidesoft.grid;

/** Edits a cell with a combo box. */
public class ExComboBoxCellEditor extends ContextSensitiveCellEditor {
}
