package ui.utils.help;

import javax.help.JHelpTOCNavigator;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Table of contents navigator UI that can open or close all entries at once.
 */
public class HHelpTOCNavigatorUI extends HBasicTOCNavigatorUI {

    public HHelpTOCNavigatorUI(JHelpTOCNavigator b) {
        super(b);
    }

    public static HHelpTOCNavigatorUI createUI(JComponent x) {
        return new HHelpTOCNavigatorUI((JHelpTOCNavigator) x);
    }

    /** Expands every entry; rows grow while expanding, so the count is read each time. */
    public void expandAll() {
        // Expanding a row adds its children below it, so the loop reaches them and expands them
        // too.
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
    }

    /** Collapses every entry, from the bottom so the row numbers stay valid. */
    public void collapseAll() {
        // Collapsing a row changes only the rows below it.
        for (int row = tree.getRowCount() - 1; row >= 0; row--) {
            tree.collapseRow(row);
        }
    }
}
