package ui.utils.swing.table.editor;

// H8-SHELL (being written)
public class HCellEditor {
}
