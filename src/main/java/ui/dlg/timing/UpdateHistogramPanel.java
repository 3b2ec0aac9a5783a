/*
 * Builds the options panel for updating a timing histogram: a slack range group with minimum and
 * maximum text fields, each paired with a default checkbox, and a bin display group with a
 * bin-count spinner, a digits spinner and a log-scale checkbox. The constructor runs
 * createBasicControls before laying out the two groups, because the group builders place controls
 * that must already exist; only the digits spinner is created while its group is built. Each
 * default checkbox starts selected, and its listener makes the matching field editable only while
 * the box is cleared. The panel reads no values itself; callers reach the controls through the
 * getters.
 */
package ui.dlg.timing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;

import ui.resource.PAResourceTtoZ;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;

/**
 * The panel for update timing histogram
 *
 */
public class UpdateHistogramPanel extends JPanel {

    /**
     * Slack range (ns).
     */
    private HTextField m_greaterThanField;
    /**
     * Starts selected; while selected, the greater-than field stays read-only.
     */
    private HCheckBox m_defaultGreaterThanCheck;

    /**
     * Upper slack bound field, read-only while m_defaultLessThanCheck is selected.
     */
    private HTextField m_lessThanField;
    private HCheckBox m_defaultLessThanCheck;

    /**
     * Bin count, starting at 10 and limited to 1 through 500 in steps of 1.
     */
    private HSpinner m_numBinsSpinner;

    /**
     * The number of digits after the decimal point.
     */
    private HSpinner m_sigDigitsSpinner;

    private HCheckBox m_logScaleCheck;

    public UpdateHistogramPanel() {
        setupUi();
    }

    /**
     * Stacks the slack range group above the bin display group in one column, each spanning the
     * full width with weightx 1 so it stretches horizontally; the second group gets a vertical
     * spacing inset on top to separate the two.
     */
    private void setupUi() {
        //Create the basic controls
        createBasicControls();

        //Now set up the layout of the panel
        setLayout(new GridBagLayout());
        // One constraints object is reused for both rows, so it is reset and its insets set again
        // before each add.
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        HPanel slackRangePanel = createSlackRangePanel();
        SwingUtils.resetGridBagConstraints(c, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.weightx = 1;
        c.insets.set(0, 0, 0, 0);
        add(slackRangePanel, c);
        y++;

        HPanel binDisplayPanel = createBinDisplayPanel();
        SwingUtils.resetGridBagConstraints(c, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.weightx = 1;
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        add(binDisplayPanel, c);
    }

    /**
     * Retrieves the text field for specifying the greater than slack value.
     */
    public HTextField getGreaterThanTextField() {
        return m_greaterThanField;
    }

    /**
     * Retrieves the less than text field for specifying the less than slack value.
     */
    public HTextField getLessThanTextField() {
        return m_lessThanField;
    }

    /**
     * Retrieves the default greater than checkbox.
     */
    public HCheckBox getDefaultGreaterThanCheck() {
        return m_defaultGreaterThanCheck;
    }

    /**
     * Retrieves the default less than checkbox.
     */
    public HCheckBox getDefaultLessThanCheck() {
        return m_defaultLessThanCheck;
    }

    /**
     * Retrieves the number of bins spinner.
     */
    public HSpinner getNumOfBinsSpinner() {
        return m_numBinsSpinner;
    }


    /**
     * Retrieves the number of digits spinner.
     */
    public HSpinner getSigDigitsSpinner() {
        // Set only when createBinDisplayPanel runs, which the constructor does through setupUi.
        return m_sigDigitsSpinner;
    }

    /**
     * Retrieves the plot on log10 scale checkbox.
     */
    public HCheckBox getPlotLogScaleCheck() {
        return m_logScaleCheck;
    }

    /**
     * Creates every control except the digits spinner, which createBinDisplayPanel obtains from
     * TimingDialogUtils.
     */
    private void createBasicControls() {

        int preferredHeight = 0;
        String tip = "Enter minimum slack value (in ns).";
        m_greaterThanField = new HTextField(20, PAResourceTtoZ.UpdateHistogramPanel_ENTER_MINIMUM_SLACK_VALUE);
        // The height is measured once from the first field and applied to each later control, so
        // fields, checkboxes and the spinner share one row height.
        preferredHeight = m_greaterThanField.getPreferredSize().height;
        // Read-only at start because its default checkbox is created selected; the listener below
        // re-enables editing when the box is cleared.
        m_greaterThanField.setEditable(false);
        SwingUtils.setPreferredHeight(m_greaterThanField, preferredHeight);

        tip = "Enter maximum slack value (in ns).";
        m_lessThanField = new HTextField(20, PAResourceTtoZ.UpdateHistogramPanel_ENTER_MAXIMUM_SLACK_VALUE);
        m_lessThanField.setEditable(false);
        SwingUtils.setPreferredHeight(m_lessThanField, preferredHeight);

        m_defaultGreaterThanCheck = new HCheckBox("Default greater than", true, PAResourceTtoZ.UpdateHistogramPanel_DEFAULT_GREATER_THAN);
        m_defaultGreaterThanCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Each state change recomputes editability from isSelected, so selecting the box
                // again returns the field to read-only.
                m_greaterThanField.setEditable(!m_defaultGreaterThanCheck.isSelected());
            }
        });
        SwingUtils.setPreferredHeight(m_defaultGreaterThanCheck, preferredHeight);

