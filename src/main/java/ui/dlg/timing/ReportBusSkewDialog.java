/*
 * Builds the Report Bus Skew dialog and keeps a Tcl command string in step with its controls.
 * createContentsPanel first calls createBasicControls to construct most of the controls, then
 * builds the Options and Advanced pages that place them. Those pages also create the
 * significant-digits spinner and the miscellaneous check boxes. Each control is registered with
 * m_commandUpdater, and updateCommand, the CommandUpdatable hook, copies every control's state
 * into one reused ReportBusSkewCmdOptions and formats it with
 * sdccmdsi.SDCCommands_writeReportBusSkewStr. Running the report goes through createLongTask,
 * whose ReportBusSkewTask tells the base timing task which command and result type it handles.
 */
package ui.dlg.timing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.Floorplan;
import ui.data.timing.TimingResults;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.tclfind.TclFindType;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.sdccmdsi;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * Implements Report Bus Skew dialog
 */
public class ReportBusSkewDialog extends BaseMsgTimingDialog implements LongTask.TaskListener, CommandUpdatable
{
    /**
     * Offers "min", "max" and "min_max"; the initial choice depends on whether the design is
     * implemented.
     */
    private HComboBox  m_delayTypeCombo;
    private HCheckBox  m_uniquePinsCheck;
    /**
     * Both spinners accept whole numbers from 1 to 2,000,000,000 in steps of 1, so zero or
     * negative limits cannot reach the command.
     */
    private HSpinner   m_perGroupSpinner, m_perEptSpinner;
    /**
     * Whatever is typed is passed to the command as raw text; this class does not check that it is
     * a number.
     */
    private HTextField m_lessTextField, m_greaterTextField; // less and greater text fields for slack
    /**
     * Assigned in createPathDisplayPanel rather than createBasicControls, so it stays null until
     * the tabbed pane has been built.
     */
    private HSpinner   m_sigDigitsSpinner;
    /**
     * Created lazily on the first updateCmdOptions call and then reused; every update overwrites
     * all of its fields except setup and hold.
     */
    private ReportBusSkewCmdOptions m_cmdOptions;

    //--------------------------------------------------------------------------
    // Public
    //--------------------------------------------------------------------------

    public ReportBusSkewDialog(FloorplanTab fpTab)
    {
        // The dialog title comes from the same command name that ReportBusSkewTask reports.
        super(fpTab, PACommandNames.REPORT_BUS_SKEW.getCaption(true));
    }

    @Override
    public void updateCommand()
    {
        // The options must be refreshed before toString is called, or the text field would show
        // the previous control state.
        updateCmdOptions();
        String command = m_cmdOptions.toString();
        m_cmdLinePanel.getTextField().setText(command);
        updateNewTabCheck();
    }

    @Override
    protected String getInfoText()
    {
        return "Generate a bus skew report.";
    }

    //--------------------------------------------------------------------------
    // Overrides from base class
    //--------------------------------------------------------------------------

