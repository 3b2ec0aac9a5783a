package ui.utils.swing.color;

// H8-SHELL (being written)
public class HSLColorUtils {
}
