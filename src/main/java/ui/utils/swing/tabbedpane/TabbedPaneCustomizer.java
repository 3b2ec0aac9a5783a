package ui.utils.swing.tabbedpane;

// H8-SHELL (being written)
public class TabbedPaneCustomizer {
}
