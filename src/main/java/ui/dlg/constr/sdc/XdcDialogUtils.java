/*
 * Static helpers that lay out Swing controls with GridBagLayout for the XDC dialogs. One builds a
 * titled row panel holding a check box, a combo box and a label. The other adds a label and combo
 * box pair to a given row of a caller's panel, with glue that keeps the pair at the left edge.
 */
package ui.dlg.constr.sdc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.panel.HPanel;

public class XdcDialogUtils {
    // Returns a panel containing a JCheckBox, a JComboBox and a JLabel on
    // one row, titled according to the panel type.
    public static JPanel createCheckBoxComboPanel(PanelType type, JCheckBox opt, JComboBox combo, JLabel label) {
        JPanel panel = new HPanel(new GridBagLayout());

        String borderString = "";
        HResource resource = null;
        String tip = "Rise/Fall";
        tip = "Start/End";
        tip = "Setup/Hold";
        tip = "Min/Max";
        tip = "Default";

        // Switching on a null type throws NullPointerException, so callers must pass one of the
        // four constants. Each constant picks its border title here.
        switch (type) {
        case RiseFall:
            borderString = "Rise/Fall";
            resource = PAResourceTtoZ.XdcDialogUtils_RISE_FALL;
            break;

        case StartEnd:
            borderString = "Start/End";
            resource = PAResourceTtoZ.XdcDialogUtils_START_END;
            break;

        case SetupHold:
            borderString = "Setup/Hold";
            resource = PAResourceTtoZ.XdcDialogUtils_SETUP_HOLD;
            break;

        case MinMax:
            borderString = "Min/Max";
            resource = PAResourceTtoZ.XdcDialogUtils_MIN_MAX;
            break;

        default:
            borderString = "";
            resource = PAResourceTtoZ.XdcDialogUtils_DEFAULT;
            break;
        }

        // Only the default branch leaves the title empty, so a titled border is added for every
        // enum constant.
        if (!borderString.isEmpty()) {
            panel.setBorder(new HTitledBorder(borderString));
        }

        GridBagConstraints c = new GridBagConstraints();

        // The three controls fill columns 0, 1 and 2 of row 0, each anchored at the line start
        // without fill. Only the top inset is set, so there is no horizontal gap between them and
        // no glue takes up the spare width.
        SwingUtils.resetGridBagConstraints(c, 0, 0, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(opt, c);

        SwingUtils.resetGridBagConstraints(c, 1, 0, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(combo, c);

        SwingUtils.resetGridBagConstraints(c, 2, 0, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(label, c);

        return panel;
    }

    // Add a JLabel and a JComboBox to JPanel. The JLabel and the JCombobox
    // are assumed to share the same row.
    public static void addLabelAndComboBox(JPanel panel,
                                           GridBagConstraints gridBagConstraints,
                                           int row, JLabel label, JComboBox combo) {
        // Linking the label to the combo lets the label's mnemonic move focus to the combo box.
        label.setLabelFor(combo);
        // The caller's GridBagConstraints object is reused and changed for each cell, so after the
        // call it holds the glue's settings, including weightx 1.0.
        SwingUtils.resetGridBagConstraints(gridBagConstraints, 0, row, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        gridBagConstraints.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(label, gridBagConstraints);
        SwingUtils.resetGridBagConstraints(gridBagConstraints, 1, row, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        gridBagConstraints.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        panel.add(combo, gridBagConstraints);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the glue fills the rest of the row.
        // With weightx 1.0 it takes the spare width, keeping the label and combo at the left. For
        // example, rows 0 and 1 added this way line up in columns 0 and 1.
        SwingUtils.resetGridBagConstraints(gridBagConstraints, 2, row, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        gridBagConstraints.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        gridBagConstraints.weightx = 1.0;
        panel.add(Box.createHorizontalGlue(), gridBagConstraints);
    }

    /**
     * There is no default constant, so the default branch in createCheckBoxComboPanel is not
     * reached by a valid type.
     */
    public enum PanelType
	   {RiseFall, StartEnd, SetupHold, MinMax}

}