    @Override
    protected JPanel createContentsPanel()
    {
        // Must run before createTabbedPane, because the page builders add fields created here,
        // including m_outputPanel from createOutputPanel.
        createBasicControls();
        JPanel   contentsPanel = new JPanel();
        contentsPanel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        contentsPanel.setLayout(new GridBagLayout());
        GridBagConstraints  c = new GridBagConstraints();

        int                 row = 0;

        // Name:
        m_resNameTextField = TimingDialogUtils.addResultsTextField(contentsPanel, c, row++, m_commandUpdater);

        // Tabbed pane
        final HTabbedPane   tabbedPane = createTabbedPane();
        // Whenever the selected tab changes, focus moves into the newly shown page so keyboard
        // input lands there.
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e)
            	{ SwingUtils.smartFocus(tabbedPane.getSelectedComponent()); }
        });
        SwingUtils.resetGridBagConstraints(
                c, 0, row, 0, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        // Giving the tabbed pane both weights of 1.0 lets it take all extra space when the dialog
        // is resized, while the name and command rows keep their height.
        c.weightx = 1.0;
        c.weighty = 1.0;
        contentsPanel.add(tabbedPane, c);
        row++;

        // TCL Command
        addTclCommandPanel(contentsPanel, c, row);
        return contentsPanel;
    }

    /**
     * Builds the controls that do not depend on a particular page, and registers each with
     * m_commandUpdater so that edits refresh the command text.
     */
    private void createBasicControls()
    {
        String tip;
        tip = "Result name";
        m_resNameTextField = new HTextField(20, PAResourceQtoS.ReportBusSkewDialog_RESULT_NAME);
        m_resNameTextField.addCaretListener(m_commandUpdater);

        // Path delay type combo
        Vector<String>  delayCombo = new Vector<String>(3);
        delayCombo.add("min");
        delayCombo.add("max");
        delayCombo.add("min_max");
        m_delayTypeCombo = new HComboBox("Path Delay Type", delayCombo, PAResourceQtoS.ReportBusSkewDialog_PATH_DELAY_TYPE);
        // For example, an implemented design starts at "min_max", and any other design starts at
        // "max".
        m_delayTypeCombo.setSelectedItem(m_fpTab.getDesign().isImplemented() ? "min_max" : "max");
        m_delayTypeCombo.addItemListener(m_commandUpdater);

        // Report unique pins
        m_uniquePinsCheck = new HCheckBox("Report unique pins", false, PAResourceQtoS.ReportBusSkewDialog_REPORT_UNIQUE_PINS);
        m_uniquePinsCheck.addItemListener(m_commandUpdater);

        // Group spinner
        //  This also sets default number of paths per group
        tip = "Group Spinner";
        // The initial value comes from defaultMaxPaths, so it starts at 10.
        m_perGroupSpinner = new HSpinner(
                new SpinnerNumberModel(
                        defaultMaxPaths(),  // value (initial)
                        1,                  // minimum
                        2000000000,         // maximum
                        1),                 // stepSize
                PAResourceQtoS.ReportBusSkewDialog_GROUP_SPINNER);
        m_perGroupSpinner.addChangeListener(m_commandUpdater);

        // Ept. spinner
        tip = "Ept Spinner";
        // The initial value comes from defaultPathsPerEndpoint, so it starts at 1.
        m_perEptSpinner = new HSpinner(
                new SpinnerNumberModel(
                        defaultPathsPerEndpoint(),  // value (initial)
                        1,                          // minimum
                        2000000000,                 // maximum
                        1),                         // stepSize
                PAResourceQtoS.ReportBusSkewDialog_EPT_SPINNER);
        m_perEptSpinner.addChangeListener(m_commandUpdater);

        ArrayList<TclFindType>  grpChooserTypes = new ArrayList<TclFindType>(1);
        grpChooserTypes.add(TclFindType.PATH_GROUP);

        // Greater or less than
        // Greater slack text field
        tip = "Enter a numerical value (in ns).";
        // Feeds slackGreaterThan in updateCmdOptions; caret events refresh the command on every
        // keystroke.
        m_greaterTextField = new HTextField(20, PAResourceQtoS.ReportBusSkewDialog_ENTER_NUMERICAL_VALUE);
        m_greaterTextField.addCaretListener(m_commandUpdater);
        // Less
        tip = "Less Text Field";
        // Feeds slackLessThan in updateCmdOptions.
        m_lessTextField = new HTextField(20, PAResourceQtoS.ReportBusSkewDialog_LESS_TEXT_FIELD);
        m_lessTextField.addCaretListener(m_commandUpdater);

        // Output panel
        createOutputPanel();
    }

    /**
     *
     * @return tabbed pane
     */
    private HTabbedPane createTabbedPane()
    {
        String tip = "Tabbed Pane";
        HTabbedPane tabbedPane;
        // Chooses between the toolbar-style tabbed pane and a plain top-placed, scrolling one;
        // only the plain style gets an explicit tab shape.
        if (HSystem.upgradeLookAndFeel()) {
            tabbedPane = new HToolBarTabbedPane(true, PAResourceQtoS.ReportBusSkewDialog_TABBED_PANE);
        } else {
            tabbedPane = new HTabbedPane(
                    HTabbedPane.TOP,
                    HTabbedPane.SCROLL_TAB_LAYOUT,
                    true, PAResourceQtoS.ReportBusSkewDialog_TABBED_PANE);
            tabbedPane.setTabShape(0);
        }
        // Page order fixes the tab order; building these pages also creates m_sigDigitsSpinner,
        // m_quietModeCheck and m_verboseCheck, which updateCmdOptions reads.
        tabbedPane.addTab("Options", null, createOptionsPage(), PAResourceQtoS.ReportBusSkewDialog_OPTIONS);
        tabbedPane.addTab("Advanced", null, createAdvancedPage(), PAResourceQtoS.ReportBusSkewDialog_ADVANCED);
        return tabbedPane;
    }

    /**
     *
     * @return options page
     */
    private JPanel createOptionsPage()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        GridBagConstraints  c = new GridBagConstraints();

        int                 row = 0;

        // The Report section spans one column with weight 1.0, while the two sections below span
        // two columns with weight 2.0.
        SwingUtils.resetGridBagConstraints(
                c, 0, row++, 1, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        c.weightx = 1.0;
        panel.add(createReportPanel(), c);

        SwingUtils.resetGridBagConstraints(
                c, 0, row++, 2, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 2.0;
        panel.add(createPathLimitsPanel(), c);

        SwingUtils.resetGridBagConstraints(
                c, 0, row++, 2, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 2.0;
        panel.add(createPathDisplayPanel(), c);

        SwingUtils.addVerticalSpacer(panel, c, row);
        return panel;
    }

    private JPanel createReportPanel()
    {
        JPanel  panel = new HPanel(new GridBagLayout());
        panel.setBorder(
                BorderFactory.createCompoundBorder(
                        new HTitledBorder("Report"),
                        SwingUtils.createEmptyBorder(0, 9, 9, 9)));
        GridBagConstraints  c = new GridBagConstraints();

        int                 row = 0;

        // Path delay type
        SwingUtils.resetGridBagConstraints(
                c, 0, row, 1, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(0, 0, 0, 0);
        panel.add(new HLabel("Delay type "), c);
        SwingUtils.resetGridBagConstraints(
                c, 1, row++, 1, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        panel.add(m_delayTypeCombo, c);

        // Report unique pins
        SwingUtils.resetGridBagConstraints(
                c, 0, row, 0, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(m_uniquePinsCheck, c);

        return panel;
    }

    private JPanel createPathLimitsPanel()
    {
        JPanel  panel = new HPanel(new GridBagLayout());
        panel.setBorder(
                BorderFactory.createCompoundBorder(
                        new HTitledBorder("Path Limits"),
                        SwingUtils.createEmptyBorder(0, 9, 9, 9)));
        GridBagConstraints  c = new GridBagConstraints();

        int                 row = 0;
        JLabel              label;

        // Number of paths per group
        SwingUtils.resetGridBagConstraints(
                c, 0, row, 1, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(0, 0, 0, 0);
        panel.add(label = new HLabel("Number of paths per group:", 10), c);
        SwingUtils.resetGridBagConstraints(
                c, 1, row, 1, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        panel.add(m_perGroupSpinner, c);
        row++;
        // Tying the label to the spinner lets the G mnemonic move focus straight into the
        // per-group spinner.
        label.setLabelFor(m_perGroupSpinner);
        label.setDisplayedMnemonic('G');

        // Number of paths per endpoint
        SwingUtils.resetGridBagConstraints(
                c, 0, row, 1, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(label = new HLabel("Number of paths per endpoint:", 10), c);
        SwingUtils.resetGridBagConstraints(
                c, 1, row, 1, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 9, 0, 0);
        c.weightx = 1.0;
        panel.add(m_perEptSpinner, c);
        row++;
        // Same pairing for the per-endpoint spinner, reached with the E mnemonic.
        label.setLabelFor(m_perEptSpinner);
        label.setDisplayedMnemonic('E');

        return panel;
    }

    // Path display
    private JPanel createPathDisplayPanel()
    {
        JPanel  panel = new HPanel(new GridBagLayout());
        panel.setBorder(
                BorderFactory.createCompoundBorder(
                        new HTitledBorder("Path Display"),
                        SwingUtils.createEmptyBorder(0, 9, 9, 9)));
        GridBagConstraints  c = new GridBagConstraints();
        int                 row = 0;

        // Significant digits spinner
        m_sigDigitsSpinner = TimingDialogUtils.addSigDigitsSpinner(panel, c, row++, m_commandUpdater);
        return panel;
    }

    /**
     *
     * @return advanced page
     */
    private JPanel createAdvancedPage()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        GridBagConstraints  c = new GridBagConstraints();

        int                 row = 0;

        // Output panel
        SwingUtils.resetGridBagConstraints(
                c, 0, row, 2, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 2.0;
        // m_outputPanel was created by createOutputPanel during createBasicControls; its file and
        // append buttons drive fileName and append in updateCmdOptions.
        panel.add(m_outputPanel, c);
        row++;

        SwingUtils.resetGridBagConstraints(
                c, 0, row++, 1, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 1.0;
        panel.add(createMiscellaneousPanel(), c);

        SwingUtils.addVerticalSpacer(panel, c, row);
        return panel;
    }

    private HPanel createMiscellaneousPanel()
    {
        HPanel  panel = new HPanel(new GridBagLayout());
        panel.setBorder(new HTitledBorder("Miscellaneous"));
        GridBagConstraints  c = new GridBagConstraints();

        int                 row = 0;
        // The quiet-mode check is placed first and the suspend-message-limit check below it; the
        // row counter is not advanced after the second.
        m_quietModeCheck = TimingDialogUtils.addQuietModeCheckBox(panel, c, row++, m_commandUpdater);
        // Although named m_verboseCheck, this box supplies suspendMsgLimit in updateCmdOptions.
        m_verboseCheck   = TimingDialogUtils.addSuspendMsgLimitCheckBox(panel, c, row, m_commandUpdater);
        return panel;
    }

    /**
     * Public and static, so the default can be read without a dialog; it supplies the per-group
     * spinner's starting value.
     */
    public static int defaultMaxPaths()
        { return 10;  }

    /**
     * Supplies the per-endpoint spinner's starting value.
     */
    public static int defaultPathsPerEndpoint()
        { return 1; }

    @Override
    public String generateTimingResultName()
    {
        String      name;
        Floorplan   fplan = m_fpTab.getFloorplan();

        // With a floorplan, naming is handed to it with the "bus_skew_" prefix and the
        // BUS_SKEW_RESULTS type; without one, the bare prefix "bus_skew_" is returned.
        if (fplan != null)
            name = fplan.generateTimingResultName("bus_skew_", TimingResults.Type.BUS_SKEW_RESULTS);
        else
            name = "bus_skew_";

        return name;
    }

    @Override
    public void onOK()
    {
        // Only delegates; all OK handling comes from the base class.
        super.onOK();
    }

    @Override
    protected LongTask createLongTask()
    {
        // A fresh task is created on each call.
        return new ReportBusSkewTask();
    }

    //--------------------------------------------------------------------------
    // Private
    //--------------------------------------------------------------------------

    private void updateCmdOptions()
    {
        // Lazy creation means the first call of updateCommand allocates the options object and
        // later calls reuse it.
        if (m_cmdOptions == null)
            m_cmdOptions = new ReportBusSkewCmdOptions();

        // Path delay
        m_cmdOptions.delayType = m_delayTypeCombo.getSelectedItem().toString();

        // Path limits
        m_cmdOptions.maxPathsPerGroup    = ((Integer)m_perGroupSpinner.getValue()).intValue();
        m_cmdOptions.pathsPerEndpoint    = ((Integer)m_perEptSpinner.getValue()).intValue();

        // These are optional; passed to SDCCommands even when empty.
        m_cmdOptions.slackLessThan       = m_lessTextField.getText();
        m_cmdOptions.slackGreaterThan    = m_greaterTextField.getText();

        // Display
        m_cmdOptions.sigDigits = ((Integer)m_sigDigitsSpinner.getValue()).intValue();
        m_cmdOptions.uniquePins          = m_uniquePinsCheck.isSelected();


        // Misc. results
        m_cmdOptions.quietMode           = m_quietModeCheck.isSelected();
        m_cmdOptions.suspendMsgLimit     = m_verboseCheck.isSelected();
        m_cmdOptions.resName             = m_resNameTextField.getText();


        // Both output fields are reset on every update, so turning off file output clears a file
        // name or append flag left from an earlier update.
        m_cmdOptions.fileName            = null;
        m_cmdOptions.append              = false;
        // Output
        if (m_outputPanel.getFileOutButton().isSelected())
        {
            m_cmdOptions.fileName = m_outputPanel.getFileName();
            // Append is set only when file output is selected, Strings.isValid accepts the file
            // name and the append radio button is chosen; otherwise it stays false.
            if (Strings.isValid(m_cmdOptions.fileName) && m_outputPanel.getAppendRadioButton().isSelected())
                m_cmdOptions.append = true;
        }
    }

    /**
     * Plain value holder filled by updateCmdOptions; toString turns it into the command text shown
     * in the dialog.
     */
    private static class ReportBusSkewCmdOptions
    {
        String  delayType;
        // We don't expose these in dialog
        boolean setup;
        boolean hold;

        // Limits
        int     maxPathsPerGroup;       // exposed in dialog
        int     pathsPerEndpoint;       // exposed in dialog

        String  slackLessThan;
        String  slackGreaterThan;

        int     sigDigits;
        boolean uniquePins;

        boolean quietMode;
        boolean suspendMsgLimit;
        String  resName;

        String  fileName;
        boolean append;

        @Override
        public String toString()
        {
            // Every string except delayType is turned from null into an empty string before
            // formatting; the argument order must match the formatter's parameter list.
            return sdccmdsi.SDCCommands_writeReportBusSkewStr
                   (
                           delayType,
                           setup,
                           hold,
                           maxPathsPerGroup,
                           pathsPerEndpoint,
                           ((slackLessThan == null)    ? "" : slackLessThan),
                           ((slackGreaterThan == null) ? "" : slackGreaterThan),
                           sigDigits,
                           uniquePins,
                           quietMode,
                           suspendMsgLimit,
                           ((resName == null)          ? "" : resName),
                           ((fileName == null)         ? "" : fileName),
                           append
                   );
        }
    }

    /**
     * Connects the shared timing-task machinery to this report by naming the command and the
     * results type.
     */
    private class ReportBusSkewTask extends BaseMsgTimingDialog.BaseTimingTask
    {
        private ReportBusSkewTask()
        {
            super();
        }

        @Override
        protected PACommandNames getCommandName()
            { return PACommandNames.REPORT_BUS_SKEW; }

        @Override
        public TimingResults.Type getResultsType()
            { return TimingResults.Type.BUS_SKEW_RESULTS; }
    }
}
