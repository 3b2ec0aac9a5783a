/*
 * Builds the report_clock_utilization command from dialog controls, shows it live, checks the
 * inputs on OK and runs it as a long task. Controls register the shared CommandUpdater, built with
 * this dialog as its CommandUpdatable, so edits lead to updateCommand. updateCommand copies widget
 * state into a ReportClockUtilCmdOptions and writes its rendered text into the command line panel.
 * onOK validates in turn the command line, the results name, the XDC file and the output file,
 * saves the new-tab preference and starts ReportClockUtilizationTask. The task settles the result
 * name, runs the command line's command against the tab's floorplan, and closes an earlier result
 * only if the run did not fail.
 */
package ui.dlg.clock;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.common.TaskStatus;
import ui.data.genericreports.ResultsMgr;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.CommandLinePanel;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.common.CommandUpdater;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.TclFindType;
import ui.dlg.timing.CommandOutputOptionsPanel;
import ui.dlg.timing.GetObjectsPanel;
import ui.dlg.timing.TimingDialogUtils;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.resource.PAResourceQtoS;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.clockUtilization.GenericNetlistReportData;
import ui.views.clockUtilization.ReportClockUtilizationView;
import ui.views.message.cmd.MsgLongTask;

public class ReportClockUtilizationDialog extends BaseMsgDialog implements CommandUpdatable {

    /**
     * Supplies the parent frame, floorplan, project directory and clock utilization results view
     * used throughout the dialog and its task.
     */
    private FloorplanTab m_fpTab;
    private HCheckBox m_writeXdcCheck;
    private HFileChooserPanel m_writeXdcFileNameChooser;
    private HCheckBox m_clockRootsCheck;
    private CommandOutputOptionsPanel m_outputPanel;
    /**
     * Created lazily by the first updateCommand call and reused afterwards, so fields not
     * rewritten on a later update keep their previous values.
     */
    private ReportClockUtilCmdOptions m_cmdOptions;
    private CommandLinePanel m_cmdLinePanel;
    private CommandUpdater m_commandUpdater;
    private HCheckBox m_newTabCheck;
    /**
     * Per-floorplan results manager for the clock utilization view, used both to propose default
     * result names and to test whether a name is taken.
     */
    private ResultsMgr m_mgr;
    private HTextField m_resultsNameField;
    protected HCheckBox m_quietModeCheck;
    protected HCheckBox m_verboseCheck;

    private GetObjectsPanel m_cellChooserPanel;
    private HCheckBox m_cellCheck;

    public ReportClockUtilizationDialog(final FloorplanTab fpTab) {
        super(fpTab.getTopLevelFrame(), PACommandNames.REPORT_CLOCK_UTILIZATION.getCaption(true));
        m_fpTab = fpTab;
        m_mgr = ResultsMgr.getInstance(m_fpTab.getFloorplan(), PAViews.CLOCK_UTILIZATION_RESULTS.getName());
        // The prefix is set before init() so that default names generated while building the
        // contents already carry it.
        m_mgr.setResultsNamePrefix("clock_utilization_");
        // Must exist before init(), because building the controls registers this updater as their
        // listener.
        m_commandUpdater = new CommandUpdater(this);
        init();
    }

    protected String getInfoText() {
        return "Report information about clock nets in design";
    }

    protected Component createActionContent() {
        HPanel panel = new HPanel();
        panel.setLayout(new BorderLayout());
        panel.add(createContentsPanel());
        return panel;
    }

    /**
     * Dialog box content.
     *
     * @return the content panel
     */
    protected JPanel createContentsPanel() {

        // Contents panel with a grid bag layout manager
        JPanel contentsPanel = new JPanel();
        // A 9-pixel empty margin surrounds the grid; y counts rows, so the results name takes row
        // 0 and the options panel row 1.
        contentsPanel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        contentsPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        // Add the results name panel
        m_resultsNameField = TimingDialogUtils.addResultsTextField(contentsPanel, c, y++, m_commandUpdater);

        // Create options panel
        SwingUtils.resetGridBagConstraints(c, 0 /*x*/, y++ /*y*/, GridBagConstraints.REMAINDER /*gridwidth*/, 1 /*gridheight*/,
                GridBagConstraints.LINE_START /*anchor*/, GridBagConstraints.BOTH /*fill*/);
        // A top inset separates the options from the results name row, and both weights let the
        // options panel absorb any extra dialog space.
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 1.0;
        c.weighty = 1.0;
        contentsPanel.add(createOptions(), c);

        // Add the TCL command line
        addTclCommandPanel(contentsPanel, c, y);

        // Set the initial results name value and finish up
        m_resultsNameField.setText(m_mgr.generateResultsName());

        return contentsPanel;
    }

