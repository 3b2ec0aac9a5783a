/*
 * Builds a dialog that gathers report-timing options from Swing widgets and turns them into one
 * command string, which is shown in the command-line panel. Widget listeners trigger
 * updateCommand. That method copies every widget value into a reused ReportTimingCmdOptions holder
 * through updateCmdOptions, then formats the holder with the native SDC command writer. Running
 * the dialog first applies the timer settings panel, with this dialog registered as its task
 * listener. When that step reports DONE, taskEnded starts a ReportTimingTask under a progress
 * dialog. All widgets must exist before a command is built, because updateCmdOptions reads each of
 * them.
 */
package ui.dlg.timing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.timing.TimingPathDelayType;
import ui.data.timing.TimingResults;
import ui.data.timing.constr.sdc.RiseFall;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.constr.sdc.AbstractSdcCreator;
import ui.dlg.tclfind.TclFindType;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.frmwork.sdccmdsi;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;
import ui.views.timing.common.TimerSettingsPanel;

/**
 * Listens to the timer settings task so that the report runs only after the settings are applied.
 * The chooser selection callbacks are implemented as empty methods.
 */
public class ReportTimingDialog extends BaseMsgTimingDialog
        implements LongTask.TaskListener,
        ChooserPanel.SelectionListener,
        CommandUpdatable {
    /**
     * Position codes understood by getTargetTooltip. Any other value gets an empty tooltip.
     */
    public static final int START = 0, THRU = 1, END = 2;

    /**
     * Label text for the first Path Limits spinner while paths are sorted by group. The sort combo
     * listener swaps it with MAX_PATHS_TEXT for any other sort type.
     */
    public static String PATHS_PER_GROUP_TEXT = "Number of paths per group:";

    /**
     * Shown on the same label as PATHS_PER_GROUP_TEXT whenever the selected sort type is not
     * GROUP.
     */
    public static String MAX_PATHS_TEXT = "Maximum number of paths:";

    /**
     * Supplies the from, through and to target specifiers for the command. cleanup sets it to
     * null, which is why the public target setters check it before use.
     */
    private AbstractSdcCreator.FromThruToPanel m_pathPanel;

    /* Timing settings controls */
    private HButton m_moreButton;
    private HButton m_fewerButton;
    private TimerSettingsPanel m_timerSettingsPanel;

    /* Report controls */
    private TimingPathDelayComboBox m_delayTypeCombo;
    /**
     * While this box is selected, m_userIgnoredCheck is disabled and the hint label
     * m_userIgnoredIsDisabled is visible.
     */
    private HCheckBox m_noUnconstrCheck;

    /* Path Limits controls */
    private HLabel m_perGroupLabel;
    /**
     * Holds an Integer between 1 and 2,000,000,000. Its value is passed as maxPathsPerGroup
     * whatever the sort type, even though its label text changes with the sort type.
     */
    private HSpinner m_perGroupSpinner;
    private HSpinner m_perEptSpinner;
    /**
     * Path group chooser. cleanup releases it and sets it to null.
     */
    private GetObjectsPanel m_grpChooser;

    /* Path Display controls */
    private HTextField m_lessTextField;
    /**
     * The slack limits are taken as raw text. This class does no numeric parsing, so whatever the
     * user types reaches the command writer unchanged.
     */
    private HTextField m_greaterTextField;
    private HComboBox m_sortTypeCombo;
    /**
     * Created by TimingDialogUtils in createPathDisplayPanel rather than in createBasicControls,
     * so it exists only after the tab pages are built.
     */
    private HSpinner m_sigDigitsSpinner;

    private HCheckBox m_showPinsCheck;
    private HCheckBox m_reportRoutableNets;
    private HCheckBox m_uniquePinsCheck;
    private HCheckBox m_userIgnoredCheck;
    /**
     * Hint shown next to the user-ignored box only while that box is disabled.
     */
    private HLabel m_userIgnoredIsDisabled;

    /**
     * Created lazily by the first updateCmdOptions call and then overwritten in place on every
     * command refresh.
     */
    private ReportTimingCmdOptions m_cmdOptions;

    /**
     * These defaults seed the initial widget states. For example, 10 is the starting value of the
     * per-group spinner and 1 the starting value of the per-endpoint spinner.
     */
    public static int defaultMaxPaths() {
        return 10;
    }

    public static int defaultPathsPerEndpoint() {
        return 1;
    }

    public static boolean defaultShowPins() {
        return true;
    }

    public static boolean defaultRoutableNets() {
        return true;
    }

    public static boolean defaultUniquePins() {
        return false;
    }

    public static boolean defaultUserIgnored() {
        return false;
    }

    /**
     * This value is negated to seed the "Do not report unconstrained paths" box, so true here
     * means that box starts unchecked.
     */
    public static boolean defaultReportUnconstrained() {
        return true;
    }

    public static String defaultPathReportFormat() {
        return "Full clock expanded";
    }

    public static String defaultSortBy() {
        return "Group";
    }

    public static String defaultDelayType() {
        return "Min_Max Rise/Fall";
    }

    public static String defaultException() {
        return "N/A";
    }

    /**
     * The REPORT_TIMING caption becomes the dialog title. getNewTabPrefKey and getUseLayoutPrefKey
     * later derive their preference keys from that title.
     */
    public ReportTimingDialog(FloorplanTab fpTab) {
        super(fpTab, PACommandNames.REPORT_TIMING.getCaption(true));
    }

    /**
     * Multi-corner delay types need both flags. For example, if quad timing is supported but its
     * checkbox is unchecked, multi-corner is disabled. Runs when the quad timing checkbox toggles
     * and on every updateMe.
     */
    private void updateDelayTypeOptions() {
        boolean multiCornerAllowed = m_timerSettingsPanel.isQuadTimingSupported();
        boolean multiCornerEnabled = m_timerSettingsPanel.isQuadTimingEnabled();
        m_delayTypeCombo.setMultiCornerEnabled(multiCornerAllowed && multiCornerEnabled);
    }

    @Override
    protected void init() {
        // The contents panel is assigned before super.init() runs, so the base initialisation
        // finds it already set.
        m_contentsPanel = createContentsPanel();
        super.init();
    }

    @Override
    protected String getInfoText() {
        return "Generate a timing report.";
    }

    @Override
    protected JPanel createContentsPanel() {
        // Every control, plus the cell and output panels, must exist first, because the tab page
        // builders only place fields that are already created.
        createBasicControls();

        JPanel contentsPanel = new JPanel();
        contentsPanel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        contentsPanel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        int y = 0;
        // The result-name row takes row 0. The post-increment leaves y at 1 for the tabbed pane.
        m_resNameTextField = TimingDialogUtils.addResultsTextField(contentsPanel, c, y++,
                m_commandUpdater);

        final HTabbedPane tabbedPane = createTabbedPane();
        /* focus the contents of the newly selected tab */
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                SwingUtils.smartFocus(tabbedPane.getSelectedComponent());
            }
        });

        SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.BOTH);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        // Both weights are 1.0, so the tabbed pane absorbs any extra space when the dialog is
        // resized.
        c.weightx = 1.0;
        c.weighty = 1.0;
        contentsPanel.add(tabbedPane, c);

        ++y;

        // The Tcl command panel goes in row 2, below the tabs.
        addTclCommandPanel(contentsPanel, c, y);

        // Widens the command line to a scaled width of 900 while keeping its current preferred
        // height.
        m_cmdLinePanel.setPreferredSize(SwingUtils.scaleSize(900,
                m_cmdLinePanel.getPreferredSize().height));

        return contentsPanel;
    }

    /**
     * Creates every input widget and wires each one to m_commandUpdater, so that any edit, caret
     * move or state change refreshes the command text.
     */
    private void createBasicControls() {
        String tip = "Result name";
        m_resNameTextField = new HTextField(20, PAResourceQtoS.ReportTimingDialog_RESULT_NAME);
        m_resNameTextField.addCaretListener(m_commandUpdater);

        m_timerSettingsPanel = new TimerSettingsPanel(m_fpTab);
        // Toggling quad timing recomputes the delay type options at once, instead of waiting for
        // the next updateMe.
        m_timerSettingsPanel.getQuadTimingCheckBox().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                updateDelayTypeOptions();
            }
        });

        // One listener instance routes the path panel's document and item events into
        // updateCommand.
        EventListener listener = new EventListener();
        m_pathPanel = new AbstractSdcCreator.FromThruToPanel(m_fpTab, m_fpTab.getTopLevelFrame(),
                listener, false);

        // The from-chooser's preferred height is applied to the combos, checkboxes and spinners
        // below, so that the rows line up.
        int preferredHeight = m_pathPanel.getFromChooser().getPreferredSize().height;

        /* Path Delay Type */
        TimingPathDelayType defaultType =
                        m_fpTab.getDesign().isImplemented() ? TimingPathDelayType.MIN_MAX : TimingPathDelayType.MAX;
        m_delayTypeCombo = new TimingPathDelayComboBox(defaultType);
        SwingUtils.setPreferredHeight(m_delayTypeCombo, preferredHeight);
        m_delayTypeCombo.addItemListener(m_commandUpdater);

        /* Do Not Report Unconstrained Paths */
        m_noUnconstrCheck = new HCheckBox("Do not report unconstrained paths",
                !defaultReportUnconstrained(), PAResourceQtoS.ReportTimingDialog_DO_NOT_REPORT_UNCONSTRAINED_PATHS);
        SwingUtils.setPreferredHeight(m_noUnconstrCheck, preferredHeight);
        m_noUnconstrCheck.addItemListener(m_commandUpdater);

        /* Number of Paths Per Group */
        tip = "Number of paths per group";
        m_perGroupLabel = new HLabel(PATHS_PER_GROUP_TEXT, 10);
        // The model starts at the default of 10, allows 1 to 2,000,000,000 in steps of 1, and
        // holds Integer values. updateCmdOptions casts those values directly.
        m_perGroupSpinner = new HSpinner(new SpinnerNumberModel(defaultMaxPaths(),
                1, 2000000000, 1), PAResourceQtoS.ReportTimingDialog_NUMBER_OF_PATHS_PER_GROUP);
        SwingUtils.setPreferredHeight(m_perGroupSpinner, preferredHeight);
        m_perGroupSpinner.addChangeListener(m_commandUpdater);

        /* Number of Paths Per Endpoint */
        tip = "Number of paths per endpoint";
        m_perEptSpinner = new HSpinner(new SpinnerNumberModel(defaultPathsPerEndpoint(),
                1, 2000000000, 1), PAResourceQtoS.ReportTimingDialog_NUMBER_OF_PATHS_PER_ENDPOINT);
        SwingUtils.setPreferredHeight(m_perEptSpinner, preferredHeight);
        m_perEptSpinner.addChangeListener(m_commandUpdater);

        /* Path Group */
        ArrayList<TclFindType> grpChooserTypes = new ArrayList<TclFindType>(1);
        grpChooserTypes.add(TclFindType.PATH_GROUP);
        HResource chooserInfoResource = PAResourceQtoS.ReportTimingDialog_SPECIFY_PATH_GROUPS;
        tip = "Specify the path groups on which to report timing. Enter group name(s) or a command, e.g. synthetic_master1 or [get_path_groups synthetic_master*]";
        // The tip text is written to a static field just before the chooser is constructed, so the
        // GetObjectsPanel built next sees it.
        HResourceUtils.ms_tipUseCaption = tip;
        m_grpChooser = new GetObjectsPanel(m_fpTab, grpChooserTypes,
                grpChooserTypes.get(0), false,
                "Specify Path Groups",
                this, PAResourceQtoS.ReportTimingDialog_SPECIFY_PATH_GROUPS_ON_WHICH_TO_REPORT, tip, chooserInfoResource, true);
        // Listens on the chooser's text field, so typing group names updates the command
        // immediately.
        m_grpChooser.getTextField().addCaretListener(m_commandUpdater);

        tip = "Enter a numerical value (in ns).";
        /* Display Paths Greater Than */
        m_greaterTextField = new HTextField(20, PAResourceQtoS.ReportTimingDialog_ENTER_NUMERICAL_VALUE_IN_NS);
        // Caret listeners refresh the command on every keystroke in the slack fields.
        m_greaterTextField.addCaretListener(m_commandUpdater);

        /* Display Paths Less Than */
        m_lessTextField = new HTextField(20, PAResourceQtoS.ReportTimingDialog_ENTER_NUMERICAL_VALUE_IN_NS);
        m_lessTextField.addCaretListener(m_commandUpdater);

        tip = "Sort paths by";
        // The combo starts on GROUP, which matches the initial label text PATHS_PER_GROUP_TEXT.
        m_sortTypeCombo = PathSortType.createComboBox(PAResourceQtoS.ReportTimingDialog_SORT_PATHS_BY);
        SwingUtils.setPreferredHeight(m_sortTypeCombo, preferredHeight);
        m_sortTypeCombo.addItemListener(m_commandUpdater);

        m_showPinsCheck = new HCheckBox("Show input pins in path",
                defaultShowPins(), PAResourceQtoS.ReportTimingDialog_SHOW_INPUT_PINS_IN_PATH);
        SwingUtils.setPreferredHeight(m_showPinsCheck, preferredHeight);
        m_showPinsCheck.addItemListener(m_commandUpdater);

        m_reportRoutableNets = new HCheckBox("Report number of routable nets",
                defaultRoutableNets(), PAResourceQtoS.ReportTimingDialog_REPORT_NUMBER_OF_ROUTABLE_NETS);
        SwingUtils.setPreferredHeight(m_reportRoutableNets, preferredHeight);
        m_reportRoutableNets.addItemListener(m_commandUpdater);

        m_uniquePinsCheck = new HCheckBox("Report unique pins",
                defaultUniquePins(), PAResourceQtoS.ReportTimingDialog_REPORT_UNIQUE_PINS);
        SwingUtils.setPreferredHeight(m_uniquePinsCheck, preferredHeight);
        m_uniquePinsCheck.addItemListener(m_commandUpdater);

        m_userIgnoredCheck = new HCheckBox("Report user ignored paths",
                defaultUserIgnored(), PAResourceQtoS.ReportTimingDialog_REPORT_USER_IGNORED_PATHS);
        SwingUtils.setPreferredHeight(m_userIgnoredCheck, preferredHeight);
        m_userIgnoredCheck.addItemListener(m_commandUpdater);

        m_userIgnoredIsDisabled =
                new HLabel(" (to enable: uncheck 'Do not report unconstrained paths')");
        m_userIgnoredIsDisabled.setVisible(false);
        // Keeps the dependent controls in step. Checking "Do not report" disables the user-ignored
        // box and shows the hint. The box's tick is left as it is, but updateCmdOptions then
        // reports userIgnored as false because it uses isEnabledAndSelected.
        m_noUnconstrCheck.addChangeListener( new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                m_userIgnoredCheck.setEnabled(!m_noUnconstrCheck.isSelected());
                m_userIgnoredIsDisabled.setVisible(m_noUnconstrCheck.isSelected());
            }
        });

        /* Create cell & output panels now */
        createCellPanel();
        createOutputPanel();
    }

    /**
     * Uses a toolbar-style tabbed pane when the upgraded look and feel is active; otherwise it
     * uses a plain HTabbedPane with tab shape 0.
     */
    private HTabbedPane createTabbedPane() {
        String tip = "Tabbed Pane";
        HTabbedPane tabbedPane;
        if (HSystem.upgradeLookAndFeel()) {
            tabbedPane = new HToolBarTabbedPane(true, PAResourceQtoS.ReportTimingDialog_TABBED_PANE);
        } else {
            tabbedPane = new HTabbedPane(1,
                    1, true, PAResourceQtoS.ReportTimingDialog_TABBED_PANE);
            tabbedPane.setTabShape(0);
        }

        // Tab order is Targets, Options and Advanced, followed by the timing settings page added
        // by TimingDialogUtils.
        tabbedPane.addTab("Targets", null, m_pathPanel, PAResourceQtoS.ReportTimingDialog_TARGETS );
        tabbedPane.addTab("Options", null, createOptionsPage(), PAResourceQtoS.ReportTimingDialog_OPTIONS );
        tabbedPane.addTab("Advanced", null, createAdvancedPage(), PAResourceQtoS.ReportTimingDialog_ADVANCED );
        TimingDialogUtils.addTimingSettingsPage(tabbedPane, m_timerSettingsPanel);
        return tabbedPane;
    }

    /**
     * Stacks the Report, Path Limits and Path Display panels in rows 0 to 2. A vertical spacer in
     * row 3 pushes them to the top of the page.
     */
    private JPanel createOptionsPage() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        GridBagConstraints c = new GridBagConstraints();

        int y = 0;
        SwingUtils.resetGridBagConstraints(c, 0, y++, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        c.weightx = 1.0;
        panel.add(createReportPanel(), c);

        SwingUtils.resetGridBagConstraints(c, 0, y++, 2, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 2.0;
        panel.add(createPathLimitsPanel(), c);

        SwingUtils.resetGridBagConstraints(c, 0, y++, 2, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 2.0;
        panel.add(createPathDisplayPanel(), c);

        /* Add glue */
        SwingUtils.addVerticalSpacer(panel, c, y);

        return panel;
    }

    /**
     * Puts the delay type label in column 0 and the combo in column 1. The combo's weightx of 1.0
     * gives it the extra width. The unconstrained checkbox spans the next row.
     */
    private JPanel createReportPanel() {
        JPanel panel = new HPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Report"),
                SwingUtils.createEmptyBorder(0, 9, 9, 9)));
        GridBagConstraints c = new GridBagConstraints();

        int y = 0;
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE);
        c.insets.set(0, 0, 0, 0);
        JLabel label;
        panel.add(label = new HLabel("Path delay type:", 10),
                c);

        SwingUtils.resetGridBagConstraints(c, 1, y++, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        panel.add(m_delayTypeCombo, c);

        label.setLabelFor(m_delayTypeCombo );
        // setLabelFor above lets the 'y' mnemonic move focus to the combo.
        label.setDisplayedMnemonic('y');

        SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(m_noUnconstrCheck, c);

        return panel;
    }

    /**
     * Lays out the per-group and per-endpoint spinners as label/value rows, followed by a
     * full-width row holding the group chooser.
     */
    private JPanel createPathLimitsPanel() {
        JPanel panel = new HPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Path Limits"),
                SwingUtils.createEmptyBorder(0, 9, 9, 9)));
        GridBagConstraints c = new GridBagConstraints();

        int y = 0;
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE);
        c.insets.set(0, 0, 0, 0);
        panel.add(m_perGroupLabel, c);

        SwingUtils.resetGridBagConstraints(c, 1, y++, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        panel.add(m_perGroupSpinner, c);

        m_perGroupLabel.setLabelFor(m_perGroupSpinner);
        m_perGroupLabel.setDisplayedMnemonic('G');

        JLabel label;
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(label = new HLabel("Number of paths per endpoint:", 10),
                c);

        SwingUtils.resetGridBagConstraints(c, 1, y++, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
                9, 0, 0);
        c.weightx = 1.0;
        panel.add(m_perEptSpinner, c);

        label.setLabelFor(m_perEptSpinner);
        label.setDisplayedMnemonic('E');

        // A horizontal box keeps the group label, a strut and the chooser on one row spanning both
        // columns.
        Box limitBox = Box.createHorizontalBox();
        limitBox.add(label =new HLabel("Limit paths to group:", 10));
        limitBox.add(Box.createHorizontalStrut(SwingUtils.LAYOUT_HORIZONTAL_SPACING));
        limitBox.add(m_grpChooser);

        SwingUtils.resetGridBagConstraints(c, 0, y, 2, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 1.0;
        panel.add(limitBox, c);

        label.setLabelFor(m_grpChooser);
        label.setDisplayedMnemonic('L');

        return panel;
    }

    /**
     * Lays out the two slack fields, the significant digits row and the sort combo. Labels span
     * columns 0 to 1, and the text fields start at column 2.
     */
    private JPanel createPathDisplayPanel() {
        JPanel panel = new HPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Path Display"),
                SwingUtils.createEmptyBorder(0, 9, 9, 9)));
        GridBagConstraints c = new GridBagConstraints();

        int y = 0;
        SwingUtils.resetGridBagConstraints(c, 0, y, 2, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE);
        c.insets.set(0, 0, 0, 0);
        JLabel label;
        panel.add(label = new HLabel("Display paths with slack greater than:"),
                c);

        SwingUtils.resetGridBagConstraints(c, 2, y++, 2, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        panel.add(m_greaterTextField, c);

        label.setLabelFor(m_greaterTextField);
        label.setDisplayedMnemonic('W');

        SwingUtils.resetGridBagConstraints(c, 0, y, 2, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(label = new HLabel("Display paths with slack less than:"),
                c);

        SwingUtils.resetGridBagConstraints(c, 2, y++, 2, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
                SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        panel.add(m_lessTextField, c);

        label.setLabelFor(m_lessTextField);
        label.setDisplayedMnemonic('H');

        // The helper places the significant digits row at row 2 and returns its spinner. The
        // post-increment moves y to 3 for the sort row.
        m_sigDigitsSpinner = TimingDialogUtils.addSigDigitsSpinner(panel, c, y++,
                m_commandUpdater);

        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(label = new HLabel("Sort paths by:", 10),
                c);

        SwingUtils.resetGridBagConstraints(c, 1, y, 2, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
                SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        panel.add(m_sortTypeCombo, c);

        label.setLabelFor(m_sortTypeCombo);
        label.setDisplayedMnemonic('B');

        // Hook up PathSortType to displaying the per group or max paths in which case the label changes.
        m_sortTypeCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                PathSortType selected = (PathSortType) m_sortTypeCombo.getSelectedItem();
                if (selected == PathSortType.GROUP) {
                    m_perGroupLabel.setText(PATHS_PER_GROUP_TEXT);
                } else {
                    m_perGroupLabel.setText(MAX_PATHS_TEXT);
                }
            }
        });

        return panel;
    }

    /**
     * Places the advanced report panel in row 0, the output panel in row 1, the miscellaneous
     * panel in row 2 and a vertical spacer in row 3.
     */
    private JPanel createAdvancedPage() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        GridBagConstraints c = new GridBagConstraints();

        int y = 0;

        SwingUtils.resetGridBagConstraints(c, 0, y++, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        c.weightx = 1.0;
        panel.add(createAdvancedReportPanel(), c);

        SwingUtils.resetGridBagConstraints(c, 0, y, 2, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 2.0;
        panel.add(m_outputPanel, c);

        // The output panel row used y without a post-increment, so y is advanced here before the
        // next row.
        ++y;

        SwingUtils.resetGridBagConstraints(c, 0, y++, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 1.0;
        panel.add(createMiscellaneousPanel(), c);

        /* Add glue */
        SwingUtils.addVerticalSpacer(panel, c, y);

        return panel;
    }

    /**
     * Each row puts one checkbox in column 0 and a horizontal spacer with weight 1.0 in column 1,
     * which keeps the boxes flush left. The last row instead puts the disabled hint label beside
     * the user-ignored box.
     */
    private HPanel createAdvancedReportPanel() {
        HPanel panel = new HPanel(new GridBagLayout());
        panel.setBorder(new HTitledBorder("Report"));
        GridBagConstraints c = new GridBagConstraints();

        int y = 0;
        SwingUtils.resetGridBagConstraints(c, 0, y, 2, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        panel.add(m_cellPanel, c);

        c.weightx = 1.0;
        SwingUtils.addHorizontalSpacer(panel, c, 1, y++);

        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        panel.add(m_showPinsCheck, c);

        c.weightx = 1.0;
        SwingUtils.addHorizontalSpacer(panel, c, 1, y++);

        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        panel.add(m_reportRoutableNets, c);

        c.weightx = 1.0;
        SwingUtils.addHorizontalSpacer(panel, c, 1, y++);

        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        panel.add(m_uniquePinsCheck, c);

        c.weightx = 1.0;
        SwingUtils.addHorizontalSpacer(panel, c, 1, y++);

        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        panel.add(m_userIgnoredCheck, c);

        SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        panel.add(m_userIgnoredIsDisabled, c);

        c.weightx = 1.0;
        SwingUtils.addHorizontalSpacer(panel, c, 1, y);

        return panel;
    }

    /**
     * Assigns the inherited m_quietModeCheck and m_verboseCheck fields, which updateCmdOptions
     * reads as quietMode and suspendMsgLimit.
     */
    private HPanel createMiscellaneousPanel() {
        HPanel panel = new HPanel(new GridBagLayout());
        panel.setBorder(new HTitledBorder("Miscellaneous"));
        GridBagConstraints c = new GridBagConstraints();

        int y = 0;
        m_quietModeCheck = TimingDialogUtils.addQuietModeCheckBox(panel, c, y++, m_commandUpdater);
        m_verboseCheck = TimingDialogUtils.addSuspendMsgLimitCheckBox(panel, c, y, m_commandUpdater);

        return panel;
    }

    /**
     * Returns the tooltip for START, THRU or END. Any other code returns an empty string.
     */
    private String getTargetTooltip(int posType) {
        String tip = "";
        switch (posType) {
            case START:
                tip = "Report only paths from these targets. Enter name(s) for pins, ports, nets, clocks or a command, e.g. CLKIN1 or [get_ports CLKIN*].";
                break;
            case THRU:
                tip = "Report only paths through these targets. Enter name(s) for pins, ports, nets or a command, e.g. CLKIN1 or [get_ports CLKIN*].";
                break;
            case END:
                tip = "Report only paths to these targets. Enter name(s) for pins, ports, nets, clocks or a command, e.g. CLKIN1 or [get_ports CLKIN*].";
                break;
        }

        return tip;
    }

    private String getGroupChooserTooltip() {
        String tip = "Specify the path groups on which to report timing. Enter group name(s) or a command, e.g. synthetic_master1 or [get_path_groups synthetic_master*]";
        // The returned tooltip comes from the resource passed to processToolTipText, not from the
        // local tip string.
        return HToolTipUtils.processToolTipText(PAResourceQtoS.ReportTimingDialog_SPECIFY_PATH_GROUPS_ON);
    }

    private String getSlackValueTooltip() {
        String tip = "Enter a numerical value (in ns).";
        return HToolTipUtils.processToolTipText(PAResourceQtoS.ReportTimingDialog_ENTER_NUMERICAL_VALUE_IN_NS);
    }

    /**
     * Like the two setters below, this does nothing once cleanup has cleared m_pathPanel.
     */
    public void setFromToTargets(String fromStr, String toStr) {
        if (m_pathPanel != null) {
            m_pathPanel.setFromToTargets(fromStr, toStr, true);
        }
    }

    public void setFromThruToTargets(String fromStr, String[] thruStr, String toStr) {
        if (m_pathPanel != null) {
            m_pathPanel.setFromThruToTargets(fromStr, thruStr, toStr);
        }
    }

    public void setFromThruToTargetSpecifiers(TargetSpecifier fromTarget, ArrayList<TargetSpecifier>
            thruTargets, TargetSpecifier toTarget) {
        if (m_pathPanel != null) {
            m_pathPanel.setFromThruToTargetSpecifiers(fromTarget, thruTargets, toTarget);
        }
    }

    /**
     * A null delay type, or a combo that has not yet been created, is ignored.
     */
    public void setDelayType(TimingPathDelayType delayType) {
        if (delayType != null && m_delayTypeCombo != null) {
            m_delayTypeCombo.setSelectedItem(delayType);
        }
    }

    /**
     * Looks up the type by name and delegates to the other overload. If the lookup returns null,
     * nothing changes.
     */
    public void setDelayType(String delayTypeName) {
        TimingPathDelayType delayType =
                TimingPathDelayType.getTimingPathDelayType(delayTypeName);
        setDelayType(delayType);
    }

    public void setPathGroupString(String pathGroup) {
        // Must be called before cleanup, because cleanup sets m_grpChooser to null and this call
        // is not guarded.
        m_grpChooser.setText(pathGroup);
    }

    public void setUserIgnored(boolean val) {
        m_userIgnoredCheck.setSelected(val);
    }

    public void setUnconstrained(boolean val) {
        // true writes "10000" into the greater-than slack field; false empties it. No other
        // control is touched, and the caret listener is what refreshes the command.
        m_greaterTextField.setText(val ? "10000" : "");
    }

    @Override
    public void showDialog() {
        /* update the settings panel as it may have changed */
        m_timerSettingsPanel.readEngineSettings();
        super.showDialog();
    }

    @Override
    protected void updateMe() {
        /* The multicorner settings may have changed */
        updateDelayTypeOptions();
    }

    public void resetThruTargets() {
        m_pathPanel.resetThruTargets();
    }

    /**
     * Registers this dialog before applying the settings, so that the engine's completion callback
     * reaches taskEnded, which then starts the report.
     */
    @Override
    protected void runTask() {
        /* the task itself is started in taskEnded, once the settings are applied */
        m_timerSettingsPanel.setTaskListener(this);
        m_timerSettingsPanel.applySettings();
    }

    /**
     * Turns user input into a single command argument. "[get_ports X]" and "{a b}" pass through
     * unchanged, "get_ports X" becomes "[get_ports X]", and a plain name like "CLKIN1" goes
     * through TclTaskHelpers.brace. Invalid input, as judged by Strings.isValid, is returned as
     * given.
     */
    private String getWrappedTarget(String target) {
        if (Strings.isValid(target)) {
            if (target.startsWith("[") || target.startsWith("{")) {
                /* already wrapped */
            } else if (target.startsWith("get_")) {
                target = "[" + target + "]";
            } else {
                target = TclTaskHelpers.brace(target);
            }
        }

        return target;
    }

    /**
     * Rebuilds every field of m_cmdOptions from the current widget states. It needs all widgets,
     * including those made by the page builders, and a path panel that cleanup has not cleared.
     */
    private void updateCmdOptions() {
        if (m_cmdOptions == null) {
            m_cmdOptions = new ReportTimingCmdOptions();
        }

        // Path Panel values (from/thru/to)
        m_cmdOptions.from = "";
        m_cmdOptions.rise_from = "";
        m_cmdOptions.fall_from = "";

        TargetSpecifier fromSpecifier = m_pathPanel.getFromTargetSpecifier();
        // Both the specifier and its target text must be non-null, because trim is called before
        // any validity check.
        String fromTargets = fromSpecifier.getTarget().trim();
        if (Strings.isValid(fromTargets)) {
            fromTargets = getWrappedTarget(fromTargets);
            RiseFall riseFall = fromSpecifier.getTransition();
            if (riseFall == RiseFall.BOTH) {
                m_cmdOptions.from = fromTargets;
            } else if (riseFall == RiseFall.RISE) {
                m_cmdOptions.rise_from = fromTargets;
            } else if (riseFall == RiseFall.FALL) {
                m_cmdOptions.fall_from = fromTargets;
            }
        }

        // Fresh parallel vectors are built on every call, so entry i of thruArgs is the option
        // name for entry i of thrus. A through target with empty text adds nothing to either
        // vector.
        m_cmdOptions.thrus = new StringVector();
        m_cmdOptions.thruArgs = new StringVector();
        if (m_pathPanel.getThruTargetSpecifiers() != null) {
            for (TargetSpecifier thruSpecifier : m_pathPanel.getThruTargetSpecifiers()) {
                String thruTargets = thruSpecifier.getTarget().trim();
                if (Strings.isValid(thruTargets)) {
                    thruTargets = getWrappedTarget(thruTargets);
                    RiseFall riseFall = thruSpecifier.getTransition();
                    if (riseFall == RiseFall.BOTH) {
                        m_cmdOptions.thrus.pushBack(thruTargets);
                        // Each option name carries a trailing space, which the command writer
                        // receives as it is.
                        m_cmdOptions.thruArgs.pushBack("through ");
                    } else if (riseFall == RiseFall.RISE) {
                        m_cmdOptions.thrus.pushBack(thruTargets);
                        m_cmdOptions.thruArgs.pushBack("rise_through ");
                    } else if (riseFall == RiseFall.FALL) {
                        m_cmdOptions.thrus.pushBack(thruTargets);
                        m_cmdOptions.thruArgs.pushBack("fall_through ");
                    }
                }
            }
        }

        m_cmdOptions.to = "";
        m_cmdOptions.rise_to = "";
        m_cmdOptions.fall_to = "";

        TargetSpecifier toSpecifier = m_pathPanel.getToTargetSpecifier();
        String toTargets = toSpecifier.getTarget().trim();
        if (Strings.isValid(toTargets)) {
            toTargets = getWrappedTarget(toTargets);
            RiseFall riseFall = toSpecifier.getTransition();
            if (riseFall == RiseFall.BOTH) {
                m_cmdOptions.to = toTargets;
            } else if (riseFall == RiseFall.RISE) {
                m_cmdOptions.rise_to = toTargets;
            } else if (riseFall == RiseFall.FALL) {
                m_cmdOptions.fall_to = toTargets;
            }
        }

        // Get the options
        m_cmdOptions.delayType = m_delayTypeCombo.getSelectedItem().toString();

        // force the report format to Full Clock Expanded
        ReportFormat reportFormat = ReportFormat.FULL_CLOCK_EXPANDED;
        m_cmdOptions.reportFormat = reportFormat.toString();
        m_cmdOptions.excludeUnconstrained = m_noUnconstrCheck.isSelected();
        // Casts the spinner values directly. These casts rely on the SpinnerNumberModel holding
        // Integer values.
        m_cmdOptions.maxPathsPerGroup = (Integer) m_perGroupSpinner.getValue();
        m_cmdOptions.pathsPerEndpoint = (Integer) m_perEptSpinner.getValue();
        m_cmdOptions.group = m_grpChooser.getObjectsAsString();
        m_cmdOptions.slackLessThan = m_lessTextField.getText();
        m_cmdOptions.slackGreaterThan = m_greaterTextField.getText();
        m_cmdOptions.sortBy = m_sortTypeCombo.getSelectedItem().toString();
        m_cmdOptions.sigDigits = (Integer) m_sigDigitsSpinner.getValue();
        m_cmdOptions.showInputs = m_showPinsCheck.isSelected();
        m_cmdOptions.routableNets = m_reportRoutableNets.isSelected();
        m_cmdOptions.uniquePins = m_uniquePinsCheck.isSelected();
        // A ticked box that is disabled by "Do not report unconstrained paths" still yields false
        // here.
        m_cmdOptions.userIgnored = m_userIgnoredCheck.isEnabledAndSelected();

        m_cmdOptions.quietMode = m_quietModeCheck.isSelected();
        m_cmdOptions.suspendMsgLimit = m_verboseCheck.isSelected();
        // The cell chooser text is used only when the cell checkbox is selected; otherwise cell is
        // the empty string.
        m_cmdOptions.cell = m_cellCheck.isSelected() ? m_cellChooserPanel.getText() : "";
        m_cmdOptions.resName = m_resNameTextField.getText();
        // fileName stays null unless file output is selected, and append is set only when the name
        // is also valid and the append radio is chosen. For example, with file output on and an
        // empty name, fileName is "" and append is false.
        m_cmdOptions.fileName = null;
        m_cmdOptions.append = false;
        if (m_outputPanel.getFileOutButton().isSelected()) {
            m_cmdOptions.fileName = m_outputPanel.getFileName();
            if (Strings.isValid(m_cmdOptions.fileName)) {
                /* only process radio buttons if filename is valid */
                if (m_outputPanel.getAppendRadioButton().isSelected()) {
                    m_cmdOptions.append = true;
                }
            }
        }
        // Console output is always switched off for this command.
        m_cmdOptions.console = false;
    }

    @Override
    public void updateCommand() {
        // Called by every listener, so the command text tracks each widget edit. updateNewTabCheck
        // runs after the new text is set.
        updateCmdOptions();

        String command = m_cmdOptions.toString();
        m_cmdLinePanel.getTextField().setText(command);
        updateNewTabCheck();
    }

    @Override
    public void taskEnded(int state) {
        // Any other final state ends the flow without starting the report. On DONE, the report
        // task runs under a progress dialog owned by the top-level frame.
        if (state == TaskStatus.DONE) {
            ReportTimingTask task = (ReportTimingTask) createLongTask();

            ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
            dlg.startLongTask();
        }
    }

    @Override
    protected LongTask createLongTask() {
        return new ReportTimingTask();
    }

    @Override
    public void itemSelectionRequested(ChooserPanel p) {
    }

    @Override
    public void itemSelected(ChooserPanel p) {
    }

    @Override
    protected String getNewTabPrefKey() {
        return BaseDialogUtils.openNewTabPref(getTitle());
    }

    @Override
    protected String getUseLayoutPrefKey() {
        return BaseDialogUtils.useLayoutPref(getTitle());
    }

    @Override
    public void cleanup() {
        if (m_grpChooser != null) {
            m_grpChooser.cleanup();
            m_grpChooser = null;
        }
        if (m_pathPanel != null) {
            m_pathPanel.cleanup();
            m_pathPanel = null;
        }
        super.cleanup();
    }

    /**
     * Transition choices shown in a combo box, each with display text and an index equal to its
     * declaration position.
     */
    public enum Transition {
        RISE("Rise", 0), FALL("Fall", 1), RISE_FALL("Rise/Fall", 2);

        private String m_text;
        private int m_index;

        Transition(String text, int index) {
            m_text = text;
            m_index = index;
        }

        /**
         * Matches the string form of riseFall against "Rise" and "Fall", ignoring case. Anything
         * else maps to RISE_FALL. riseFall must be non-null, since its toString is called.
         */
        public static Transition fromRiseFall(RiseFall riseFall) {
            if (riseFall.toString().equalsIgnoreCase(RISE.toString()))
                return RISE;
            if (riseFall.toString().equalsIgnoreCase(FALL.toString()))
                return FALL;
            return RISE_FALL;
        }

        /**
         * Adds every constant in declaration order, preselects RISE_FALL and makes the combo
         * read-only.
         */
        static HComboBox createComboBox(HResource resource) {
            HComboBox combo = new HComboBox(resource);
            for (Transition trans : Transition.values())
                combo.addItem(trans);
            combo.setSelectedItem(Transition.RISE_FALL);
            combo.setEditable(false);
            return combo;
        }

        @Override
        public String toString() {
            return m_text;
        }

        int getIndex() {
            return m_index;
        }
    }

    /**
     * The lowercase text returned by toString is what a selected format contributes to the
     * command. Indices 0 to 5 follow declaration order.
     */
    public enum ReportFormat {
        END("end", 0), FULL("full", 1), FULL_CLOCK("full_clock", 2),
        FULL_CLOCK_EXPANDED("full_clock_expanded", 3), SHORT("short", 4),
        SUMMARY("summary", 5);

        private String m_text;
        private int m_index;

        ReportFormat(String text, int index) {
            m_text = text;
            m_index = index;
        }

        @Override
        public String toString() {
            return m_text;
        }

        int getIndex() {
            return m_index;
        }
    }

    /**
     * toString supplies the sortBy value. Selecting GROUP also restores the per-group label text.
     */
    public enum PathSortType {
        GROUP("group", 0), SLACK("slack", 1);

        private String m_text;
        private int m_index;

        PathSortType(String text, int index) {
            m_text = text;
            m_index = index;
        }

        /**
         * Adds GROUP and SLACK in that order, preselects GROUP and makes the combo read-only.
         */
        public static HComboBox createComboBox(HResource resource) {
            HComboBox combo = new HComboBox(resource);
            for (PathSortType type : PathSortType.values())
                combo.addItem(type);
            combo.setSelectedItem(PathSortType.GROUP);
            combo.setEditable(false);
            return combo;
        }

        @Override
        public String toString() {
            return m_text;
        }

        int getIndex() {
            return m_index;
        }
    }

    /**
     * Plain holder of command arguments, filled by updateCmdOptions. toString needs thrus and
     * thruArgs to be non-null, because it passes their native pointers, so it is valid only after
     * updateCmdOptions has run.
     */
    private static class ReportTimingCmdOptions {
        String from;
        String rise_from;
        String fall_from;

        String to;
        String rise_to;
        String fall_to;

        StringVector thrus;
        StringVector thruArgs;

        String delayType;
        String reportFormat;
        boolean excludeUnconstrained;
        int maxPathsPerGroup;
        int pathsPerEndpoint;
        String group;
        String slackLessThan;
        String slackGreaterThan;
        String sortBy;
        int sigDigits;
        boolean showInputs;
        boolean routableNets;
        boolean uniquePins;
        boolean userIgnored;
        boolean quietMode;
        boolean suspendMsgLimit;
        String cell;
        String resName;
        String fileName;
        boolean append;
        boolean console;

        @Override
        public String toString() {
            // Replaces null with "" for group, both slack strings, resName and fileName before the
            // native call. The from, to and cell strings are always set to strings by
            // updateCmdOptions.
            return sdccmdsi.SDCCommands_writeReportTimingStr(from, rise_from,
                    fall_from, thrus.getCPtr(), thruArgs.getCPtr(), to,
                    rise_to, fall_to, delayType, reportFormat, excludeUnconstrained,
                    maxPathsPerGroup, pathsPerEndpoint,
                    group == null ? "" : group,
                    slackLessThan == null ? "" : slackLessThan,
                    slackGreaterThan == null ? "" : slackGreaterThan, sortBy,
                    sigDigits, showInputs, routableNets, uniquePins, userIgnored, quietMode,
                    suspendMsgLimit, cell,
                    resName == null ? "" : resName,
                    fileName == null ? "" : fileName,
                    append, console);
        }
    }

    /**
     * Supplies only the command name and the results type; the rest of running and collecting
     * results comes from BaseTimingTask.
     */
    private class ReportTimingTask extends BaseMsgTimingDialog.BaseTimingTask {
        private ReportTimingTask() {
            super();
        }

        @Override
        protected PACommandNames getCommandName() {
            return PACommandNames.REPORT_TIMING;
        }

        @Override
        public TimingResults.Type getResultsType() {
            return TimingResults.Type.REPORT_TIMING_PATH_RESULTS;
        }
    }

    /**
     * Any document or item change in the path panel rebuilds the whole command string.
     */
    private class EventListener extends AbstractSdcCreator.EventListener {
        @Override
        protected void handleDocumentEvent(DocumentEvent e) {
            updateCommand();
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            updateCommand();
        }
    }
}
