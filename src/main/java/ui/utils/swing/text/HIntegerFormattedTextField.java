package ui.utils.swing.text;

// H8-SHELL (being written)
public class HIntegerFormattedTextField {
}
