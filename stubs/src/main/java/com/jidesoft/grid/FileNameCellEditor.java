// Stand-in for the outside grid library: edits a file name cell.
package com.jidesoft.grid;

/** Edits a file name cell (text or a file chooser). */
public class FileNameCellEditor extends ExComboBoxCellEditor {
}
