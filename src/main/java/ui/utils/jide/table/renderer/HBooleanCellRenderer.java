package ui.utils.jide.table.renderer;

// H8-SHELL (being written)
public class HBooleanCellRenderer {
}