        m_defaultLessThanCheck = new HCheckBox("Default less than", true, PAResourceTtoZ.UpdateHistogramPanel_DEFAULT_LESS_THAN);
        m_defaultLessThanCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                m_lessThanField.setEditable(!m_defaultLessThanCheck.isSelected());
            }
        });
        SwingUtils.setPreferredHeight(m_defaultLessThanCheck, preferredHeight);

        tip = "Number of Bins";
        // Model: initial 10 bins, minimum 1, maximum 500, step 1.
        m_numBinsSpinner = new HSpinner(new SpinnerNumberModel(10, 1, 500, 1),
                                        PAResourceTtoZ.UpdateHistogramPanel_NUMBER_OF_BINS);
        SwingUtils.setPreferredHeight(m_numBinsSpinner, preferredHeight);

        m_logScaleCheck = new HCheckBox("Plot on log10 scale", PAResourceTtoZ.UpdateHistogramPanel_PLOT_ON_LOG10_SCALE);
        SwingUtils.setPreferredHeight(m_logScaleCheck, preferredHeight);

    }

    /**
     * Two-row grid of label, stretching text field and default checkbox; each label is tied to its
     * field with a mnemonic, so the shortcut moves focus to the field.
     */
    private HPanel createSlackRangePanel() {
        HPanel panel = new HPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Slack Range"),
           SwingUtils.createEmptyBorder(0, 9, 9, 9)));
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        HLabel minLabel = new HLabel("Greater than:");
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START);
        c.insets.set(0, 0, 0, 0);
        panel.add(minLabel, c);

        // RELATIVE width marks the field as next-to-last in its row, so the checkbox in column 2
        // ends the row, and weightx 1 gives the field all extra horizontal space.
        SwingUtils.resetGridBagConstraints(c, 1, y, GridBagConstraints.RELATIVE, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1;
        panel.add(m_greaterThanField, c);
        minLabel.setLabelFor(m_greaterThanField);
        minLabel.setDisplayedMnemonic('G');
        
        SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.LINE_START);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        panel.add(m_defaultGreaterThanCheck, c);
        y++;

        HLabel maxLabel = new HLabel("Less than:");
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START);
        // The second row gets a top inset for vertical spacing, which the first row leaves out.
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(maxLabel, c);
        
        SwingUtils.resetGridBagConstraints(c, 1, y, GridBagConstraints.RELATIVE, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1;
        panel.add(m_lessThanField, c);
        maxLabel.setLabelFor(m_lessThanField);
        maxLabel.setDisplayedMnemonic('L');

        SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, GridBagConstraints.LINE_START);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        panel.add(m_defaultLessThanCheck, c);

        return panel;
    }

    /**
     * Rows: the bin-count label and spinner, then the digits row added by TimingDialogUtils, then
     * the log-scale checkbox across the full width.
     */
    private HPanel createBinDisplayPanel() {
        HPanel panel = new HPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Bin Display"),
                SwingUtils.createEmptyBorder(0, 9, 9, 9)));
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        HLabel numBinsLabel = new HLabel("Number of bins:");
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START);
        c.insets.set(0, 0, 0, 0);
        panel.add(numBinsLabel, c);

        // Grid width 0 is GridBagConstraints.REMAINDER, so the spinner fills the rest of the row.
        SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1;
        panel.add(m_numBinsSpinner, c);
        y++;
        numBinsLabel.setLabelFor(m_numBinsSpinner);
        numBinsLabel.setDisplayedMnemonic('B');

        // y++ passes the current row and then advances it, so the log-scale checkbox lands on the
        // row after the digits row; the returned spinner is kept for getSigDigitsSpinner.
        m_sigDigitsSpinner = TimingDialogUtils.addSigDigitsSpinner(panel, c, y++,
                                                          null);

        // Column 0 with remainder width makes the checkbox span the whole row below the digits
        // row.
        SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(m_logScaleCheck, c);
        return panel;
    }

}
