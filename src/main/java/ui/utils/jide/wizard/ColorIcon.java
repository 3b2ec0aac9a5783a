package ui.utils.jide.wizard;

// H8-SHELL (being written)
public class ColorIcon {
}
