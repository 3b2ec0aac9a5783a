/*
 * Builds a dialog that assembles a Tcl command of the form show_objects -name <name>
 * [get_dataflow_paths ...] from path-limit spinners and three optional cell target choosers, shows
 * it in an editable command-line panel, and runs it against the floorplan's design. Every control
 * registers the shared CommandUpdater as a listener. updateCommand pulls all widget state into a
 * ShowDataflowPathsCmdOptions object through updateCmdOptions, then renders it with toString into
 * the panel. On OK, an inner task executes the panel's command under a progress dialog and records
 * the results name with the ResultsMgr unless the task failed. m_userSpecifiedName decides whether
 * showDialog keeps a caller-supplied name or generates a fresh one, and both OK and cancel clear
 * it.
 */
package ui.dlg.dfv;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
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
import ui.dlg.tclfind.TclFindType;
import ui.dlg.timing.GetObjectsPanel;
import ui.dlg.timing.TimingDialogUtils;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceQtoS;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.message.cmd.MsgLongTask;

/**
 * Dialog for viewing dataflow paths in Dataflow Design.
 */
public class ShowDataflowPathsDialog extends BaseMsgDialog implements CommandUpdatable {
    public static final int START = 0;
    public static final int THRU = 1;
    public static final int END = 2;

    /**
     * Supplies the parent frame, the floorplan used for the results manager and as the current
     * design, and the context handed to each cell chooser.
     */
    private FloorplanTab m_fpTab;

    /**
     * Created lazily on the first updateCmdOptions call and then reused; every field is
     * overwritten on each update.
     */
    private ShowDataflowPathsCmdOptions m_cmdOptions;

    /**
     * Shows the generated command, and onOK checks it; the task executes whatever getCommand
     * returns from this panel rather than reading m_cmdOptions.
     */
    private CommandLinePanel m_cmdLinePanel;
    /** Manages commands and bookkeeping for the command line panel */
    private CommandUpdater m_commandUpdater;
    /**
     * Enabled only while the results name is non-blank; onOK saves its state to the user
     * preferences.
     */
    private HCheckBox m_newTabCheck;

    // Manages names for new results nodes
    private ResultsMgr m_mgr;

    private HTextField m_resultsNameField;
    /**
     * Set by setResultsName and cleared after OK or cancel, so a caller-supplied name lasts for
     * one showing of the dialog.
     */
    private boolean m_userSpecifiedName = false; // the results name does not change if this is true upon dialog open
    /**
     * All four spinners hold integers from 1 to 2000000000 with step 1, and updateCmdOptions reads
     * them as Integer.
     */
    private HSpinner m_maxPathsSpinner;
    private HSpinner m_maxPathsDepthSpinner;
    private HSpinner m_minPathsDepthSpinner;
    private HSpinner m_minPathsWidthSpinner;

    /**
     * Each target (from, through, to) is a holder panel, a chooser and a gating checkbox; the
     * chooser text reaches the command only while its checkbox is selected.
     */
    private JPanel m_fromPanel;
    private GetObjectsPanel m_fromChooserPanel;
    private HCheckBox m_fromCheck;

    private JPanel m_throughPanel;
    private GetObjectsPanel m_throughChooserPanel;
    private HCheckBox m_throughCheck;

    private JPanel m_toPanel;
    private GetObjectsPanel m_toChooserPanel;
    private HCheckBox m_toCheck;


    /**
     * The results manager is looked up by floorplan and the dataflow-paths view name, and the
     * prefix shapes the names it generates. The updater must exist before any control builder
     * runs, because each builder registers it as a listener.
     */
    public ShowDataflowPathsDialog(FloorplanTab fpTab){
        super(fpTab.getTopLevelFrame(), PACommandNames.SHOW_DATAFLOW_PATHS.getCaption(true));
        m_fpTab = fpTab;
        m_mgr = ResultsMgr.getInstance(m_fpTab.getFloorplan(), PAViews.DATAFLOW_PATHS_RESULTS.getName());
        m_mgr.setResultsNamePrefix("dataflow_paths_");
        m_commandUpdater = new CommandUpdater(this);
        init();
    }

