// Stand-in for the outside grid library: edits a cell by choosing from a list.
package com.jidesoft.grid;

/** Edits a cell by choosing one of a list of values. */
public class ListComboBoxCellEditor extends ExComboBoxCellEditor {
}
