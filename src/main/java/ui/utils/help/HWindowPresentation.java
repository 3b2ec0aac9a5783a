package ui.utils.help;

import java.awt.Window;

import javax.help.HelpSet;
import javax.help.WindowPresentation;
import javax.swing.SwingUtilities;

/**
 * Help window presentation that can follow a change of look and feel.
 */
public class HWindowPresentation extends WindowPresentation {

    public HWindowPresentation(HelpSet hs) {
        super(hs);
    }

    /** Updates the UI of the help window, when it exists, to the current look and feel. */
    public void updateUI() {
        Window w = getHelpWindow();
        if (w != null) {
            SwingUtilities.updateComponentTreeUI(w);
        }
    }
}