    /** This text displays at the top of the dialog. */
    @Override
    protected String getInfoText() {
        return "Show Dataflow Paths in Dataflow design";
    }

    /** Create the content. */
    @Override
    protected Component createActionContent() {
        // BorderLayout lets the contents panel fill the whole action area.
        HPanel panel = new HPanel();
        panel.setLayout(new BorderLayout());

        panel.add(createContentsPanel());

        return panel;
    }

    /**
     * Marks the name as user-specified so that the next showDialog does not replace it with a
     * generated name.
     */
    public void setResultsName(String name){
        m_userSpecifiedName = true;
        m_resultsNameField.setText(name);
    }

    protected JPanel createContentsPanel() {
        createBasicControls();

        JPanel contentsPanel = new JPanel();
        contentsPanel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        contentsPanel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        int y=0;

        // results name
        m_resultsNameField = TimingDialogUtils.addResultsTextField(contentsPanel, c, y++, m_commandUpdater);

        // When the user switches tabs, focus moves into the newly selected tab's component.
        HTabbedPane tabbedPane = createTabbedPane();
        tabbedPane.addChangeListener( new ChangeListener() {
            @Override public void stateChanged(ChangeEvent e) {
                SwingUtils.smartFocus(tabbedPane.getSelectedComponent());
            }
        });

        // Weights of 1 in both directions let the tabbed pane take any extra space on resize,
        // while the command-line rows below keep their size.
        SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.BOTH);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 1;
        c.weighty = 1;
        contentsPanel.add(tabbedPane, c);
        y++;

        // Uses row y for the command panel and row y+1 for the new-tab checkbox.
        addTclCommandPanel(contentsPanel, c, y);
        // Widens the command line to a scaled width of 900 and keeps its current preferred height.
        m_cmdLinePanel.setPreferredSize(SwingUtils.scaleSize(900, m_cmdLinePanel.getPreferredSize().height));

