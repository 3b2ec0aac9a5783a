package ui.utils.swing.scroll;

// H8-SHELL (being written)
public class HScrollPanePreviewGadget {
}
