package ui.utils.jide.table;

// H8-SHELL (being written)
public class HTableScrollPane {
}
