package ui.utils.swing.panel;

// H8-SHELL (being written)
public class HCheckableGridPanel {
}
