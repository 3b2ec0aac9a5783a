package ui.utils.lnf;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Theme key of the look and feel, adding arrow keys (with a direction part) and a lookup that may
 * fall back from a state-specific key to the general one.
 */
public class UIKey extends de.javasoft.plaf.synthetica.painter.UIKey {

    public UIKey(String name, SyntheticaState state) {
        super(name, state);
    }

    /**
     * Key for a directed image: NAME.DIRECTION[.x][.y][.state], e.g. "arrow.up.hover". Negative
     * x / y indexes are left out.
     */
    public UIKey(String name, SyntheticaState state, int direction, int x, int y) {
        // Name "arrow", NORTH, x 2 and y -1 give "arrow.up.2".
        super(name + directionPart(direction) + (x >= 0 ? "." + x : "") + (y >= 0 ? "." + y : ""), state);
    }

    private static String directionPart(int direction) {
        // Any direction other than the four compass ones, such as CENTER, adds no direction part.
        switch (direction) {
            case SwingConstants.NORTH:
                return ".up";
            case SwingConstants.SOUTH:
                return ".down";
            case SwingConstants.WEST:
                return ".left";
            case SwingConstants.EAST:
                return ".right";
            default:
                return "";
        }
    }

    /**
     * Looks up KEY.SUB. With fallBack, a key not found drops its last part (keeping at least
     * minParts parts) and is tried again; without, only KEY.SUB itself is looked up.
     */
    public static Object findProperty(JComponent c, String key, String sub, boolean fallBack, int minParts) {
        // The four-argument lookup inherited from the superclass does the part-by-part fallback.
        if (fallBack)
            return findProperty(c, key, sub, minParts);
        // Without fallback, only the exact joined key KEY.SUB is asked for.
        return SyntheticaLookAndFeel.get(key + "." + sub, c);
    }
}
