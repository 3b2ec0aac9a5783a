package ui.utils.swing.renderer;

// H8-SHELL (being written)
public class DateRenderer {
}
