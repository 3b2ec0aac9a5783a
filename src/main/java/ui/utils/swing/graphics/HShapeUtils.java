package ui.utils.swing.graphics;

// H8-SHELL (being written)
public class HShapeUtils {
}
