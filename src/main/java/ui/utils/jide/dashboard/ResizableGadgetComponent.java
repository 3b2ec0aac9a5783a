package ui.utils.jide.dashboard;

// H8-SHELL (being written)
public class ResizableGadgetComponent {
}
