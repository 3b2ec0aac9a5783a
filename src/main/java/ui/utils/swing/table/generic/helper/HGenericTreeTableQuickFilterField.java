package ui.utils.swing.table.generic.helper;

// H8-SHELL (being written)
public class HGenericTreeTableQuickFilterField {
}
