package ui.utils.svg;

// H8-SHELL (being written)
public class HSVGCanvas {
}