    @Override
    public void showDialog() {
        // The default name is generated again on each showing, so it reflects results created
        // since the dialog was last shown.
        m_resultsNameField.setText(m_mgr.generateResultsName());
        super.showDialog();
    }

    /**
     * Create and populate the options panel
     *
     * @return the options panel
     */
    private JPanel createOptions() {
        GridPanel gp = new GridPanel(SwingUtils.createEmptyBorder());

        int y = 0;
        // The grid holds a single row containing the general options panel.
        gp.addComponent(0, y++, createGeneralOptions(), true);

        return gp;
    }

    private JPanel createGeneralOptions() {
        // Cell Options

        // Run portion of circuit panel
        ArrayList<TclFindType> objectTypes = new ArrayList<>(1);
        objectTypes.add(TclFindType.TIMING_CELL);
        String tip = "Run the report from the level of the specified cell instance";
        // The chooser accepts only timing cells, one at a time, as the level from which the report
        // runs.
        m_cellChooserPanel = new GetObjectsPanel(m_fpTab, objectTypes, TclFindType.TIMING_CELL, false /* multiselect */, "Specify Cells", this, PAResourceQtoS.ReportClockUtilizationDialog_RUN_REPORT_FROM_LEVEL,
                tip, PAResourceQtoS.ReportClockUtilizationDialog_RUN_REPORT_FROM_LEVEL, true /* other */);

        m_cellChooserPanel.getTextField().addCaretListener(m_commandUpdater);

        tip = "Check to enable running the report from the level of the specified cell instance";
        m_cellCheck = new HCheckBox("Report from cells: ", PAResourceQtoS.ReportClockUtilizationDialog_CHECK_TO_ENABLE_RUNNING_REPORT);
        // The chooser is enabled only while the box is checked; the listener acts only on later
        // changes, so the initial state is applied separately below.
        m_cellCheck.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                m_cellChooserPanel.setEnabled(m_cellCheck.isSelected());
            }
        });
        m_cellCheck.addItemListener(m_commandUpdater);
        m_cellCheck.setMnemonic('C');
        m_cellChooserPanel.setEnabled(m_cellCheck.isSelected());
        // Fixes the chooser row height to the open button's preferred height, keeping the row
        // compact inside the horizontal box.
        SwingUtils.setFixedHeight(m_cellChooserPanel, m_cellChooserPanel.getOpenButton().getPreferredSize().height);
        Box cellBox = Box.createHorizontalBox();
        cellBox.add(m_cellCheck);
        cellBox.add(m_cellChooserPanel);

        m_writeXdcCheck = new HCheckBox("Write clock constraints to file:", false, PAResourceQtoS.ReportClockUtilizationDialog_WRITE_CLOCK_CONSTRAINTS_TO_FILE);
        m_writeXdcCheck.setMnemonic('W');
        // The change listener refreshes the command text, while the item listener below enables or
        // disables the file chooser.
        m_writeXdcCheck.addChangeListener(m_commandUpdater);

        m_writeXdcCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                boolean isSelected = m_writeXdcCheck.isSelected();
                m_writeXdcFileNameChooser.setEnabled(isSelected);
            }
        });
        // Read before the chooser exists; the listener dereferences the chooser field only when an
        // event arrives, by which time it has been assigned.
        boolean isSelected = m_writeXdcCheck.isSelected();

        tip = "Choose output file for clock constraints";
        m_writeXdcFileNameChooser = new HFileChooserPanel(m_fpTab.getTopLevelFrame(), tip, "Text Files", true, PAResourceQtoS.ReportClockUtilizationDialog_TEXT_FILES, HFileView.getXdcExtensions());
        m_writeXdcFileNameChooser.setEnabled(isSelected);

        // The default XDC location is the project directory joined with "/" and
        // "clock_constraints.xdc".
        m_writeXdcFileNameChooser.setChooserLocation(m_fpTab.getProject().getDirectoryName() + HFileUtils.LINUX_FILE_SEPARATOR_STR + "clock_constraints.xdc");
        m_writeXdcFileNameChooser.getTextField().addCaretListener(m_commandUpdater);

        m_clockRootsCheck = new HCheckBox("Show clock roots only", false, PAResourceQtoS.ReportClockUtilizationDialog_SHOW_CLOCK_ROOTS_ONLY);
        m_clockRootsCheck.addChangeListener(m_commandUpdater);

        GridPanel gp = new GridPanel(SwingUtils.createEmptyBorder());

        int y = 0;
        // Clock roots are only listed for architectures 8 or newer
        boolean is8orNewer = false;
        Floorplan floorplan = m_fpTab.getFloorplan();
        if (floorplan != null && floorplan.getArch() != null) {
            is8orNewer = floorplan.getArch().is8orNewer();
        }

        gp.addComponent(0, y++, cellBox, true);
        // When the check box is not added it stays unselected, as created, so updateCmdOptions
        // never sets clockRoots for older architectures.
        if (is8orNewer) {
            gp.addComponent(0, y++, m_clockRootsCheck, true);
        }
        // The XDC check box and its chooser share one row in columns 0 and 1, so y advances only
        // after the second is added.
        gp.addComponent(0, y, m_writeXdcCheck, false);
        gp.addComponent(1, y++, m_writeXdcFileNameChooser, true);
        gp.addComponent(0, y++, createOutputPanel(), true);

        return gp;
    }

    private JPanel createFileOptions() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(SwingUtils.createEmptyBorder());

        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        SwingUtils.resetGridBagConstraints(c, 0 /*x*/, y /*y*/, 2 /*gridwidth*/, 1 /*gridheight*/, GridBagConstraints.LINE_START /*anchor*/,
                GridBagConstraints.VERTICAL /*fill*/);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        c.weightx = 2.0;
        panel.add(createOutputPanel(), c);
        y++;

        // Add a spacer panel
        SwingUtils.addVerticalSpacer(panel, c, y);
        return panel;
    }

    private HPanel createMiscellaneousPanel() {
        HPanel panel = new HPanel(new GridBagLayout());
        panel.setBorder(new HTitledBorder("Miscellaneous"));

        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        // Add the quiet mode switch
        m_quietModeCheck = TimingDialogUtils.addQuietModeCheckBox(panel, c, y++, m_commandUpdater);

        // Add the suspend message limit switch
        m_verboseCheck = TimingDialogUtils.addSuspendMsgLimitCheckBox(panel, c, y, m_commandUpdater);

        return panel;
    }

    protected JPanel createOutputPanel() {
        // Each call replaces m_outputPanel; updateCmdOptions and onOK read whichever panel was
        // created last.
        m_outputPanel = new CommandOutputOptionsPanel(m_fpTab);
        m_outputPanel.setBorder(SwingUtils.createEmptyBorder());
        m_outputPanel.getFileOutButton().setText("Export to file:");
        // The export toggle, file text and overwrite/append radios all feed the updater, so any
        // output change rewrites the command.
        m_outputPanel.getFileOutButton().addItemListener(m_commandUpdater);
        m_outputPanel.getFileChooserPanel().setTitle("Choose Output File For Report Clock Utilization");
        m_outputPanel.getFileChooserPanel().getTextField().addCaretListener(m_commandUpdater);
        // The default report location is the project directory joined with "/" and
        // "clock_utilization_report.txt".
        m_outputPanel.getFileChooserPanel().setChooserLocation(m_fpTab.getProject().getDirectoryName() + HFileUtils.LINUX_FILE_SEPARATOR_STR + "clock_utilization_report.txt");
        m_outputPanel.getOverwriteRadioButton().addItemListener(m_commandUpdater);
        m_outputPanel.getAppendRadioButton().addItemListener(m_commandUpdater);
        return m_outputPanel;
    }

    private void addTclCommandPanel(JPanel panel, GridBagConstraints c, int y) {
        m_cmdLinePanel = TimingDialogUtils.addCommandLinePanel(panel, c, y++);
        // The check box starts from the user preference stored under this dialog's title key,
        // defaulting to true when none is stored.
        m_newTabCheck = BaseDialogUtils.addNewTabCheckBox(panel, c, y++, UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true));

    }

    private String getNewTabPrefKey() {
        // The key is derived from the dialog title, so onOK and the task constructor read and
        // write the same preference.
        return BaseDialogUtils.openNewTabPref(getTitle());
    }

    /**
     * Update the command to be executed
     */
    public void updateCommand() {
        // The options are refreshed first, then the rendered command fills both the text and the
        // tooltip of the command line field.
        updateCmdOptions();
        String command = m_cmdOptions.toString();
        m_cmdLinePanel.getTextField().setText(command);
        m_cmdLinePanel.getTextField().setToolTipText(command);
        updateNewTabCheck();
    }

    private void updateNewTabCheck() {
        // Opening a new tab only makes sense for a named result, so a blank or whitespace-only
        // name disables the check box.
        m_newTabCheck.setEnabled(!m_resultsNameField.getText().trim().isEmpty());
    }

    //
    // Process the current dialog settings and update the command options object
    //
    private void updateCmdOptions() {
        if (m_cmdOptions == null) {
            m_cmdOptions = new ReportClockUtilCmdOptions();
        }

        m_cmdOptions.resultName = m_resultsNameField.getText();

        // isEnabledAndSelected keeps disabled controls from contributing flags even if they remain
        // checked.
        m_cmdOptions.clockRoots = m_clockRootsCheck.isEnabledAndSelected();

        m_cmdOptions.writeXdc = m_writeXdcCheck.isEnabledAndSelected();
        if (m_cmdOptions.writeXdc) {
            m_cmdOptions.writeXdcFileName = m_writeXdcFileNameChooser.getFileNameText(true);
        }

        // File options
        m_cmdOptions.writeTofile = m_outputPanel.getFileOutButton().isSelected();
        if (m_cmdOptions.writeTofile) {
            m_cmdOptions.fileName = m_outputPanel.getFileName();
            // Append needs both a valid file name and the append radio; with overwrite selected,
            // no -append is produced.
            m_cmdOptions.append = Strings.isValid(m_cmdOptions.fileName) && m_outputPanel.getAppendRadioButton().isSelected();
        }

        // run the report from a particular cell instance
        if (m_cellCheck.isSelected() && Strings.isValid(m_cellChooserPanel.getText())) {
            m_cmdOptions.cells = m_cellChooserPanel.getText();
        } else {
            m_cmdOptions.cells = "";

        }
    }

    /**
     * The OK action
     */
    public void onOK() {

        // First check to make sure there is a valid command
        if (!TimingDialogUtils.checkCommandLine(m_cmdLinePanel, getTitle(), m_fpTab)) {
            return;
        }

        // Check the results name
        if (m_resultsNameField.getText().trim().isEmpty()) {
            String msg = "Please specify a valid results name.";
            HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), msg, "No Results Name", HOptionPane.ERROR_MESSAGE);
            return;
        }

        // Check for errors in write XDC option if checked
        if (m_writeXdcCheck.isEnabledAndSelected()) {
            String fileName = m_writeXdcFileNameChooser.getFileNameText();
            String msg;
            // A null message means the file passed both checks; an invalid name and an unwritable
            // file each produce a distinct error.
            if (Strings.isValid(fileName)) {
                boolean ok = m_writeXdcFileNameChooser.checkFileWritable(new File(fileName));
                if (ok) {
                    msg = null;
                } else {
                    msg = "File is not writable.";
                }
            } else {
                msg = "File name is invalid.";
            }
            if (Strings.isValid(msg)) {
                HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), msg, "Invalid File", HOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // Then check output options
        if (m_outputPanel != null && !TimingDialogUtils.checkOutputFileName(m_outputPanel, getTitle())) {
            return;
        }

        // If all is well, store result of the new tab preference and run the task
        UserPreferences.sharedInstance().setPreference(getNewTabPrefKey(), m_newTabCheck.isSelected());
        // The task reads the dialog's fields when it runs, so it is started before super.onOK()
        // finishes the dialog.
        ReportClockUtilizationTask task = new ReportClockUtilizationTask();
        ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
        dlg.startLongTask();

        super.onOK();
    }

    /**
     * Long task to process the command
     */
    private class ReportClockUtilizationTask extends MsgLongTask {
        /**
         * Result shown last in the view before this run, closed in endTask after a successful run
         * when the user chose not to open a new tab.
         */
        private GenericNetlistReportData m_resultToClose;

        ReportClockUtilizationTask() {
            // closeTab is true when the user unchecked the new-tab option, meaning the new result
            // should replace the last one.
            boolean closeTab = !UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true);
            String resultName = m_resultsNameField.getText();
            // For an existing name with new tabs wanted, "(i)" is appended to the original name
            // until unused: if "clock_utilization_1" and "clock_utilization_1(1)" both exist, the
            // loop yields "clock_utilization_1(2)". With closeTab set, the name is kept and
            // closeTab is cleared, so no earlier result is closed.
            if (resultNameExists(resultName)) {
                if (!closeTab) {
                    // Find a new results name - try to append a (n) to it
                    String resultNameRoot = resultName;
                    for (int i = 1; resultNameExists(resultName); i++) {
                        resultName = resultNameRoot + "(" + i + ")";
                    }
                }
                if (!m_resultsNameField.getText().equals(resultName)) {
                    // Writing back the adjusted name keeps runTask and the displayed field in
                    // agreement.
                    m_resultsNameField.setText(resultName);
                }
                if (closeTab)
                    closeTab = false;
            }
            // Reached with closeTab still true only when the name was new, and then the view's
            // last result, if any view exists, is recorded for closing.
            if (closeTab) {
                ReportClockUtilizationView clockUtilizationView = m_fpTab.getReportClockUtilizationResultsView();
                m_resultToClose = clockUtilizationView != null ? clockUtilizationView.getLastResult() : null;
            }
        }

        private boolean resultNameExists(String result) {
            return m_mgr.hasResult(result);
        }

        @Override
        public String getTaskTitle() {
            return ReportClockUtilizationDialog.this.getTitle();
        }

        @Override
        public String getTaskInitialMessage() {
            return PACommandNames.REPORT_CLOCK_UTILIZATION.getCaption() + "...";
        }

        @Override
        public boolean canCancelTask() {
            // The task reports that it cannot be cancelled once started.
            return false;
        }

        @Override
        public void runTask() throws CommandFailedException {
            TaskStatus status = CommandsProcessor.getTaskStatus();
            int returnCode = 0;
            String name = m_resultsNameField.getText();
            // With a blank name nothing runs and returnCode stays 0, so the status becomes DONE;
            // onOK already rejects blank names before starting the task.
            if (Strings.isValid(name)) {
                SdcCommands.setCurrentDesign(m_fpTab.getFloorplan());
                // The command comes from the command line panel, not from m_cmdOptions, and runs
                // with the tab's floorplan set as the current design.
                returnCode = SdcCommands.executeCommand(m_cmdLinePanel.getCommand());
            }
            // Any nonzero return code marks the task FAILED; zero marks it DONE.
            status.setState((returnCode != 0) ? TaskStatus.FAILED : TaskStatus.DONE);
        }

        @Override
        public void endTask(int state) {
            // A failed run leaves the earlier result open, so the user is not left without any
            // result.
            if (!(state == TaskStatus.FAILED)) {
                if (m_resultToClose != null) {
                    ReportClockUtilizationView view = m_fpTab.getReportClockUtilizationResultsView();
                    // The view is fetched again here rather than kept from the constructor.
                    view.closeResult(m_resultToClose.getResultName());
                }
            }
            // Cleared in every case so that one task never closes a result twice.
            m_resultToClose = null;
        }

        @Override
        public boolean isIndeterminate() {
            // The progress bar is indeterminate and not shown immediately on start.
            return true;
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
    }

    /**
     * Holds the command options as they are updated
     *
     */
    private static class ReportClockUtilCmdOptions {
        // Main
        boolean clockRoots;
        boolean writeXdc;
        String writeXdcFileName;

        // Command line options
        String resultName;

        // File options
        boolean writeTofile;
        String fileName;

        String cells;
        boolean append;
        boolean quiet;
        boolean verbose;

        /**
         * Options are appended in a fixed order: -clock_roots_only, -quiet, -verbose, -name,
         * -write_xdc, -file, -append, -cells. For example, resultName "clock_utilization_1" with
         * file output to "r.txt" in append mode yields the command name, then -name with the
         * braced result name, then -file with the braced file name, then -append.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("report_clock_utilization");
            if (clockRoots) {
                sb.append(" -clock_roots_only");
            }

            // Verbose options
            if (quiet) {
                sb.append(" -quiet");
            }
            if (verbose) {
                sb.append(" -verbose");
            }

            // Command line options
            if (Strings.isValid(resultName)) {
                sb.append(" -name ");
                sb.append(TclTaskHelpers.brace(resultName));
            }

            // The XDC path is emitted only when the option is on and the path is valid, and, like
            // the result name, is wrapped with TclTaskHelpers.brace.
            if (writeXdc && Strings.isValid(writeXdcFileName)) {
                sb.append(" -write_xdc ");
                sb.append(TclTaskHelpers.brace(writeXdcFileName));

            }

            // File options (if name is valid)
            if (writeTofile && Strings.isValid(fileName)) {
                sb.append(" -file ");
                sb.append(TclTaskHelpers.brace(fileName));

                // -append is nested inside the file block, so it never appears without -file.
                if (append) {
                    sb.append(" -append");
                }
            }
            // Cell options
            if (Strings.isValid(cells)) {
                // Unlike the other string values, the cells text is appended as typed, without
                // bracing.
                sb.append(" -cells " + cells);
            }

            return sb.toString();
        }
    }
}
