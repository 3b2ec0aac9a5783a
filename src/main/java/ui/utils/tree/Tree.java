package ui.utils.tree;

// H8-SHELL (being written)
public class Tree<T0> {
}
