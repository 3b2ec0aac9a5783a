/*
 * Builds a Swing dialog that assembles a report_design_analysis Tcl command and runs it as a
 * background task. The command comes from checkboxes, spinners and choosers grouped into Timing,
 * Complexity and Congestion sections. The shared CommandUpdater is attached to nearly every
 * control, and updateCommand turns the current control states into a
 * ReportDesignAnalysisCmdOptions whose toString produces the text shown in the command line panel.
 * Construction order matters: the results manager and updater are set before init, controls are
 * created before the tab pages lay them out, and several listeners touch fields that are only
 * assigned later. On OK the dialog validates input and applies the timer settings; only when that
 * apply ends with DONE does ReportDesignAnalysisTask run, executing the command line text and
 * possibly renaming the result or closing an older one.
 */
package ui.dlg.designAnalysis;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.genericreports.ResultsMgr;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.CommandLinePanel;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.common.CommandUpdater;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.TclFindType;
import ui.dlg.timing.CommandOutputOptionsPanel;
import ui.dlg.timing.GetObjectsPanel;
import ui.dlg.timing.TimingDialogUtils;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.resource.PAResourceQtoS;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HCheckableGridPanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.designAnalysis.RDAData;
import ui.views.designAnalysis.ReportDesignAnalysisView;
import ui.views.message.cmd.MsgLongTask;
import ui.views.timing.common.TimerSettingsPanel;

/**
 * Extends BaseMsgDialog for the dialog frame and OK handling, and implements CommandUpdatable so
 * updateCommand can rebuild the command preview. Enable state lives in the Swing controls
 * themselves: each parent checkbox or radio button pushes enable flags down to its children
 * through listeners. The command builder then reads those flags back through isEnabledAndSelected,
 * so a child left selected under a disabled parent contributes nothing.
 */
public class ReportDesignAnalysisDialog extends BaseMsgDialog implements CommandUpdatable
{
    // contents
    protected JPanel m_contentsPanel;
    /**
     * Shown on its own tab; its engine settings are reread on every showDialog, applied on OK
     * before the command runs, and also handed to the timing paths chooser.
     */
    private TimerSettingsPanel m_timerSettingsPanel;
    private CommandOutputOptionsPanel m_outputPanel;
    /**
     * Holds the generated command text; onOK validates it, and the task executes the text this
     * panel returns rather than the options object.
     */
    private CommandLinePanel m_cmdLinePanel;
    /**
     * Created in the constructor before init, because createBasicControls registers it on each
     * control as that control is built.
     */
    private CommandUpdater m_commandUpdater;
    /**
     * Created lazily by the first updateCmdOptions call and then reused, with its fields
     * overwritten on each update.
     */
    private ReportDesignAnalysisCmdOptions m_cmdOptions;
    /**
     * Its initial state comes from a preference keyed by the dialog title; onOK writes its state
     * back, and the task constructor reads that preference to choose between a new tab and
     * replacing the last result.
     */
    private HCheckBox m_newTabCheck;
    private FloorplanTab m_fpTab;
    /**
     * Results manager for this floorplan's design analysis results view; it supplies default
     * result names with the prefix set in the constructor and answers whether a name is already in
     * use.
     */
    private ResultsMgr m_mgr;

    /**
     * The task may rewrite this field with a numbered suffix when the typed name is already taken.
     */
    private HTextField m_resultsNameField;

    private HCheckBox m_complexityCheck;
    private HCheckableGridPanel m_complexityCheckablePanel;

    private JPanel m_cellPanel;
    private HCheckBox m_cellCheck;
    private GetObjectsPanel m_cellChooserPanel;

    private HCheckBox m_hierarchialDepthCheck;
    private HSpinner m_hierarchialDepthSpinner;

    private HCheckBox m_rentGreaterThanCheck;
    private HSpinner m_rentGreaterThanSpinner;

    private HCheckBox m_instancesGreaterThanCheck;
    private HSpinner m_instancesGreaterThanSpinner;

    private HCheckBox m_instancesLessThanCheck;
    private HSpinner m_instancesLessThanSpinner;

    private HCheckBox m_avFanoutGreaterThanCheck;
    private HSpinner m_avFanoutGreaterThanSpinner;

    private HCheckBox m_timingCheck;
    private HRadioButton m_allPaths;
    private HRadioButton m_specificPaths;
    /**
     * Created by createTimingPanel rather than createBasicControls, so it stays null until the
     * tabbed pane is built; the timing listeners only touch it on user actions after that.
     */
    private HLabel m_pathDelayLabel;
    private HComboBox m_delayTypeCombo;
    private HLabel m_maxPathsPerGroupLabel;
    private HSpinner m_maxPathsPerGroupSpinner;
    private JPanel m_timingPathsPanel;
    /**
     * Enabled only while Specific paths is the chosen radio button; cleanup nulls it.
     */
    private GetTimingPathsPanel m_timingPathsChooserPanel;
    private HCheckBox m_extendTimingPathsCheck;

    private HCheckBox m_includeLldistribution;
    private HCheckBox m_includeRoutedVsEstimated;
    private HLabel m_logicLevelPathsLabel;
    private HSpinner m_logicLevelPathsSpinner;
    private HCheckBox m_routes;
    private HCheckableGridPanel m_timingCheckablePanel;

    private HCheckBox m_congestionCheck;
    private HCheckableGridPanel m_congestionCheckablePanel;
    private HCheckBox m_minCongestionLevelCheck;
    private HSpinner m_minCongestionSpinner;

    protected HCheckBox m_quietModeCheck;
    protected HCheckBox m_verboseCheck;

    /**
     * Fields used during init are set first: m_mgr supplies the default result name used while the
     * contents are built, and m_commandUpdater must exist before controls register it. Calling
     * init here means all controls exist once the constructor returns.
     */
    public ReportDesignAnalysisDialog(FloorplanTab fpTab)
    {
        super(fpTab.getTopLevelFrame(), PACommandNames.REPORT_DESIGN_ANALYSIS.getCaption(true));
        m_fpTab = fpTab;
        m_mgr = ResultsMgr.getInstance(m_fpTab.getFloorplan(), PAViews.DESIGN_ANALYSIS_RESULTS.getName());
        // The prefix shapes the names from generateResultsName, which fill the results field in
        // createContentsPanel and again in showDialog.
        m_mgr.setResultsNamePrefix("design_analysis_");
        m_commandUpdater = new CommandUpdater(this);
        init();
    }

    /**
     * The contents panel is built before super.init; if createActionContent is reached from there
     * it finds the panel ready and does not build the controls a second time. Regression mode auto
     * OK is switched on after the base setup.
     */
    @Override
    protected void init()
    {
        m_contentsPanel = createContentsPanel();
        super.init();
        setRegressionModeAutoOK(true);
    }

    @Override
    protected String getInfoText()
    {
        return "Generate in-depth analysis reports of top timing paths and quantify the design complexity.";
    }    

    /**
     * Initial value of the maximum paths spinner, whose range is 1 to 2000000000; it is emitted as
     * -max_paths while all paths are analyzed.
     */
    public static int defaultMaxPaths()
    {
        return 10;
    }
    /**
     * Initial value of the logic level distribution paths spinner, range 1 to 2000000000, emitted
     * after -logic_level_dist_paths.
     */
    public static int defaultLogicLevel()
    {
        return 1000;
    }

    /**
     * Initial hierarchical depth; its spinner allows 0 to 2000000000 in steps of 1.
     */
    public static int defaultHierarchicalDepth()
    {
        return 2;
    }

    /**
     * Initial Rent threshold; its spinner limits it to 0.0 through 1.0 in steps of 0.01, and
     * toString writes it with Double.toString, so the default appears as 0.6.
     */
    public static double defaultRentGreaterThan()
    {
        return 0.6;
    }

