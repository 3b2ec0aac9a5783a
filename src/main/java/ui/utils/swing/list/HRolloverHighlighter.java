package ui.utils.swing.list;

// H8-SHELL (being written)
public class HRolloverHighlighter {
}
