package ui.utils.swing.layers;

// H8-SHELL (being written)
public class OptionsView {
}
