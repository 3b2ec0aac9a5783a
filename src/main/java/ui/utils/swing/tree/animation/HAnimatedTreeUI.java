package ui.utils.swing.tree.animation;

// H8-SHELL (being written)
public class HAnimatedTreeUI {
}
