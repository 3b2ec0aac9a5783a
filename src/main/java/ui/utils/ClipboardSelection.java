package ui.utils;

// H8-SHELL (being written)
public class ClipboardSelection {
}
