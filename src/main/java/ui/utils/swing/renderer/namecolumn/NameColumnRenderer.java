package ui.utils.swing.renderer.namecolumn;

// H8-SHELL (being written)
public class NameColumnRenderer {
}
