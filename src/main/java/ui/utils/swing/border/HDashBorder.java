package ui.utils.swing.border;

// H8-SHELL (being written)
public class HDashBorder {
}
