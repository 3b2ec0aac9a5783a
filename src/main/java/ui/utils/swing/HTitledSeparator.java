package ui.utils.swing;

// H8-SHELL (being written)
public class HTitledSeparator {
}
