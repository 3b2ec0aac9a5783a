package ui.utils.swing.panel.titled;

import java.awt.Insets;

import ui.dlg.common.gridpanel.GridPanel;
import ui.utils.swing.border.HTitledBorder;

/**
 * A grid panel with a title border.
 */
public class TitledGridPanel extends GridPanel {

    public TitledGridPanel(String title) {
        // The title is indented and the border line shown by default.
        this(title, DEFAULT_INSETS, true, true);
    }

    public TitledGridPanel(String title, Insets insets) {
        this(title, insets, true, true);
    }

    /** Gives the grid panel a title border (indented if asked). */
    public static void createTitleBorder(GridPanel panel, String title, boolean indent) {
        // Replaces any border the panel already had.
        panel.setBorder(new HTitledBorder(title, indent));
    }

    /** The title border indented and with its line as asked; the cells with the insets. */
    public TitledGridPanel(String title, Insets insets, boolean indent, boolean showBorder) {
        super(new HTitledBorder(title, indent, showBorder), insets);
    }
}
