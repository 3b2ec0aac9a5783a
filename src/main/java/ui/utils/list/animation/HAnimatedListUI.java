package ui.utils.list.animation;

// H8-SHELL (being written)
public class HAnimatedListUI {
}
