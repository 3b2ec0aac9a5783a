package ui.utils.jide.table.helper;

// H8-SHELL (being written)
public class ITableCellTransferable {
}
