package ui.utils.swing.tree;

// H8-SHELL (being written)
public class TreeCellImageObserver {
}
