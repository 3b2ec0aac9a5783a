package ui.utils.swing.panel.titled;

// H8-SHELL (being written)
public class TitledGridPanel {
}
