package ui.utils.swing.layout;

// H8-SHELL (being written)
public class HAnimatingCardLayout {
}
