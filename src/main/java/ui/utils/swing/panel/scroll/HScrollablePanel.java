package ui.utils.swing.panel.scroll;

// H8-SHELL (being written)
public class HScrollablePanel {
}
