package ui.utils.swing.layout.effects;

// H8-SHELL (being written)
public class ZoomAnimation {
}
