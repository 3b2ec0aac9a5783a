package ui.utils.jide.popup;

// H8-SHELL (being written)
public class HJidePopup {
}
