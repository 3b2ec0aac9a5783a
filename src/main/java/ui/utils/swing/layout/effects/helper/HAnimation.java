package ui.utils.swing.layout.effects.helper;

// H8-SHELL (being written)
public class HAnimation {
}