    /**
     * Initial value for -instances_lesser_than; the spinner moves in steps of 1000 between 0 and
     * 2000000000.
     */
    public static int defaultInstancesLesserThan()
    {
        return 100000;
    }

    /**
     * Initial value for -instances_greater_than, with the same 0 to 2000000000 range and 1000 step
     * as the lesser-than spinner.
     */
    public static int defaultInstancesGreaterThan()
    {
        return 15000;
    }

    /**
     * Initial average fanout threshold; the spinner goes from 0.0 to 2.0e9 in steps of 0.1 and is
     * read as a double.
     */
    public static double defaultAvFanoutGreaterThan()
    {
        return 3.0;
    }

    /**
     * Wraps the contents panel in a BorderLayout HPanel, building the contents only when init has
     * not already done so, so the controls are created once.
     */
    @Override
    protected Component createActionContent()
    {
        if (m_contentsPanel == null) {
            m_contentsPanel = createContentsPanel();
        }
        HPanel panel = new HPanel();
        panel.setLayout(new BorderLayout());
        panel.add(m_contentsPanel);
        return panel;
    }

    /**
     * Builds the controls first, then lays out a GridBagLayout with four rows: results name field,
     * the option tabs (the only row given extra height), the command line panel and the new tab
     * check box. createTabbedPane reads the control fields, so createBasicControls must come
     * first.
     */
    protected JPanel createContentsPanel()
    {
        createBasicControls();
        JPanel contentsPanel = new JPanel();
        contentsPanel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        contentsPanel.setLayout(new GridBagLayout());

        // fill in the contents panel
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        // The field receives its default name only at the end of this method, after the command
        // line panel and new tab check exist, since updateCommand writes to the one and enables
        // the other from this field's text.
        m_resultsNameField = TimingDialogUtils.addResultsTextField(contentsPanel, c, y++, m_commandUpdater);

        // Tabbed pane for the options.
        final HTabbedPane tabbedPane = createTabbedPane();
        // Moves focus into the page that becomes selected whenever the user switches tabs.
        tabbedPane.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                SwingUtils.smartFocus(tabbedPane.getSelectedComponent());
            }
        });

        SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.BOTH);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 1.0;
        c.weighty = 1.0;
        contentsPanel.add(tabbedPane, c);

        // Command line panel
        addTclCommandPanel(contentsPanel, c, y);

        // Default name
        m_resultsNameField.setText(m_mgr.generateResultsName());

        return contentsPanel;
    }

    /**
     * Before each showing, engine settings are reread and a newly generated default name replaces
     * the one left from the previous run.
     */
    @Override
    public void showDialog()
    {
        // Engine settings aren't saved.  It makes sense to reread them from the engines when the
        // dialog is shown.
        m_timerSettingsPanel.readEngineSettings();
        m_resultsNameField.setText(m_mgr.generateResultsName());

        super.showDialog();
    }

    /**
     * Creates the option controls and wires their listeners, in an order that matters. Several
     * listeners read fields assigned further down, which works only because they fire on later
     * user actions. syncComplexityFilters is called only after all five complexity spinners exist,
     * because disabling a filter check fires a listener that touches its spinner.
     */
    private void createBasicControls()
    {
        String tip = "";

        // Height and width of a default text field serve as a common size so checkboxes, spinners
        // and the combo line up in the grid rows.
        int preferredHeight = new HTextField((HResource) null).getPreferredSize().height;
        int prefferedWidth = new HTextField((HResource) null).getPreferredSize().width;

        // Design analysis complexity

        tip = "Perform complexity analysis"; //NON-NLS

        m_complexityCheckablePanel = new HCheckableGridPanel("Complexity",
                false,
                PAResourceQtoS.ReportDesignAnalysisDialog_PERFORM_COMPLEXITY_ANALYSIS);
        m_complexityCheck = m_complexityCheckablePanel.getCheckBox();
        // Besides feeding the command, each change of the complexity check re-enables or disables
        // the five filter checks through syncComplexityFilters.
        m_complexityCheck.addChangeListener(m_commandUpdater);
        m_complexityCheck.addChangeListener(new ChangeListener()
        {

            @Override
            public void stateChanged(ChangeEvent e)
            {
                syncComplexityFilters();
            }

        });

        // Cells Chooser Panel
        createCellPanel();

        // Hierarchical depth
        tip = "Hierarchical depth"; //NON-NLS

        m_hierarchialDepthCheck = new HCheckBox("Hierarchical depth: ", false, //NON-NLS
                PAResourceQtoS.ReportDesignAnalysisDialog_HIERARCHICAL_DEPTH);
        // Keeps the spinner usable only while its check is both enabled and selected. Disabling
        // the check from syncComplexityFilters changes its button model, which fires this listener
        // and greys out the spinner as well.
        m_hierarchialDepthCheck.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                if (m_hierarchialDepthCheck.isEnabledAndSelected()) {
                    m_hierarchialDepthSpinner.setEnabled(true);
                } else {
                    m_hierarchialDepthSpinner.setEnabled(false);
                }
            }
        });

        m_hierarchialDepthCheck.addChangeListener(m_commandUpdater);
        SwingUtils.setPreferredHeight(m_hierarchialDepthCheck, preferredHeight);

        // Hierarchical depth spinner
        tip = "Specify hierarchical depth"; //NON-NLS

        // Minimum 0 lets a depth of zero be requested; the value is copied on every update but
        // emitted only while the check is active.
        m_hierarchialDepthSpinner = new HSpinner(new SpinnerNumberModel(defaultHierarchicalDepth(),
                0,
                2000000000,
                1),
                PAResourceQtoS.ReportDesignAnalysisDialog_SPECIFY_HIERARCHICAL_DEPTH);
        SwingUtils.setPreferredHeight(m_hierarchialDepthSpinner, preferredHeight);

        m_hierarchialDepthSpinner.addChangeListener(m_commandUpdater);

        // Rent Greater than
        tip = "Rent Greater Than"; //NON-NLS

        m_rentGreaterThanCheck = new HCheckBox("Rent Greater Than: ",//NON-NLS
                false,
                null);
        m_rentGreaterThanCheck.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                if (m_rentGreaterThanCheck.isEnabledAndSelected()) {
                    m_rentGreaterThanSpinner.setEnabled(true);
                } else {
                    m_rentGreaterThanSpinner.setEnabled(false);
                }
            }
        });
        m_rentGreaterThanCheck.addChangeListener(m_commandUpdater);
        SwingUtils.setPreferredHeight(m_rentGreaterThanCheck, preferredHeight);

        tip = "Specify Rent Greater Than"; //NON-NLS

        // The model is fractional, so updateCmdOptions reads it with getDoubleValue; this is the
        // only filter spinner given an explicit width as well as a height.
        m_rentGreaterThanSpinner = new HSpinner(new SpinnerNumberModel(defaultRentGreaterThan(),
                0.0,
                1.0,
                0.01),
                (HResource) null);
        SwingUtils.setPreferredHeight(m_rentGreaterThanSpinner, preferredHeight);
        SwingUtils.setPreferredWidth(m_rentGreaterThanSpinner, prefferedWidth);
        m_rentGreaterThanSpinner.addChangeListener(m_commandUpdater);

        // Instances Lesser Than
        tip = "Instances Lesser than"; //NON-NLS

        m_instancesLessThanCheck = new HCheckBox("Instances Lesser Than: ",//NON-NLS
                false,
                null);
        m_instancesLessThanCheck.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                if (m_instancesLessThanCheck.isEnabledAndSelected()) {
                    m_instancesLessThanSpinner.setEnabled(true);
                } else {
                    m_instancesLessThanSpinner.setEnabled(false);
                }
            }
        });
        m_instancesLessThanCheck.addChangeListener(m_commandUpdater);
        SwingUtils.setPreferredHeight(m_instancesLessThanCheck, preferredHeight);

        tip = "Specify Instances Lesser Than"; //NON-NLS

        // Steps of 1000 for coarse instance count changes; read with getIntValue.
        m_instancesLessThanSpinner = new HSpinner(new SpinnerNumberModel(defaultInstancesLesserThan(),
                0,
                2000000000,
                1000),
                (HResource) null);
        SwingUtils.setPreferredHeight(m_instancesLessThanSpinner, preferredHeight);
        m_instancesLessThanSpinner.addChangeListener(m_commandUpdater);

        // Instances Greater Than
        tip = "Instances Greater Than"; //NON-NLS

        m_instancesGreaterThanCheck = new HCheckBox("Instances Greater Than: ",//NON-NLS
                false,
                null);
        m_instancesGreaterThanCheck.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                if (m_instancesGreaterThanCheck.isEnabledAndSelected()) {
                    m_instancesGreaterThanSpinner.setEnabled(true);
                } else {
                    m_instancesGreaterThanSpinner.setEnabled(false);
                }
            }
        });
        m_instancesGreaterThanCheck.addChangeListener(m_commandUpdater);
        SwingUtils.setPreferredHeight(m_instancesGreaterThanCheck, preferredHeight);

        tip = "Specify Instances Greater Than"; //NON-NLS

        m_instancesGreaterThanSpinner = new HSpinner(new SpinnerNumberModel(defaultInstancesGreaterThan(),
                0,
                2000000000,
                1000),
                (HResource) null);
        SwingUtils.setPreferredHeight(m_instancesGreaterThanSpinner, preferredHeight);
        m_instancesGreaterThanSpinner.addChangeListener(m_commandUpdater);

        // Average fanout Greater Than
        tip = "Average fanout  Greater Than"; //NON-NLS

        m_avFanoutGreaterThanCheck = new HCheckBox("Average Fanout Greater Than: ",//NON-NLS
                false,
                null);
        m_avFanoutGreaterThanCheck.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                if (m_avFanoutGreaterThanCheck.isEnabledAndSelected()) {
                    m_avFanoutGreaterThanSpinner.setEnabled(true);
                } else {
                    m_avFanoutGreaterThanSpinner.setEnabled(false);
                }
            }
        });
        m_avFanoutGreaterThanCheck.addChangeListener(m_commandUpdater);
        SwingUtils.setPreferredHeight(m_avFanoutGreaterThanCheck, preferredHeight);

        tip = "Specify Average Fanout Greater than"; //NON-NLS

        // A double model like the Rent spinner, read with getDoubleValue; only its height is
        // fixed.
        m_avFanoutGreaterThanSpinner = new HSpinner(new SpinnerNumberModel(defaultAvFanoutGreaterThan(), 0.0, 2.0e9, 0.1),
                (HResource) null);
        SwingUtils.setPreferredHeight(m_avFanoutGreaterThanSpinner, preferredHeight);
        m_avFanoutGreaterThanSpinner.addChangeListener(m_commandUpdater);

        // Sync the complexity filters with the complexity check's initial state, since its
        // change listener fires only on later changes.
        syncComplexityFilters();

        // Timing Analysis
        m_timerSettingsPanel = new TimerSettingsPanel(m_fpTab);

        tip = "Perform timing paths characteristics analysis"; //NON-NLS

        // The timer settings panel created just above must exist before createGetTimingPathsPanel
        // runs, because that method hands it to the paths chooser.
        m_timingCheckablePanel = new HCheckableGridPanel("Timing",
                true,
                PAResourceQtoS.ReportDesignAnalysisDialog_PERFORM_TIMING_PATHS_CHARACTERISTICS);
        m_timingCheck = m_timingCheckablePanel.getCheckBox();
        m_timingCheck.addChangeListener(m_commandUpdater);

        // An ActionListener reacts to user clicks on the Timing check but not to setSelected
        // calls. When Timing is turned on, the children are restored according to the current
        // radio choice and the logic level check rather than all enabled. When it is turned off,
        // all timing children are disabled, so isEnabledAndSelected is false for them in
        // updateCmdOptions.
        m_timingCheck.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (m_timingCheck.isSelected()) {
                    m_allPaths.setEnabled(true);
                    m_specificPaths.setEnabled(true);
                    m_includeLldistribution.setEnabled(true);
                    m_includeRoutedVsEstimated.setEnabled(true);
                    m_extendTimingPathsCheck.setEnabled(true);

                    // For example, with Specific paths chosen, turning Timing back on enables both
                    // radio buttons but leaves the delay type and path count disabled.
                    if (m_allPaths.isSelected()) {
                        m_pathDelayLabel.setEnabled(true);
                        m_delayTypeCombo.setEnabled(true);
                        m_maxPathsPerGroupLabel.setEnabled(true);
                        m_maxPathsPerGroupSpinner.setEnabled(true);
                    } else if (m_specificPaths.isSelected()) {
                        m_pathDelayLabel.setEnabled(false);
                        m_delayTypeCombo.setEnabled(false);
                        m_maxPathsPerGroupLabel.setEnabled(false);
                        m_maxPathsPerGroupSpinner.setEnabled(false);

                    }

                    // Logic level count and Routes come back only if the distribution check is
                    // still selected.
                    if (m_includeLldistribution.isSelected()) {
                        m_logicLevelPathsLabel.setEnabled(true);
                        m_logicLevelPathsSpinner.setEnabled(true);
                        m_routes.setEnabled(true);
                    } else {
                        m_logicLevelPathsLabel.setEnabled(false);
                        m_logicLevelPathsSpinner.setEnabled(false);
                        m_routes.setEnabled(false);
                    }
                } else {
                    m_allPaths.setEnabled(false);
                    m_specificPaths.setEnabled(false);
                    m_pathDelayLabel.setEnabled(false);
                    m_delayTypeCombo.setEnabled(false);
                    m_maxPathsPerGroupLabel.setEnabled(false);
                    m_maxPathsPerGroupSpinner.setEnabled(false);
                    m_extendTimingPathsCheck.setEnabled(false);
                    m_includeLldistribution.setEnabled(false);
                    m_includeRoutedVsEstimated.setEnabled(false);
                    m_logicLevelPathsLabel.setEnabled(false);
                    m_logicLevelPathsSpinner.setEnabled(false);
                    m_routes.setEnabled(false);
                }
            }

        });

        // Timing paths (All timing paths, Specific timing paths)
        Vector<String> delayCombo = new Vector<String>(3);
        // The three items map to command flags through substring tests in updateCmdOptions: max
        // gives -setup, min gives -hold, and min_max gives both because it contains each word.
        delayCombo.add("min"); //NON-NLS
        delayCombo.add("max"); //NON-NLS
        delayCombo.add("min_max"); //NON-NLS

        m_delayTypeCombo = new HComboBox("Path Delay Type",   //NON-NLS
                delayCombo,
                PAResourceQtoS.ReportDesignAnalysisDialog_PATH_DELAY_TYPE);
        // max is the initial delay type, so by default only -setup is emitted.
        m_delayTypeCombo.setSelectedItem("max");
        m_delayTypeCombo.setPreferredWidth(SwingUtils.scaleSize(75.0f));
        SwingUtils.setPreferredHeight(m_delayTypeCombo, preferredHeight);
        m_delayTypeCombo.addItemListener(m_commandUpdater);

        tip = "Maximum number of paths"; //NON_NLS

        m_maxPathsPerGroupLabel = new HLabel("Maximum number of paths: ", 10); //NON-NLS

        m_maxPathsPerGroupSpinner = new HSpinner(new SpinnerNumberModel(defaultMaxPaths(), 1, 2000000000, 1),
                PAResourceQtoS.ReportDesignAnalysisDialog_MAXIMUM_NUMBER_OF_PATHS);

        SwingUtils.setPreferredHeight(m_maxPathsPerGroupSpinner, preferredHeight);
        m_maxPathsPerGroupSpinner.addChangeListener(m_commandUpdater);

        // Grouping makes the two path modes exclusive; All paths starts selected, so the chooser
        // starts disabled.
        ButtonGroup buttonGroup = new ButtonGroup();
        m_allPaths = new HRadioButton(
                "All paths",
                true,
                PAResourceQtoS.ReportDesignAnalysisDialog_ALL_PATHS);
        // Picking All paths enables the delay type and path count and disables the specific paths
        // chooser; the Specific paths listener below does the reverse.
        m_allPaths.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                m_pathDelayLabel.setEnabled(true);
                m_delayTypeCombo.setEnabled(true);
                m_maxPathsPerGroupLabel.setEnabled(true);
                m_maxPathsPerGroupSpinner.setEnabled(true);
                m_timingPathsChooserPanel.setEnabled(false);

            }

        });

        m_allPaths.addChangeListener(m_commandUpdater);

        m_specificPaths = new HRadioButton(
                "Specific paths",
                false,
                PAResourceQtoS.ReportDesignAnalysisDialog_SPECIFIC_PATHS);

        m_specificPaths.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                m_pathDelayLabel.setEnabled(false);
                m_delayTypeCombo.setEnabled(false);
                m_maxPathsPerGroupLabel.setEnabled(false);
                m_maxPathsPerGroupSpinner.setEnabled(false);
                m_timingPathsChooserPanel.setEnabled(true);
            }

        });

        m_specificPaths.addChangeListener(m_commandUpdater);

        buttonGroup.add(m_allPaths);
        buttonGroup.add(m_specificPaths);
        // Called only after m_specificPaths exists, because the panel places that radio button
        // beside the chooser and reads its selection for the chooser's initial enabled state.
        createGetTimingPathsPanel();

        // extend
        m_extendTimingPathsCheck = new HCheckBox(
                "Extend analysis: show worst path to startpoint and from endpoint for each critical path", //NON-NLS
                false,
                PAResourceQtoS.ReportDesignAnalysisDialog_EXTEND_ANALYSIS_SHOW_WORST_PATH);
        SwingUtils.setPreferredHeight(m_extendTimingPathsCheck, preferredHeight);
        m_extendTimingPathsCheck.addChangeListener(m_commandUpdater);

        // logic level distribution
        m_includeLldistribution = new HCheckBox(
                "Include logic level distribution", //NON-NLS
                false,
                PAResourceQtoS.ReportDesignAnalysisDialog_INCLUDE_LOGIC_LEVEL_DISTRIBUTION);
        SwingUtils.setPreferredHeight(m_includeLldistribution, preferredHeight);
        m_includeLldistribution.addChangeListener(m_commandUpdater);

        // logic level paths
        m_logicLevelPathsLabel = new HLabel(
                "Number of paths: ", //NON-NLS
                10);

        tip = "Number of paths spinner";

        m_logicLevelPathsSpinner = new HSpinner(new SpinnerNumberModel(defaultLogicLevel(), 1, 2000000000, 1),
                PAResourceQtoS.ReportDesignAnalysisDialog_NUMBER_OF_PATHS_SPINNER);
        SwingUtils.setPreferredHeight(m_logicLevelPathsSpinner, preferredHeight);
        m_logicLevelPathsSpinner.addChangeListener(m_commandUpdater);
        // Both start disabled to match the unselected distribution check; its listener enables
        // them later.
        m_logicLevelPathsLabel.setEnabled(false);
        m_logicLevelPathsSpinner.setEnabled(false);

        // m_routes is assigned below this point; that works because this listener runs only on
        // user clicks after construction.
        m_includeLldistribution.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (m_includeLldistribution.isEnabledAndSelected()) {
                    m_logicLevelPathsLabel.setEnabled(true);
                    m_logicLevelPathsSpinner.setEnabled(true);
                    m_routes.setEnabled(true);
                } else {
                    m_logicLevelPathsLabel.setEnabled(false);
                    m_logicLevelPathsSpinner.setEnabled(false);
                    m_routes.setEnabled(false);
                }

            }

        });

        // routes
        m_routes = new HCheckBox(
                "Routes", //NON-NLS
                false,
                PAResourceQtoS.ReportDesignAnalysisDialog_ROUTES);
        // Starts disabled along with the distribution count, since both depend on the same check.
        m_routes.setEnabled(false);
        m_routes.addChangeListener(m_commandUpdater);

        // Routed vs Estimated
        m_includeRoutedVsEstimated = new HCheckBox(
                "Routed vs Estimated", //NON-NLS
                false,
                null);
        SwingUtils.setPreferredHeight(m_includeRoutedVsEstimated, preferredHeight);
        m_includeRoutedVsEstimated.addChangeListener(m_commandUpdater);

        tip = "Report congestion and modules crossing SLR boundaries (SSI devices only)";

        m_congestionCheckablePanel = new HCheckableGridPanel("Congestion",
                true,
                PAResourceQtoS.ReportDesignAnalysisDialog_REPORT_CONGESTION_AND_MODULES_CROSSING);
        m_congestionCheck = m_congestionCheckablePanel.getCheckBox();
        m_congestionCheck.addChangeListener(m_commandUpdater);
        // Enables the minimum congestion level check only while Congestion is selected; disabling
        // it fires that check's own listener, which then disables the level spinner.
        m_congestionCheck.addChangeListener(new ChangeListener()
        {

            @Override
            public void stateChanged(ChangeEvent e)
            {
                if (m_congestionCheck.isSelected()) {
                    m_minCongestionLevelCheck.setEnabled(true);
                } else {
                    m_minCongestionLevelCheck.setEnabled(false);
                }
            }
        });

        m_minCongestionLevelCheck = new HCheckBox(
                "Minimum congestion level: ",
                false,
                PAResourceQtoS.ReportDesignAnalysisDialog_MINIMUM_CONGESTION_LEVEL);
        m_minCongestionLevelCheck.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                if (m_minCongestionLevelCheck.isEnabledAndSelected()) {
                    m_minCongestionSpinner.setEnabled(true);
                } else {
                    m_minCongestionSpinner.setEnabled(false);
                }
            }
        });
        m_minCongestionLevelCheck.addChangeListener(m_commandUpdater);

        tip = "Minimum congestion level spinner";

        // Congestion level spinner with initial value 5 and range 3 to 8, emitted after
        // -min_congestion_level.
        m_minCongestionSpinner = new HSpinner(new SpinnerNumberModel(5, 3, 8, 1),
                PAResourceQtoS.ReportDesignAnalysisDialog_MINIMUM_CONGESTION_LEVEL_SPINNER);
        SwingUtils.setPreferredHeight(m_minCongestionSpinner, preferredHeight);
        // Starts disabled because its check starts unselected.
        m_minCongestionSpinner.setEnabled(false);
        m_minCongestionSpinner.addChangeListener(m_commandUpdater);

        // Output setup
        createOutputPanel();

    }

    /**
     * Gives the five complexity filter checks the selected state of the complexity check as their
     * enabled state. Each resulting enable change fires that check's listener, so the spinners
     * follow. updateCmdOptions drops a filter whose check is disabled even if it stays selected:
     * with Rent checked, clearing Complexity disables the Rent check and its spinner, and
     * -rent_greater_than disappears from the command.
     */
    private void syncComplexityFilters()
    {
        boolean complexitySelected = m_complexityCheck.isSelected();
        m_hierarchialDepthCheck.setEnabled(complexitySelected);
        m_rentGreaterThanCheck.setEnabled(complexitySelected);
        m_instancesGreaterThanCheck.setEnabled(complexitySelected);
        m_instancesLessThanCheck.setEnabled(complexitySelected);
        m_avFanoutGreaterThanCheck.setEnabled(complexitySelected);
    }

    /**
     * Builds the titled Report panel shown on the Advanced page, with a check and a timing cell
     * chooser side by side. The chooser text goes into -cells only while the check is enabled and
     * selected and the text is valid.
     */
    private void createCellPanel()
    {
        m_cellPanel = new JPanel(new GridBagLayout());
        m_cellPanel.setBorder(new HTitledBorder("Report")); //NON-NLS

        ArrayList<TclFindType> grpChooserTypes = new ArrayList<TclFindType>(1);
        grpChooserTypes.add(TclFindType.TIMING_CELL);

        String tip = "Run the report from the level of the specified cell instance";

        HResource chooserInfoResource = PAResourceQtoS.ReportDesignAnalysisDialog_RUN_REPORT_FROM_LEVEL;
        m_cellChooserPanel = new RDACellChooserPanel(m_fpTab, grpChooserTypes, grpChooserTypes.get(0),
                false,
                "Specify Top level Cell", //NON-NLS
                this,
                PAResourceQtoS.ReportDesignAnalysisDialog_RUN_REPORT_FROM_LEVEL,
                tip,
                chooserInfoResource, true);
        // The updater also listens to the chooser's text caret, so typed cell names can reach the
        // command.
        m_cellChooserPanel.getTextField().addCaretListener(m_commandUpdater);

        tip = "Check to enable running the report from the level of the specified cell instances"; //NON-NLS

        // Check to enable running from the top or levels of the cells instances
        m_cellCheck = new HCheckBox("Cells to analyze (default: top): ",
                PAResourceQtoS.ReportDesignAnalysisDialog_CHECK_TO_ENABLE_RUNNING_REPORT);
        m_cellCheck.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                m_cellChooserPanel.setEnabled(m_cellCheck.isSelected());
            }
        });
        m_cellCheck.addItemListener(m_commandUpdater);
        m_cellCheck.setMnemonic('C');
        // Initial sync, since the change listener above fires only on later changes.
        m_cellChooserPanel.setEnabled(m_cellCheck.isSelected());
        // Fixes the chooser height to its open button's preferred height so the row does not
        // stretch vertically.
        SwingUtils.setFixedHeight(m_cellChooserPanel, m_cellChooserPanel.getOpenButton().getPreferredSize().height);

        Box cellBox = Box.createHorizontalBox();
        cellBox.add(m_cellCheck);
        cellBox.add(m_cellChooserPanel);

        GridBagConstraints c = new GridBagConstraints();
        SwingUtils.resetGridBagConstraints(c,
                0, 0,
                3, 1,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        c.weightx = 1.0;

        m_cellPanel.add(cellBox, c);
    }

    /**
     * Places the Specific paths radio button and the timing paths chooser in one horizontal box
     * inside m_timingPathsPanel, which createTimingPanel adds as a row of the Timing section.
     */
    private void createGetTimingPathsPanel()
    {
        m_timingPathsPanel = new JPanel(new GridLayout());
        m_timingPathsPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
        // The chooser receives the timer settings panel, so m_timerSettingsPanel must already be
        // built.
        m_timingPathsChooserPanel = new GetTimingPathsPanel(m_fpTab,
                m_timerSettingsPanel);
        m_timingPathsChooserPanel.getTextField().addCaretListener(m_commandUpdater);
        m_timingPathsChooserPanel.setEnabled(m_specificPaths.isSelected());
        SwingUtils.setFixedHeight(m_timingPathsChooserPanel, m_timingPathsChooserPanel.getOpenButton().getPreferredSize().height);

        Box cellBox = Box.createHorizontalBox();
        cellBox.add(m_specificPaths);
        cellBox.add(m_timingPathsChooserPanel);

        GridBagConstraints c = new GridBagConstraints();
        SwingUtils.resetGridBagConstraints(c, 0, 0, 3, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        c.weightx = 1.0;
        m_timingPathsPanel.add(cellBox, c);

    }

    /**
     * Chooses a toolbar style tabbed pane when HSystem.upgradeLookAndFeel is true and a plain top
     * tabbed pane otherwise. It then adds Options (inside a scroll pane), Advanced and the timing
     * settings page. The page builders read fields created by createBasicControls.
     */
    private HTabbedPane createTabbedPane()
    {
        String tip = "Report Design Analysis Dialog Tabbed Pane";
        HTabbedPane tabbedPane;
        if (HSystem.upgradeLookAndFeel()) {
            tabbedPane = new HToolBarTabbedPane(true, PAResourceQtoS.ReportDesignAnalysisDialog_REPORT_DESIGN_ANALYSIS_DIALOG_TABBED);
        } else {
            tabbedPane = new HTabbedPane(SwingConstants.TOP,
                    SwingConstants.VERTICAL,
                    true, PAResourceQtoS.ReportDesignAnalysisDialog_REPORT_DESIGN_ANALYSIS_DIALOG_TABBED);
            tabbedPane.setTabShape(0);
        }

        JPanel optPanel = createOptionsPage();

        // -------- Tabs creation
        HScrollPane scrollOptPanel = new HScrollPane(optPanel);
        scrollOptPanel.setBorder(null);
        tabbedPane.addTab("Options", //NON-NLS
                null, scrollOptPanel, PAResourceQtoS.ReportDesignAnalysisDialog_OPTIONS);
        tabbedPane.addTab("Advanced", //NON-NLS
                null, createAdvancedPage(), PAResourceQtoS.ReportDesignAnalysisDialog_ADVANCED);
        TimingDialogUtils.addTimingSettingsPage(tabbedPane, m_timerSettingsPanel);
        return tabbedPane;

    }

    /**
     * Create the Advanced tabbed page.
     */
    private JPanel createAdvancedPage()
    {
        // Stacks the Report cell panel, the output options and the Miscellaneous panel in rows 0
        // to 2, followed by a vertical spacer in row 3.
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));

        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        // Cells Chooser Panel
        SwingUtils.resetGridBagConstraints(c, 0, y,
                2, 1,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 2.0;
        panel.add(m_cellPanel, c);
        y++;

        // Output Options
        SwingUtils.resetGridBagConstraints(c, 0, y,
                2, 1,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 2.0;
        panel.add(m_outputPanel, c);
        y++;

        // Add miscellaneous panel
        SwingUtils.resetGridBagConstraints(c, 0, y++,
                1, 1,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 1.0;
        panel.add(createMiscellaneousPanel(), c);

        // vertical spacer
        SwingUtils.addVerticalSpacer(panel, c, y);

        return panel;
    }

    /**
     * Create the Options tabbed page.
     */

    private JPanel createOptionsPage()
    {
        // Stacks the Timing, Complexity and Congestion sections; the first row has no top inset
        // and the later ones get the standard vertical spacing.
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));

        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        // Timing paths characteristics

        SwingUtils.resetGridBagConstraints(c, 0, y++,
                1, 1,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        c.weightx = 2.0;
        panel.add(createTimingPanel(), c);

        // Complexity panel
        SwingUtils.resetGridBagConstraints(c, 0, y++,
                1, 1,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 1.0;
        panel.add(createComplexityPanel(), c);

        // Congestion panel
        SwingUtils.resetGridBagConstraints(c, 0, y++,
                1, 1,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 1.0;
        panel.add(createCongestionPanel(), c);

        // vertical spacer
        SwingUtils.addVerticalSpacer(panel, c, y);

        return panel;
    }

    /**
     * Places each filter check in column 0 and its spinner in column 1, one pair per row from 0 to
     * 4, inside the section's content grid. It returns the checkable wrapper so the section's own
     * check box comes with it.
     */
    private JPanel createComplexityPanel()
    {
        GridPanel panel = m_complexityCheckablePanel.getContentPanel();

        int y = 0;

        GridPanel hierarchicalPanel = new GridPanel(SwingUtils.createEmptyBorder(),
                new Insets(0, 0, 0, 0));
        panel.addComponent(0, 0, m_hierarchialDepthCheck, false);
        panel.addComponent(1, 0, m_hierarchialDepthSpinner, false);
        panel.addComponent(0, 1, m_rentGreaterThanCheck, false);
        panel.addComponent(1, 1, m_rentGreaterThanSpinner, false);
        panel.addComponent(0, 2, m_instancesGreaterThanCheck, false);
        panel.addComponent(1, 2, m_instancesGreaterThanSpinner, false);
        panel.addComponent(0, 3, m_instancesLessThanCheck, false);
        panel.addComponent(1, 3, m_instancesLessThanSpinner, false);
        panel.addComponent(0, 4, m_avFanoutGreaterThanCheck, false);
        panel.addComponent(1, 4, m_avFanoutGreaterThanSpinner, false);

        panel.addComponent(0, y, hierarchicalPanel, true);

        return m_complexityCheckablePanel;
    }

    /**
     * Fills the Timing section in row order: All paths, an indented grid with delay type and path
     * count, the Specific paths row, Extend, the distribution check, an indented grid with count
     * and Routes, and Routed vs Estimated. The 22 pixel left border indents the two sub-option
     * grids.
     */
    private JPanel createTimingPanel()
    {
        GridPanel panel = m_timingCheckablePanel.getContentPanel();

        int y = 0;

        GridPanel allPathsPanel = new GridPanel(SwingUtils.createEmptyBorder(0, 22, 0, 0));
        GridPanel delayTypePanel = new GridPanel(SwingUtils.createEmptyBorder(), new Insets(0, 0, 0, 0));
        // This is where m_pathDelayLabel is first assigned.
        m_pathDelayLabel = delayTypePanel.createLabel(0,
                0,
                "Path delay type: ",
                10, //NON-NLS
                false);
        delayTypePanel.addComponent(1, 0, m_delayTypeCombo, false);
        allPathsPanel.addComponent(0, 0, delayTypePanel, false);
        allPathsPanel.addComponent(0, 1, m_maxPathsPerGroupLabel, false);
        allPathsPanel.addComponent(1, 1, m_maxPathsPerGroupSpinner, false);

        // Logic level distribution
        GridPanel llPanel = new GridPanel(SwingUtils.createEmptyBorder(0, 22, 0, 0));
        llPanel.addComponent(0, 0, m_logicLevelPathsLabel, false);
        llPanel.addComponent(1, 0, m_logicLevelPathsSpinner, false);
        llPanel.addComponent(0, 1, m_routes, true);

        panel.addComponent(0, y++, m_allPaths, true);
        panel.addComponent(0, y++, allPathsPanel, false);

        panel.addComponent(0, y++, m_timingPathsPanel, true);

        panel.addComponent(0, y++, m_extendTimingPathsCheck, true);
        panel.addComponent(0, y++, m_includeLldistribution, true);
        panel.addComponent(0, y++, llPanel, false);

        panel.addComponent(0, y, m_includeRoutedVsEstimated, true);

        return m_timingCheckablePanel;
    }

    /**
     * Places the minimum congestion check and its spinner side by side in the Congestion section's
     * grid and returns the checkable wrapper.
     */
    private JPanel createCongestionPanel()
    {
        GridPanel panel = m_congestionCheckablePanel.getContentPanel();

        int y = 0;

        GridPanel minCongestionPanel = new GridPanel(SwingUtils.createEmptyBorder(),
                new Insets(0, 0, 0, 0));
        panel.addComponent(0, 0, m_minCongestionLevelCheck, false);
        panel.addComponent(1, 0, m_minCongestionSpinner, false);

        panel.addComponent(0, y, minCongestionPanel, true);

        return m_congestionCheckablePanel;
    }

    /**
     * Adds the command line panel at row y and the new tab check at row y + 1; the check starts
     * from the saved preference, defaulting to true.
     */
    protected void addTclCommandPanel(JPanel panel,
                                      GridBagConstraints c, int y)
    {
        // Command line panel
        m_cmdLinePanel = TimingDialogUtils.addCommandLinePanel(
                panel, c, y++);

        // Add new tab check box
        m_newTabCheck = BaseDialogUtils.addNewTabCheckBox(panel, c, y++,
                UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true));
    }

    /**
     * Preference key for layout use, derived from the dialog title in the same way as
     * getNewTabPrefKey.
     */
    protected String getUseLayoutPrefKey()
    {
        return BaseDialogUtils.useLayoutPref(getTitle());
    }

    /**
     * Output options with text and CSV file targets plus overwrite or append; each of their
     * buttons and file fields feeds the command updater.
     */
    protected void createOutputPanel()
    {
        m_outputPanel = new CommandOutputOptionsPanel(m_fpTab, false, true);
        m_outputPanel.getFileOutButton().addItemListener(m_commandUpdater);
        m_outputPanel.getFileChooserPanel()
                .getTextField()
                .addCaretListener(m_commandUpdater);
        // The default text report path is the project directory joined with a forward slash to
        // design_analysis_report.txt; the CSV default below differs only in extension.
        m_outputPanel.getFileChooserPanel()
                .setChooserLocation(
                        m_fpTab.getProject().getDirectoryName()
                                + HFileUtils.LINUX_FILE_SEPARATOR_STR
                                + "design_analysis_report.txt"); //NON-NLS
        m_outputPanel.getCSVFileOutButton().addItemListener(m_commandUpdater);
        m_outputPanel.getCSVFileChooserPanel()
                .getTextField()
                .addCaretListener(m_commandUpdater);
        m_outputPanel.getCSVFileChooserPanel()
                .setChooserLocation(
                        m_fpTab.getProject().getDirectoryName()
                                + HFileUtils.LINUX_FILE_SEPARATOR_STR
                                + "design_analysis_report.csv"); //NON-NLS
        m_outputPanel.getOverwriteRadioButton().addItemListener(m_commandUpdater);
        m_outputPanel.getAppendRadioButton().addItemListener(m_commandUpdater);
    }

    /**
     * Builds the Miscellaneous box holding the quiet mode check and the suspend message limit
     * check; the latter is stored as m_verboseCheck and becomes -verbose.
     */
    private HPanel createMiscellaneousPanel()
    {
        HPanel panel = new HPanel(new GridBagLayout());
        panel.setBorder(new HTitledBorder("Miscellaneous"));  //NON-NLS

        GridBagConstraints c = new GridBagConstraints();
        int y = 0;
        m_quietModeCheck = TimingDialogUtils.addQuietModeCheckBox(
                panel, c, y++,
                m_commandUpdater);
        m_verboseCheck = TimingDialogUtils.addSuspendMsgLimitCheckBox(
                panel, c, y,
                m_commandUpdater);

        return panel;
    }

    /**
     * Validation runs in a fixed order: command line, non-blank result name, at least one analysis
     * section, then output file name. Each failure returns before super.onOK, so no preference is
     * saved and nothing runs.
     */
    @Override
    public void onOK()
    {
        // Check if command line has all arguments needed for it to be be valid.
        if (!TimingDialogUtils.checkCommandLine(m_cmdLinePanel, getTitle(), m_fpTab)) {
            return;
        }

        if (m_resultsNameField.getText().trim().isEmpty()) {
            String msg = "Please specify a valid results name.";
            HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(),
                    msg,
                    "No Results Name",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // With Timing, Complexity and Congestion all cleared, the user gets an error and nothing
        // runs; plain selection is tested here, not the enabled state.
        if (!m_timingCheck.isSelected() && !m_congestionCheck.isSelected() && !m_complexityCheck.isSelected()) {
            String msg = "Please choose atleast one of the options among Timing, Complexity and Congestion.";
            HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(),
                    msg,
                    "Invalid Option",
                    JOptionPane.ERROR_MESSAGE);
            return;

        }

        // The output file name is checked only when the output panel has been built.
        if (m_outputPanel != null && !TimingDialogUtils.checkOutputFileName(m_outputPanel, getTitle())) {
            return;
        }

        // The preference is saved before the task exists because ReportDesignAnalysisTask reads it
        // back to choose between a new tab and replacing the last result.
        UserPreferences.sharedInstance().setPreference(getNewTabPrefKey(), m_newTabCheck.isSelected());

        super.onOK();

        // Run the command once the timer settings have been applied.
        m_timerSettingsPanel.setTaskListener(
                new LongTask.TaskListener()
                {
                    @Override
                    public void taskEnded(int state)
                    {
                        if ((state == TaskStatus.DONE)) {
                            // Reached only when applying the timer settings ended with DONE; any
                            // other end state leaves the report unrun.
                            ReportDesignAnalysisTask task = new ReportDesignAnalysisTask();
                            ProgressDialog dlg = new ProgressDialog(
                                    m_fpTab.getTopLevelFrame(),
                                    task);
                            dlg.startLongTask();
                        }
                    }
                });
        // The listener is registered before applying, so the report starts only after the timer
        // settings have been applied.
        m_timerSettingsPanel.applySettings();
    }

    protected String getNewTabPrefKey()
    {
        return BaseDialogUtils.openNewTabPref(getTitle());
    }

    /**
     * Rebuilds the options from the controls, shows the resulting text and tooltip in the command
     * line panel, and refreshes the new tab check. Text typed into the command line is replaced by
     * the regenerated text.
     */
    @Override
    public void updateCommand()
    {
        updateCmdOptions();
        String command = m_cmdOptions.toString();
        // Update command line text
        m_cmdLinePanel.getTextField().setText(command);
        m_cmdLinePanel.getTextField().setToolTipText(command);
        updateNewTabCheck();
    }

    /**
     * The check is disabled while the name is blank or whitespace only.
     */
    protected void updateNewTabCheck()
    {

        m_newTabCheck.setEnabled(!m_resultsNameField.getText().trim().isEmpty());

    }

    /**
     * Copies control states into the reused options object. Flags come from isEnabledAndSelected,
     * so a control left selected under a disabled parent contributes nothing. Values are copied on
     * every call but emitted only when their flag is set.
     */
    private void updateCmdOptions()
    {
        if (m_cmdOptions == null) {
            m_cmdOptions = new ReportDesignAnalysisCmdOptions();
        }

        m_cmdOptions.resultName = m_resultsNameField.getText();
        // The stored name is braced here, so toString appends it unchanged.
        m_cmdOptions.resultName = TclTaskHelpers.brace(m_cmdOptions.resultName);

        m_cmdOptions.complexity = m_complexityCheck.isEnabledAndSelected();

        m_cmdOptions.cells = m_cellCheck.isEnabledAndSelected();
        m_cmdOptions.getCells = m_cellChooserPanel.getText();

        m_cmdOptions.hierarchical = m_hierarchialDepthCheck.isEnabledAndSelected();
        m_cmdOptions.hierarchicalDepth = m_hierarchialDepthSpinner.getIntValue();

        m_cmdOptions.rent = m_rentGreaterThanCheck.isEnabledAndSelected();
        m_cmdOptions.rentGreaterThan = m_rentGreaterThanSpinner.getDoubleValue();

        m_cmdOptions.instancesGreater = m_instancesGreaterThanCheck.isEnabledAndSelected();
        m_cmdOptions.instancesGreaterThan = m_instancesGreaterThanSpinner.getIntValue();

        m_cmdOptions.instancesLesser = m_instancesLessThanCheck.isEnabledAndSelected();
        m_cmdOptions.instancesLesserThan = m_instancesLessThanSpinner.getIntValue();

        m_cmdOptions.avFanout = m_avFanoutGreaterThanCheck.isEnabledAndSelected();
        m_cmdOptions.avFanoutGreaterThan = m_avFanoutGreaterThanSpinner.getDoubleValue();

        m_cmdOptions.timing = m_timingCheck.isEnabledAndSelected();

        // Both flags need the combo to be enabled, which is false when Timing is off or Specific
        // paths is chosen. For example, an enabled combo showing min_max sets both setup and hold.
        m_cmdOptions.setup = m_delayTypeCombo.isEnabled() && m_delayTypeCombo.getSelectedValue().contains("max");
        m_cmdOptions.hold = m_delayTypeCombo.isEnabled() && m_delayTypeCombo.getSelectedValue().contains("min");

        m_cmdOptions.maxPathsValue = m_maxPathsPerGroupSpinner.getIntValue();

        // Specific paths counts only while its radio button is enabled, so turning Timing off also
        // drops -of_timing_paths even though the chooser keeps its text.
        m_cmdOptions.timingPaths = m_specificPaths.isEnabled() && m_specificPaths.isSelected();

        m_cmdOptions.getTimingPaths = m_timingPathsChooserPanel.getText();
        m_cmdOptions.extend = m_extendTimingPathsCheck.isEnabledAndSelected();

        m_cmdOptions.logicLevelDistribution = m_includeLldistribution.isEnabledAndSelected();
        m_cmdOptions.logicLevelPaths = m_logicLevelPathsSpinner.getIntValue();

        m_cmdOptions.routes = m_routes.isEnabledAndSelected();

        m_cmdOptions.includeRoutedVEstimated = m_includeRoutedVsEstimated.isEnabledAndSelected();

        m_cmdOptions.congestion = m_congestionCheck.isEnabledAndSelected();

        m_cmdOptions.minCongestionLevel = m_minCongestionLevelCheck.isEnabledAndSelected();
        m_cmdOptions.minCongestionLevelDepth = m_minCongestionSpinner.getIntValue();

        // The output buttons are read with isSelected alone.
        m_cmdOptions.writeTofile = m_outputPanel.getFileOutButton().isSelected();
        m_cmdOptions.writeToCSV = m_outputPanel.getCSVFileOutButton().isSelected();
        m_cmdOptions.quiet = m_quietModeCheck.isEnabledAndSelected();
        m_cmdOptions.verbose = m_verboseCheck.isEnabledAndSelected();

        // File names and append are set only when their output is chosen; otherwise earlier values
        // stay in the reused object, and toString ignores them because it tests writeTofile and
        // writeToCSV first.
        if (m_cmdOptions.writeTofile) {
            m_cmdOptions.fileName = m_outputPanel.getFileName();
            // Append needs a valid file name as well as the Append radio button.
            m_cmdOptions.append = Strings.isValid(m_cmdOptions.fileName)
                    && m_outputPanel.getAppendRadioButton().isSelected();
        }

        if (m_cmdOptions.writeToCSV) {
            m_cmdOptions.csvFileName = m_outputPanel.getCSVFileName();
        }
    }

    /**
     * Cleans up both chooser panels and clears their fields; the null checks make a repeated
     * cleanup skip them before delegating to the base class.
     */
    @Override
    public void cleanup()
    {
        if (m_cellChooserPanel != null) {
            m_cellChooserPanel.cleanup();
            m_cellChooserPanel = null;
        }
        if (m_timingPathsChooserPanel != null) {
            m_timingPathsChooserPanel.cleanup();
            m_timingPathsChooserPanel = null;
        }

        super.cleanup();
    }

    /**
     * Runs the assembled command under a ProgressDialog. Its constructor settles the final result
     * name and which older result, if any, to close after a successful run.
     */
    private class ReportDesignAnalysisTask extends MsgLongTask
    {
        // The last result shown in the design analysis view before report_design_analysis
        // was run. After the task is finished, this result is closed.
        private RDAData m_resultToClose = null;

        /**
         * closeTab is the inverse of the new tab preference, which defaults to true. When the name
         * is new and no new tab is wanted, the view's last result is remembered for closing after
         * the run. When the name already exists, no result is closed, and if a new tab is wanted
         * the name gets a numbered suffix.
         */
        ReportDesignAnalysisTask()
        {
            boolean closeTab = !UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true);
            String resultName = m_resultsNameField.getText();
            if (resultNameExists(resultName)) {
                if (!closeTab) {
                    // The results tab is to be opened, so the new name is generated.
                    String resultNameRoot = resultName;
                    // Suffixes are built from the original name, not stacked. If design_analysis_1
                    // and design_analysis_1(1) both exist, the loop tries (1), then (2), and stops
                    // at design_analysis_1(2).
                    int i = 1;
                    while (resultNameExists(resultName)) {
                        resultName = resultNameRoot + "(" + i + ")";
                        i++;
                    }
                }
                // Update the field in the dialog to the new available result name.
                if (!m_resultsNameField.getText().equals(resultName)) {
                    m_resultsNameField.setText(resultName);
                }
                if (closeTab) {
                    // The results tab is not to be opened when a result with this name exists,
                    // so setting it to false because the result we are overwriting is to be closed
                    // and reopened to keep the positions of the results the same
                    closeTab = false;
                } 
            }
            
            // When no design analysis view exists, there is no last result to close.
            if (closeTab) {
                ReportDesignAnalysisView reportDesignAnalysisView = m_fpTab.getReportDesignAnalysisResultsView();
                m_resultToClose = (reportDesignAnalysisView != null) ? reportDesignAnalysisView.getLastResult() : null;
            }
            
        }
        
        private boolean resultNameExists(String result)
        {
            return m_mgr.hasResult(result);
        }

        //--------------------------- MsgLongTask ---------------------------

        @Override
        public String getTaskTitle()
        {
            return getTitle();
        }

        @Override
        public String getTaskInitialMessage()
        {
            return PACommandNames.REPORT_DESIGN_ANALYSIS.getCaption() + "...";
        }

        /**
         * The task cannot be cancelled once started.
         */
        @Override
        public boolean canCancelTask()
        {
            return false;
        }

        /**
         * Executes the command line panel's text only when the braced result name is valid. A
         * nonzero return code marks the shared task status FAILED; anything else, including a
         * skipped run, marks it DONE.
         */
        @Override
        public void runTask() throws CommandFailedException
        {
            TaskStatus status = CommandsProcessor.getTaskStatus();
            int returnCode = 0;
            String name = m_resultsNameField.getText();
            name = TclTaskHelpers.brace(name);

            if (Strings.isValid(name)) {
                returnCode = SdcCommands.executeCommand(m_cmdLinePanel.getCommand());
            }
            status.setState((returnCode != 0) ? TaskStatus.FAILED : TaskStatus.DONE);
        }

        /**
         * After any end state other than FAILED, closes the result remembered by the constructor
         * in the current view. The reference is then dropped so it is closed at most once.
         */
        @Override
        public void endTask(int state)
        {
            if (state != TaskStatus.FAILED && m_resultToClose != null) {
                ReportDesignAnalysisView view = m_fpTab.getReportDesignAnalysisResultsView();
                view.closeResult(m_resultToClose.getResultName());
            }
            m_resultToClose = null;
        }

        /**
         * The command reports no measurable progress, so the bar is indeterminate and is not shown
         * at once.
         */
        @Override
        public boolean isIndeterminate()
        {
            return true;
        }

        @Override
        public boolean showProgressBarImmediately()
        {
            return false;
        }
    }
    /**
     * Plain field holder filled by updateCmdOptions; toString turns it into the command text.
     */
    private static class ReportDesignAnalysisCmdOptions
    {
        boolean complexity;

        /**
         * cells switches the option on; getCells holds the chooser text, which toString inserts
         * without bracing.
         */
        boolean cells;
        String getCells;

        boolean hierarchical;
        int hierarchicalDepth;

        boolean rent;
        double rentGreaterThan;

        boolean instancesGreater;
        int instancesGreaterThan;

        boolean instancesLesser;
        int instancesLesserThan;

        boolean avFanout;
        double avFanoutGreaterThan;

        boolean timing;
        /**
         * setup and hold come from substring tests on the delay type text in updateCmdOptions.
         */
        boolean setup;
        boolean hold;
        int maxPathsValue;

        boolean timingPaths;
        String getTimingPaths;
        boolean extend;

        boolean logicLevelDistribution;
        int logicLevelPaths;
        boolean routes;

        boolean includeRoutedVEstimated;

        boolean congestion;
        boolean minCongestionLevel;
        int minCongestionLevelDepth;

        /**
         * Already braced by updateCmdOptions.
         */
        String resultName;
        boolean writeTofile;
        boolean writeToCSV;
        String fileName;
        String csvFileName;
        boolean append;
        boolean quiet;
        boolean verbose;

        /**
         * Emits options in a fixed order, each only when its flag is true and, for text values,
         * when the text is valid. With Timing selected, All paths, delay type max, 10 paths and
         * nothing else set, the result is report_design_analysis -timing -setup -max_paths 10
         * followed by -name and the braced result name.
         */
        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();

            sb.append("report_design_analysis");

            if (complexity) {
                sb.append(" -complexity");
            }

            // Cell text is used only when the check is on and the text is valid, and it is
            // appended as typed.
            if (cells && Strings.isValid(getCells)) {

                sb.append(" -cells ");
                sb.append(getCells);
            }

            if (hierarchical) {
                sb.append(" -hierarchical_depth ");
                sb.append(Integer.toString(hierarchicalDepth));
            }

            if (rent) {
                sb.append(" -rent_greater_than ");
                sb.append(Double.toString(rentGreaterThan));
            }

            if (instancesLesser) {
                sb.append(" -instances_lesser_than ");
                sb.append(Integer.toString(instancesLesserThan));
            }

            if (instancesGreater) {
                sb.append(" -instances_greater_than ");
                sb.append(Integer.toString(instancesGreaterThan));

            }

            if (avFanout) {
                sb.append(" -av_fanout_greater_than ");
                sb.append(Double.toString(avFanoutGreaterThan));
            }

            if (timing) {
                sb.append(" -timing");
            }
            if (setup) {
                sb.append(" -setup");
            }
            if (hold) {
                sb.append(" -hold");
            }

            // -max_paths depends on Timing and All paths, not on the spinner's enabled state; with
            // Specific paths it gives way to -of_timing_paths when the chooser text is valid.
            if (timing && !timingPaths) {
                sb.append(" -max_paths ");
                sb.append(Integer.toString(maxPathsValue));
            }

            if (timingPaths && Strings.isValid(getTimingPaths)) {
                sb.append(" -of_timing_paths ");
                sb.append(getTimingPaths);
            }

            if (extend) {
                sb.append(" -extend");
            }

            // The distribution flag is always followed by its path count; with the default count
            // this gives -logic_level_distribution -logic_level_dist_paths 1000.
            if (logicLevelDistribution) {
                sb.append(" -logic_level_distribution");
                sb.append(" -logic_level_dist_paths ");
                sb.append(Integer.toString(logicLevelPaths));
            }

            if (routes) {
                sb.append(" -routes ");
            }
            if (includeRoutedVEstimated) {
                sb.append(" -routed_vs_estimated");
            }

            if (congestion) {
                sb.append(" -congestion");
            }

            if (minCongestionLevel) {
                sb.append(" -min_congestion_level ");
                sb.append(Integer.toString(minCongestionLevelDepth));
            }

            if (quiet) {
                sb.append(" -quiet");
            }

            if (verbose) {
                sb.append(" -verbose");
            }

            if (Strings.isValid(resultName)) {
                sb.append(" -name ");
                sb.append(resultName);
            }

            // Output file names are braced here, unlike the result name, which was braced earlier.
            if (writeToCSV && Strings.isValid(csvFileName)) {
                sb.append(" -csv ");
                sb.append(TclTaskHelpers.brace(csvFileName));
            }

            if (writeTofile && Strings.isValid(fileName)) {
                sb.append(" -file ");
                sb.append(TclTaskHelpers.brace(fileName));
                // -append is written only after -file, so it applies to the text report and not to
                // the CSV output.
                if (append) {
                    sb.append(" -append");
                }
            }

            return sb.toString();

        }
    }
}
