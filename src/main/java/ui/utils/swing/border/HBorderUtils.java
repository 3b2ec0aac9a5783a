package ui.utils.swing.border;

import java.awt.Color;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import ui.utils.swing.color.HColorUtils;

/**
 * The program's standard borders: thin and thick lines (on the sides asked for), scroll pane,
 * table and slide-out borders, in the look and feel's border colors.
 */
public class HBorderUtils {

    /**
     * The width of one side: the given width if the side is on, else 0, so no line is drawn there.
     */
    private static int side(boolean on, int width) {
        return on ? width : 0;
    }

    /** A thin line on the sides asked for (top, left, bottom, right). */
    public static Border createThinBorder(boolean top, boolean left, boolean bottom, boolean right) {
        // getMatteColor is asked at each paint, so the line follows a change of look and feel; the
        // color passed here only seeds the MatteBorder.
        return new HMatteBorder(side(top, 1), side(left, 1), side(bottom, 1), side(right, 1), HColorUtils.getSyntheticaThinBorderColor()) {
            @Override
            public Color getMatteColor() {
                return HColorUtils.getSyntheticaThinBorderColor();
            }
        };
    }

    public static Border createThickBorder() {
        return createThickBorder(true, true, true, true);
    }

    /** A line in the thick border color on the sides asked for (top, left, bottom, right). */
    public static Border createThickBorder(boolean top, boolean left, boolean bottom, boolean right) {
        // Like the thin border but in the thick border color, also read again at each paint.
        return new HMatteBorder(side(top, 1), side(left, 1), side(bottom, 1), side(right, 1), HColorUtils.getSyntheticaThickBorderColor()) {
            @Override
            public Color getMatteColor() {
                return HColorUtils.getSyntheticaThickBorderColor();
            }
        };
    }

    public static Border createLineBorder() {
        return createLineBorder(true);
    }

    /** A line around the component: in the thick border color, or the thin one if not thick. */
    public static Border createLineBorder(boolean thick) {
        return thick ? createThickBorder(true, true, true, true) : createThinBorder(true, true, true, true);
    }

    public static Border createScrollPaneBorder() {
        return createScrollPaneBorder(true, true, true, true);
    }

    public static Border createScrollPaneBorder(boolean top, boolean left, boolean bottom, boolean right) {
        // In the component border color, read again at each paint.
        return new HMatteBorder(side(top, 1), side(left, 1), side(bottom, 1), side(right, 1), HColorUtils.getSyntheticaComponentBorderColor()) {
            @Override
            public Color getMatteColor() {
                return HColorUtils.getSyntheticaComponentBorderColor();
            }
        };
    }

    /** A table's border: a line only at the top (under its header or tool bar). */
    public static Border createTableBorder() {
        return createThinBorder(true, false, false, false);
    }

    /** A slide-out panel: a thick line around it with some room inside. */
    public static Border createSlideoutBorder() {
        // Insets add up: 1 for the line and 4 of space, so 5 on each side.
        return new CompoundBorder(createThickBorder(), new HEmptyBorder(4, 4, 4, 4));
    }
}
