package ui.utils.swing.combobox.helper;

// H8-SHELL (being written)
public class HComboBoxRenderer {
}
