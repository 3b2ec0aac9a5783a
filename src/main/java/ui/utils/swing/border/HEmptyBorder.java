package ui.utils.swing.border;

import java.awt.Insets;

import javax.swing.border.EmptyBorder;

/**
 * Empty border of the program (kept as its own class so that borders can be told apart).
 */
public class HEmptyBorder extends EmptyBorder {

    /**
     * Widths per side in pixels; nothing is painted.
     */
    public HEmptyBorder(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }

    public HEmptyBorder(Insets insets) {
        super(insets);
    }
}
