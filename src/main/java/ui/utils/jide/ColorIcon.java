package ui.utils.jide;

// H8-SHELL (being written)
public class ColorIcon {
}
