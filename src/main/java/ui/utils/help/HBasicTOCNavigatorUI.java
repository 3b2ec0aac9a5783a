package ui.utils.help;

// H8-SHELL (being written)
public class HBasicTOCNavigatorUI {
}
