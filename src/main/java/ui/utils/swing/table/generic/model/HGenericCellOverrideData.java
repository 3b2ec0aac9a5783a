package ui.utils.swing.table.generic.model;

// H8-SHELL (being written)
public class HGenericCellOverrideData {
}
