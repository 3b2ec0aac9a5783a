/*
 * Gives the code area's split pane the divider width and divider colour that the UIManager holds
 * under its own keys, on top of the base split pane defaults; a key that is missing or of another
 * type leaves that part unchanged.
 */
package ui.utils.lnf;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * Split pane of the code area: divider size and colour from the theme.
 */
public class HFrankCodeAreaSplitPaneUI extends HSplitPaneUI {

    /**
     * Called by Swing through the UI class name registered for the component; each component gets
     * its own delegate.
     */
    public static ComponentUI createUI(JComponent x) {
        return new HFrankCodeAreaSplitPaneUI();
    }

    @Override
    protected void installDefaults() {
        // Runs first so the base defaults are in place and these theme values overwrite them
        // rather than being overwritten.
        super.installDefaults();
        Object size = UIManager.get("HFrankCodeAreaSplitPane.dividerSize");
        // Only an Integer value is used; a missing key (null) or a value of another type keeps the
        // divider size the base class set.
        if (size instanceof Integer)
            splitPane.setDividerSize((Integer) size);
        Color divider = UIManager.getColor("HFrankCodeAreaSplitPane.dividerColor");
        // getDivider() can be null before the divider exists; the colour is applied only when both
        // it and the divider are present.
        if (divider != null && getDivider() != null) {
            getDivider().setBackground(divider);
            // The divider border is removed so the flat background colour fills the whole divider.
            getDivider().setBorder(null);
        }
    }
}
