package ui.utils.lnf;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * Tabbed pane of the flow views: the custom tabbed pane with the selected tab drawn flat in the
 * workspace background colour.
 */
public class HFrankJideTabbedPaneUI extends HSyntheticaJideTabbedPaneUI {

    public static ComponentUI createUI(final JComponent c) {
        return new HFrankJideTabbedPaneUI();
    }

    @Override
    protected void installBackgroundColor() {
        super.installBackgroundColor();
        // The start and end of the selected tab's gradient get the same colour, which draws the
        // tab flat. Without the theme key, the colours set by the superclass stay.
        Color c = UIManager.getColor("JideTabbedPane.selectedTabBackground");
        if (c != null) {
            _backgroundSelectedColorStart = c;
            _backgroundSelectedColorEnd = c;
        }
    }
}
