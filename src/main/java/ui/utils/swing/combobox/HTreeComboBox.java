package ui.utils.swing.combobox;

// H8-SHELL (being written)
public class HTreeComboBox {
}