        return contentsPanel;
    }

    private HTabbedPane createTabbedPane(){
        String tip = "Tabbed Pane";
        HTabbedPane tabbedPane = new HTabbedPane(SwingConstants.TOP, JTabbedPane.SCROLL_TAB_LAYOUT,
                true, PAResourceQtoS.ShowDataflowPathsDialog_TABBED_PANE);
        // The pane has a single tab, which holds all the option groups.
        tabbedPane.setTabShape(0);
        tabbedPane.addTab("", null, createGeneralOptionsControls(), PAResourceQtoS.ReportTimingDialog_OPTIONS);
        return tabbedPane;
    }

    private void createBasicControls(){
        String tip = "Result name"; // View the results with this name.
        m_resultsNameField = new HTextField(20, PAResourceQtoS.ShowDataflowPathsDialog_RESULTS_NAME);
        m_resultsNameField.addCaretListener(m_commandUpdater);
    }

    /**
     * Stacks three bordered groups (limits, display, targets) in rows 0 to 2. A vertical spacer
     * below them takes the leftover height so the groups stay at the top.
     */
    private JPanel createGeneralOptionsControls(){

        // set up the layout
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        GridBagConstraints c = new GridBagConstraints();
        int y=0;

        SwingUtils.resetGridBagConstraints(c, 0, y++, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        c.weightx = 1;
        panel.add(createPathLimitsPanel(), c);

        SwingUtils.resetGridBagConstraints(c, 0, y++, 2, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 2;
        panel.add(createPathDisplayPanel(), c);

        SwingUtils.resetGridBagConstraints(c, 0, y++, 2, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 2;
        panel.add(createTargetPanel(), c);

        SwingUtils.addVerticalSpacer(panel, c, y);
        return panel;
    }

    /**
     * One label and spinner pair; the spinner's value becomes -max_paths.
     */
    private JPanel createPathLimitsPanel(){
        JPanel panel = new HPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(
                new HTitledBorder("Path Limits"),
                SwingUtils.createEmptyBorder(0, 9, 9, 9)));

        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE);
        c.insets.set(0, 0, 0, 0);
        panel.add( new HLabel("Maximum number of paths to return", 10), c);

        SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1;
        // Defaults to 100 paths, and changes go to the command updater.
        m_maxPathsSpinner = new HSpinner(new SpinnerNumberModel(100, 1, 2000000000, 1),
                PAResourceQtoS.ShowDataflowPathsDialog_NUMBER_OF_PATHS);
        m_maxPathsSpinner.addChangeListener(m_commandUpdater);
        panel.add(m_maxPathsSpinner, c);

        return panel;
    }

    /**
     * Three label and spinner rows, feeding -max_depth, -min_depth and -min_width in that order.
     */
    private JPanel createPathDisplayPanel() {
        JPanel panel = new HPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createCompoundBorder(
                new HTitledBorder("Path Display"),
                SwingUtils.createEmptyBorder(0, 9, 9, 9)));

        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE);
        c.insets.set(0, 0, 0, 0);
        panel.add( new HLabel("Maximum depth of paths to trace", 10), c);

        SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1;
        // Defaults to 10 and becomes -max_depth.
        m_maxPathsDepthSpinner = new HSpinner(new SpinnerNumberModel(10, 1, 2000000000, 1),
                PAResourceQtoS.ShowDataflowPathsDialog_MAX_DEPTH_OF_PATHS);
        m_maxPathsDepthSpinner.addChangeListener(m_commandUpdater);
        panel.add(m_maxPathsDepthSpinner, c);
        y++;

        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        JLabel label;
        panel.add(label = new HLabel("Minimum depth of paths to trace", 10), c);

        SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 9, 0, 0);
        c.weightx = 1;
        // Defaults to 1 and becomes -min_depth.
        m_minPathsDepthSpinner = new HSpinner(new SpinnerNumberModel(1, 1, 2000000000, 1),
                PAResourceQtoS.ShowDataflowPathsDialog_MIN_DEPTH_OF_PATHS);
        m_minPathsDepthSpinner.addChangeListener(m_commandUpdater);
        panel.add(m_minPathsDepthSpinner, c);
        y++;

        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        panel.add(label = new HLabel("Minimum data width of paths to trace", 10), c);

        SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 9, 0, 0);
        c.weightx = 1;
        // Defaults to 16 and becomes -min_width.
        m_minPathsWidthSpinner = new HSpinner(new SpinnerNumberModel(16, 1, 2000000000, 1),
                PAResourceQtoS.ShowDataflowPathsDialog_MIN_WIDTH_OF_PATHS);
        m_minPathsWidthSpinner.addChangeListener(m_commandUpdater);
        panel.add(m_minPathsWidthSpinner, c);
        y++;

        return panel;
    }

    /**
     * BorderLayout places the from row at the top, the through row in the middle and the to row at
     * the bottom.
     */
    private JPanel createTargetPanel(){
        HPanel panel = new HPanel(new BorderLayout());
        panel.setBorder(new HTitledBorder("Targets"));

        createFromPanel();
        panel.add(m_fromPanel, BorderLayout.NORTH);

        createThroughPanel();
        panel.add(m_throughPanel, BorderLayout.CENTER);

        createToPanel();
        panel.add(m_toPanel, BorderLayout.SOUTH);

        return panel;
    }

    /**
     * The chooser offers only TIMING_CELL objects. Its text field's caret listener updates the
     * command as the user types.
     */
    private void createFromPanel() {
        m_fromPanel = new JPanel(new GridBagLayout());
        m_fromPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));

        ArrayList<TclFindType> objectTypes = new ArrayList<>(1);
        objectTypes.add(TclFindType.TIMING_CELL);
        String tip = "Run the report from the level of the specified cell instance";
        tip = "Run the report from the level of the specified cells instance";

        m_fromChooserPanel = new GetObjectsPanel(m_fpTab, objectTypes, TclFindType.TIMING_CELL, false,
                "Specify From Cells", this, PAResourceQtoS.ShowDataflowPathsDialog_RUN_REPORT_FROM_LEVEL, tip,
                PAResourceQtoS.ShowDataflowPathsDialog_RUN_REPORT_FROM_LEVEL,true);

        m_fromChooserPanel.getTextField().addCaretListener(m_commandUpdater);

        tip = "Check to enable running the report from the level of the specified cell instance";
        m_fromCheck = new HCheckBox("From cells: ", PAResourceQtoS.ShowDataflowPathsDialog_FROM_CHECK);
        // The change listener keeps the chooser's enabled state in step with the checkbox. The
        // separate item listener lets the updater rewrite the command when the box is toggled.
        m_fromCheck.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                m_fromChooserPanel.setEnabled(m_fromCheck.isSelected());
            }
        });
        m_fromCheck.addItemListener(m_commandUpdater);
        m_fromCheck.setMnemonic('C');

        // Syncs the chooser once at build time, before the user touches the checkbox.
        m_fromChooserPanel.setEnabled(m_fromCheck.isSelected());

        // Fixes the chooser's height to its open button's preferred height so the horizontal Box
        // cannot stretch it vertically.
        SwingUtils.setFixedHeight(m_fromChooserPanel, m_fromChooserPanel.getOpenButton().getPreferredSize().height);
        Box cellBox = Box.createHorizontalBox();
        cellBox.add(m_fromCheck);
        cellBox.add(m_fromChooserPanel);

        // place into subpanel
        GridBagConstraints c = new GridBagConstraints();

        SwingUtils.resetGridBagConstraints(c, 0, 0, 3, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        c.weightx = 1;
        m_fromPanel.add(cellBox,c);
    }

    /**
     * Builds the through row in the same way as the from row, and its text becomes -through.
     */
    private void createThroughPanel() {
        m_throughPanel = new JPanel(new GridBagLayout());
        m_throughPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));

        ArrayList<TclFindType> objectTypes = new ArrayList<>(1);
        objectTypes.add(TclFindType.TIMING_CELL);
        String tip = "Run the report from the level of the specified cell instance";
        tip = "Run the report from the level of the specified cells instance";

        m_throughChooserPanel = new GetObjectsPanel(m_fpTab, objectTypes, TclFindType.TIMING_CELL, false,
                "Specify Through Cells", this, PAResourceQtoS.ShowDataflowPathsDialog_RUN_REPORT_THROUGH_LEVEL, tip,
                PAResourceQtoS.ShowDataflowPathsDialog_RUN_REPORT_THROUGH_LEVEL,true);

        m_throughChooserPanel.getTextField().addCaretListener(m_commandUpdater);

        tip = "Check to enable running the report from the level of the specified cell instance";
        m_throughCheck = new HCheckBox("Through cells: ", PAResourceQtoS.ShowDataflowPathsDialog_THROUGH_CHECK);
        m_throughCheck.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                m_throughChooserPanel.setEnabled(m_throughCheck.isSelected());
            }
        });
        m_throughCheck.addItemListener(m_commandUpdater);
        m_throughCheck.setMnemonic('C');

        m_throughChooserPanel.setEnabled(m_throughCheck.isSelected());

        SwingUtils.setFixedHeight(m_throughChooserPanel, m_throughChooserPanel.getOpenButton().getPreferredSize().height);
        Box cellBox = Box.createHorizontalBox();
        cellBox.add(m_throughCheck);
        cellBox.add(m_throughChooserPanel);

        // place into subpanel
        GridBagConstraints c = new GridBagConstraints();

        SwingUtils.resetGridBagConstraints(c, 0, 0, 3, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        c.weightx = 1;
        m_throughPanel.add(cellBox,c);
    }

    /**
     * Builds the to row in the same way as the from row, and its text becomes -to.
     */
    private void createToPanel() {
        m_toPanel = new JPanel(new GridBagLayout());
        m_toPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));

        ArrayList<TclFindType> objectTypes = new ArrayList<>(1);
        objectTypes.add(TclFindType.TIMING_CELL);
        String tip = "Run the report from the level of the specified cell instance";
        tip = "Run the report from the level of the specified cells instance";

        m_toChooserPanel = new GetObjectsPanel(m_fpTab, objectTypes, TclFindType.TIMING_CELL, false,
                "Specify To Cells", this, PAResourceQtoS.ShowDataflowPathsDialog_RUN_REPORT_TO_LEVEL, tip,
                PAResourceQtoS.ShowDataflowPathsDialog_RUN_REPORT_TO_LEVEL,true);


        m_toChooserPanel.getTextField().addCaretListener(m_commandUpdater);

        tip = "Check to enable running the report from the level of the specified cell instance";
        m_toCheck = new HCheckBox("To cells: ", PAResourceQtoS.ShowDataflowPathsDialog_TO_CHECK);
        m_toCheck.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                m_toChooserPanel.setEnabled(m_toCheck.isSelected());
            }
        });
        m_toCheck.addItemListener(m_commandUpdater);
        m_toCheck.setMnemonic('C');

        m_toChooserPanel.setEnabled(m_toCheck.isSelected());

        SwingUtils.setFixedHeight(m_toChooserPanel, m_toChooserPanel.getOpenButton().getPreferredSize().height);
        Box cellBox = Box.createHorizontalBox();
        cellBox.add(m_toCheck);
        cellBox.add(m_toChooserPanel);

        // place into subpanel
        GridBagConstraints c = new GridBagConstraints();

        SwingUtils.resetGridBagConstraints(c, 0, 0, 3, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        c.weightx = 1;
        m_toPanel.add(cellBox,c);
    }

    /**
     * A non-empty string checks its box, enables the chooser and fills in the text. A null or
     * empty string only unchecks the box; any old text stays, but updateCmdOptions then ignores
     * it. For example, ("a", null, "b") yields -from a -to b and no -through. The command is
     * refreshed at the end.
     */
    public void setFromThruToTargets(String fromStr, String thruStr, String toStr){
        if (fromStr != null && fromStr.length() > 0) {
            m_fromCheck.setSelected(true);
            m_fromChooserPanel.setEnabled( m_fromCheck.isSelected() );
            m_fromChooserPanel.getTextField().setText(fromStr);
        }
        else {
            m_fromCheck.setSelected(false);
        }
        if (thruStr != null && thruStr.length() > 0) {
            m_throughCheck.setSelected(true);
            m_throughChooserPanel.setEnabled( m_throughCheck.isSelected() );
            m_throughChooserPanel.getTextField().setText(thruStr);
        }
        else {
            m_throughCheck.setSelected(false);
        }
        if (toStr != null && toStr.length() > 0) {
            m_toCheck.setSelected(true);
            m_toChooserPanel.setEnabled( m_toCheck.isSelected() );
            m_toChooserPanel.getTextField().setText(toStr);
        }
        else {
            m_toCheck.setSelected(false);
        }
        updateCommand();
    }

    /**
     * Unless a caller set a name, each opening gets a freshly generated results name from the
     * manager.
     */
    @Override
    public void showDialog(){
        if(!m_userSpecifiedName){
            m_resultsNameField.setText(m_mgr.generateResultsName());
        }
        super.showDialog();
    }

    @Override
    public void onCancel(){
        super.onCancel();
        m_userSpecifiedName = false;
    }
    /**
     * The new-tab checkbox starts from the shared preference, which defaults to true when unset.
     */
    private void addTclCommandPanel(JPanel panel, GridBagConstraints c, int y) {

        m_cmdLinePanel = TimingDialogUtils.addCommandLinePanel(panel, c, y++);

        // Add new tab check box
        m_newTabCheck = BaseDialogUtils.addNewTabCheckBox(panel, c, y++,
                UserPreferences.sharedInstance().getPreference("TclFindObjectsOpenNewTab", true) );
    }

    /**
     * Derives a per-dialog preference key from the dialog title through BaseDialogUtils.
     */
    private String getNewTabPrefKey(){
        return BaseDialogUtils.openNewTabPref(getTitle());
    }


    @Override
    public void updateCommand() {
        updateCmdOptions();
        String command = m_cmdOptions.toString();
        m_cmdLinePanel.getTextField().setText(command);
        m_cmdLinePanel.getTextField().setToolTipText( command );
        updateNewTabCheck();
    }

    private void updateNewTabCheck(){
        // A name made only of whitespace counts as blank and disables the checkbox.
        m_newTabCheck.setEnabled( !m_resultsNameField.getText().trim().isEmpty() );
    }

    /** updates all of the options for the command */
    private void updateCmdOptions(){
        if ( m_cmdOptions == null ) m_cmdOptions = new ShowDataflowPathsCmdOptions();

        m_cmdOptions.resultName = m_resultsNameField.getText();

        // These casts hold because each SpinnerNumberModel was built from int values, so its
        // values are Integers.
        m_cmdOptions.maxPaths = (Integer) m_maxPathsSpinner.getValue();
        m_cmdOptions.maxDepth = (Integer) m_maxPathsDepthSpinner.getValue();
        m_cmdOptions.minDepth = (Integer) m_minPathsDepthSpinner.getValue();
        m_cmdOptions.minWidth = (Integer) m_minPathsWidthSpinner.getValue();

        // A target is included only when its box is checked and Strings.isValid accepts its text.
        // Otherwise it is set to "", which toString leaves out.
        if(m_fromCheck.isSelected() && Strings.isValid(m_fromChooserPanel.getText())) {
            m_cmdOptions.fromCells = m_fromChooserPanel.getText();
        } else {
            m_cmdOptions.fromCells = "";
        }

        if(m_throughCheck.isSelected() && Strings.isValid(m_throughChooserPanel.getText())) {
            m_cmdOptions.throughCells = m_throughChooserPanel.getText();
        } else{
            m_cmdOptions.throughCells = "";
        }

        if(m_toCheck.isSelected() && Strings.isValid(m_toChooserPanel.getText())) {
            m_cmdOptions.toCells = m_toChooserPanel.getText();
        } else{
            m_cmdOptions.toCells = "";
        }

    }

    /**
     * The OK button has been pressed.
     */
    @Override
    public void onOK() {
        // The steps run in order: command-line check, then the non-blank name check, then the
        // preference save, then the task, then closing the dialog. A failed check returns early
        // and leaves the dialog open.
        if ( !TimingDialogUtils.checkCommandLine(m_cmdLinePanel, getTitle(),m_fpTab) ) return;

        if(m_resultsNameField.getText().trim().isEmpty()){
            String msg = "Please specify a valid results name.";
            HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(),
                    msg, "No Results Name", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Saves the new-tab choice under the same key that addTclCommandPanel reads.
        UserPreferences.sharedInstance().setPreference("TclFindObjectsOpenNewTab", m_newTabCheck.isSelected());

        // The progress dialog drives the task, using its title, initial message and progress-bar
        // settings below.
        ShowDataflowPathsTask task = new ShowDataflowPathsTask();
        ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
        dlg.startLongTask();
        super.onOK();
        // Cleared after closing so the next opening generates its own name.
        m_userSpecifiedName = false;
    }

    //
    //
    // Inner classes follow
    //
    //

    private class ShowDataflowPathsTask extends MsgLongTask {

        /**
         * The task reads the dialog's fields when it runs rather than copying them at
         * construction.
         */
        ShowDataflowPathsTask() {}

        private void addResultName(String result){
            m_mgr.addResult(result);
        }

        @Override
        public String getTaskTitle() {
            // Uses the dialog's title for the progress dialog.
            return getTitle();
        }

        @Override
        public String getTaskInitialMessage() {
            return PACommandNames.SHOW_DATAFLOW_PATHS.getCaption() + "...";
        }

        @Override
        public boolean canCancelTask() {
            // Once started, the command cannot be cancelled from the progress dialog.
            return false;
        }

        /**
         * The design is set to this floorplan before the command runs, so the command acts on the
         * right design. A non-zero return code marks the task FAILED. If the name is invalid,
         * nothing runs and returnCode stays 0, so the state becomes DONE.
         */
        @Override
        public void runTask() throws CommandFailedException {
            // Execute the task.
            TaskStatus status = CommandsProcessor.getTaskStatus();

            // Execute the tcl command only if the name is valid
            int returnCode = 0;
            String name = m_resultsNameField.getText();
            if(Strings.isValid(name)) {
                SdcCommands.setCurrentDesign(m_fpTab.getFloorplan());
                returnCode = SdcCommands.executeCommand(m_cmdLinePanel.getCommand());
            }
            status.setState(returnCode != 0 ? TaskStatus.FAILED : TaskStatus.DONE);
        }

        @Override
        public void endTask(int state) {
            // Records the name with the results manager for any state other than FAILED.
            if(state != TaskStatus.FAILED)
                addResultName(m_resultsNameField.getText());
        }

        @Override
        public boolean isIndeterminate(){
            // An indeterminate bar, since the command reports no progress counts.
            return true;
        }

        @Override
        public boolean showProgressBarImmediately(){
            // Returning false means the progress bar is not shown the moment the task starts.
            return false;
        }
    }

    /**
     * A plain holder that updateCmdOptions fills and toString renders as the Tcl command.
     */
    private static class ShowDataflowPathsCmdOptions {
        String resultName;

        int maxPaths;
        int maxDepth;
        int minDepth;
        int minWidth;

        String fromCells;
        String throughCells;
        String toCells;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();

            // For example, name r1, maxPaths 100, minWidth 16, maxDepth 10, minDepth 1 and from
            // [get_cells a] render as show_objects -name r1 [get_dataflow_paths -max_paths 100
            // -min_width 16 -max_depth 10 -min_depth 1 -from [get_cells a]].
            sb.append("show_objects -name ");
            // An invalid name leaves "-name " with nothing after it; onOK refuses blank names
            // before any such command runs.
            if(Strings.isValid(resultName))
                sb.append(resultName);
            sb.append(" [get_dataflow_paths");

            // The four numeric options are always emitted, in the order max_paths, min_width,
            // max_depth, min_depth, whatever their values.
            sb.append(" -max_paths ");
            sb.append(maxPaths);

            sb.append(" -min_width ");
            sb.append(minWidth);

            sb.append(" -max_depth ");
            sb.append(maxDepth);

            sb.append(" -min_depth ");
            sb.append(minDepth);

            // Target text is appended verbatim, without quoting, so it must already be valid Tcl,
            // such as a name list or a nested get_cells call.
            if(Strings.isValid(fromCells))
                sb.append(" -from " + fromCells);
            if(Strings.isValid(throughCells))
                sb.append(" -through " + throughCells);
            if(Strings.isValid(toCells))
                sb.append(" -to " + toCells);

            // Closes the bracket opened by the get_dataflow_paths part, so the whole query is one
            // argument of show_objects.
            sb.append("]");

            return sb.toString();
        }
    }
}
