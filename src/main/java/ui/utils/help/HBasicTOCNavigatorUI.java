package ui.utils.help;

import javax.help.JHelpTOCNavigator;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Table of contents navigator UI showing the top level entries without a root node.
 */
public class HBasicTOCNavigatorUI extends javax.help.plaf.basic.BasicTOCNavigatorUI {

    public HBasicTOCNavigatorUI(JHelpTOCNavigator b) {
        super(b);
    }

    /**
     * Swing calls this static factory reflectively; the component must be a JHelpTOCNavigator.
     */
    public static ComponentUI createUI(JComponent x) {
        return new HBasicTOCNavigatorUI((JHelpTOCNavigator) x);
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // Only after super.installUI sets up tree; handles keep top entries expandable without the
        // root.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
    }
}
