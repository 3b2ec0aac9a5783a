package ui.utils.lnf;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * The text styles of the upgraded look: body and header fonts in sizes, plain or strong (bold),
 * derived from the look and feel's label font.
 */
public class HFontUtils {

    /**
     * Falls back to a plain 12-point Dialog font when the look and feel has no label font, so
     * every style below always has a base to derive from.
     */
    private static Font base() {
        Font f = UIManager.getFont("Label.font");
        return (f != null) ? f : new Font(Font.DIALOG, Font.PLAIN, 12);
    }

    /**
     * Size is the base size plus delta points. With a 12-point base, delta 4 gives 16 and -1 gives
     * 11. UIManager is read on every call, so a changed label font shows in fonts derived later.
     */
    private static Font style(float delta, boolean strong) {
        Font b = base();
        return b.deriveFont(strong ? Font.BOLD : Font.PLAIN, b.getSize2D() + delta);
    }

    public static Font getBodyLarge() {
        return style(1, false);
    }

    public static Font getBodyLargeStrong() {
        return style(1, true);
    }

    public static Font getBodyMediumStrong() {
        return style(0, true);
    }

    public static Font getBodySmallStrong() {
        return style(-1, true);
    }

    public static Font getHeaderStrong() {
        return style(4, true);
    }

    public static Font getHeaderXSmallStrong() {
        return style(2, true);
    }
}
