package ui.utils;

import javax.swing.SwingConstants;

import com.jidesoft.action.CommandBar;

/**
 * Command bar of the program's tool bars.
 */
public class HCommandBar extends CommandBar {

    public HCommandBar(String key) {
        super(key);
    }

    /** An unnamed bar laid out in the orientation (SwingConstants.HORIZONTAL or VERTICAL). */
    public HCommandBar(int orientation) {
        super("");
        // Any value other than VERTICAL, invalid values included, becomes HORIZONTAL.
        setOrientation(orientation == SwingConstants.VERTICAL ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL);
    }
}
