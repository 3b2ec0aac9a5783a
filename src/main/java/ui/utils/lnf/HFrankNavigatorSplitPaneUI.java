/*
 * Frames the navigators' split pane in a one-pixel line of the theme's border colour and paints
 * its divider flat in the divider colour, on top of the base split pane defaults; each colour key
 * that is missing leaves that part as the base class set it.
 */
package ui.utils.lnf;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * Split pane of the navigators: divider and border in the navigator colours of the theme.
 */
public class HFrankNavigatorSplitPaneUI extends HSplitPaneUI {

    /**
     * Called by Swing through the UI class name registered for the component; each component gets
     * its own delegate.
     */
    public static ComponentUI createUI(JComponent x) {
        return new HFrankNavigatorSplitPaneUI();
    }

    @Override
    protected void installDefaults() {
        // Base defaults come first so that the border and divider colour set here replace them.
        super.installDefaults();
        Color border = UIManager.getColor("HFrankNavigatorSplitPane.borderColor");
        // Without a border colour the split pane keeps whatever border the base defaults gave it.
        if (border != null)
            splitPane.setBorder(BorderFactory.createLineBorder(border));
        Color divider = UIManager.getColor("HFrankNavigatorSplitPane.dividerColor");
        // getDivider() can be null before the divider exists, so both it and the colour are
        // checked.
        if (divider != null && getDivider() != null) {
            getDivider().setBackground(divider);
            // Dropping the divider's border leaves only the flat background colour showing.
            getDivider().setBorder(null);
        }
    }
}
