package ui.utils.swing.table.generic.renderer;

// H8-SHELL (being written)
public class HGenericTreeTableHyperlinkCellEditorRenderer {
}
