/*
 * Paints the row under the mouse in a color a quarter of the way from the list background toward
 * the selection background, or a fixed color when the look and feel gives either as null.
 */
package ui.utils.swing.list;

import java.awt.Color;

import javax.swing.UIManager;

import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

/**
 * Highlights the list row under the mouse in a light selection color.
 */
public class HRolloverHighlighter extends ColorHighlighter {

    public HRolloverHighlighter() {
        super(HighlightPredicate.ROLLOVER_ROW, rolloverBackground(), null);
    }

    private static Color rolloverBackground() {
        Color sel = UIManager.getColor("List.selectionBackground");
        Color bg = UIManager.getColor("List.background");
        if (sel == null || bg == null) {
            return new Color(0xE4, 0xEC, 0xF8);
        }
        // Example: selection red 0 and background red 255 give (0 + 765) / 4 = 191.
        return new Color((sel.getRed() + 3 * bg.getRed()) / 4, (sel.getGreen() + 3 * bg.getGreen()) / 4,
            (sel.getBlue() + 3 * bg.getBlue()) / 4);
    }
}
