/*
 * Gives each popup menu a flat one-pixel line border in the colour under PopupMenu.borderColor, or
 * gray when the theme has no such colour.
 */
package ui.utils.lnf;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * Popup menu with a flat one-pixel border in the theme's popup border colour.
 */
public class HSyntheticaPopupMenuUI extends BasicPopupMenuUI {

    /**
     * Called by Swing through the UI class name registered for popup menus.
     */
    public static ComponentUI createUI(JComponent c) {
        return new HSyntheticaPopupMenuUI();
    }

    @Override
    public void installDefaults() {
        // The base defaults run first, so the border set next replaces the one they installed.
        super.installDefaults();
        Color c = UIManager.getColor("PopupMenu.borderColor");
        // A missing theme colour falls back to gray so a border is always installed.
        popupMenu.setBorder(BorderFactory.createLineBorder(c != null ? c : Color.GRAY));
    }
}
