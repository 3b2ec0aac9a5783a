package ui.utils.swing.border;

/**
 * A one pixel dotted line all around.
 */
public class HDashBorder extends HDashedBorder {

    /**
     * A width of 1 on all four sides, so the dotted line goes all around.
     */
    public HDashBorder() {
        super(1, 1, 1, 1);
    }
}
