/*
 * Builds and runs a report on timing paths between clocks and on unclocked registers. Fields for
 * results name, cell filter, delay type, significant digits and output file feed updateCommand,
 * which writes the matching command string into the command line panel whenever a watched control
 * changes. Running happens in two steps: runTask applies the timer settings with this dialog as
 * listener, and only a DONE result in taskEnded starts the report task in a progress dialog. The
 * report task records the result name of the workspace's last clock interaction view, and
 * closePrevious removes the view with that name.
 */
package ui.dlg.timing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ui.data.common.TaskStatus;
import ui.data.timing.TimingResults;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.sdccmdsi;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.views.FloorplanTab;
import ui.views.timing.clockinteraction.ClockInteractionView;
import ui.views.timing.common.DelayTypeComboBox;
import ui.views.timing.common.TimerSettingsPanel;

public class ReportClockInteractionDialog extends BaseMsgTimingDialog
implements LongTask.TaskListener, CommandUpdatable {
    
    private TimerSettingsPanel m_timerSettingsPanel;
    private DelayTypeComboBox m_delayTypeCombo;
    private HSpinner m_sigDigitsSpinner;
    
    /**
     * Set by the first showDialog call, so the MIN_MAX default is chosen only once and later
     * showings keep the user's delay type.
     */
    boolean m_isInitialized = false;
    
    /** Creates new <code>ReportClockInteractionDialog</code> dialog. */
    public ReportClockInteractionDialog(FloorplanTab fpTab) {
        super(fpTab, PACommandNames.REPORT_CLOCK_INTERACTION.getCaption(true));
    }
    
    @Override
    protected void init() {
        // The panel is stored before the base init runs, so super.init finds m_contentsPanel
        // already built.
        m_contentsPanel = createContentsPanel();
        super.init();
    }
    
    @Override
    protected String getInfoText() {
        return "Report on inter clock timing paths and unclocked registers.";
    }
    
    @Override
    protected JPanel createContentsPanel() {
        // Must run first: the tab pages below add m_timerSettingsPanel, m_delayTypeCombo and
        // m_outputPanel, which would still be null otherwise.
        createBasicControls();
        
        JPanel contentsPanel = getJPanel();
        contentsPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;
        
        // The results name field takes row 0, and y moves on to 1 for the tabbed pane.
        m_resNameTextField =
        TimingDialogUtils.addResultsTextField(contentsPanel, c, y++,
        m_commandUpdater);
        
        HTabbedPane tabbedPane = createTabbedPane();
        SwingUtils.resetGridBagConstraints(c,
        0, y++, 0, 1,
        GridBagConstraints.LINE_START,
        GridBagConstraints.BOTH);
        // Both weights are 1, so the tabbed pane in row 1 takes all spare width and height when
        // the dialog is resized.
        c.weightx = 1;
        c.weighty = 1;
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        contentsPanel.add(tabbedPane, c);
        
        // The Tcl command panel goes in row 2, below the tabs.
        addTclCommandPanel(contentsPanel, c, y);
        m_useLayoutCheck.setVisible(false);
        setRegressionModeAutoOK(true);
        
        return contentsPanel;
    }
    
    private void createBasicControls() {
        m_timerSettingsPanel = new TimerSettingsPanel(m_fpTab);
        // Turning quad timing on or off changes whether the multi-corner delay types are offered.
        m_timerSettingsPanel.getQuadTimingCheckBox().addItemListener(
        new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                updateDelayTypeOptions();
            }
        });
        
        m_delayTypeCombo = new DelayTypeComboBox(false);
        // Each change of delay type rebuilds the command text through m_commandUpdater.
        m_delayTypeCombo.addItemListener(m_commandUpdater);
        
        createOutputPanel();
    }
    
    private HTabbedPane createTabbedPane() {
        String tip = "Tabbed Pane";
        HTabbedPane tabbedPane;
        if (HSystem.upgradeLookAndFeel()) {
            tabbedPane = new HToolBarTabbedPane(true,
            PAResourceQtoS.ReportClockInteractionDialog_TABBED_PANE);
        } else {
            tabbedPane = new HTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT,
            true, PAResourceQtoS.ReportClockInteractionDialog_TABBED_PANE);
            // The tab shape is set only for the plain pane, not for the toolbar style pane.
            tabbedPane.setTabShape(0);
        }
        
        // Tracks tab indexes for mnemonics: Options is tab 0, and after the increment the timing
        // settings page added next is tab 1, which gets 'S'.
        int pageId = 0;
        
        tip = "Options";
        JPanel page = createOptionsPage();
        tabbedPane.addTab("Options", null, page, PAResourceQtoS.ReportClockInteractionDialog_OPTIONS);
        tabbedPane.setMnemonicAt(pageId++, 'O');
        
        TimingDialogUtils.addTimingSettingsPage(tabbedPane,
        m_timerSettingsPanel);
        tabbedPane.setMnemonicAt(pageId, 'S');
        
        return tabbedPane;
    }
    
    private JPanel createOptionsPage() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        
        GridBagConstraints c = new GridBagConstraints();
        
        int y = 0;
        
        // Report
        int gridy = 0;
        
        // Rows inside the Report group: 0 is the cell filter, 1 is the delay type label, combo and
        // glue, and 2 is the significant digits spinner.
        GridPanel reportPanel = new GridPanel(false);
        reportPanel.setBorder(SwingUtils.createTitledBorder("Report"));
        
        // Builds m_cellPanel, which is added on the next line.
        createCellPanel();
        reportPanel.addComponent(0, gridy++, m_cellPanel, true);
        
        // Delay type
        HLabel dlyTypeLabel = new HLabel("Delay type:");
        reportPanel.addComponent(0, gridy, dlyTypeLabel, false);
        reportPanel.addComponent(1, gridy, m_delayTypeCombo, false);
        reportPanel.addComponent(2, gridy++, Box.createHorizontalGlue(), true);
        
        m_sigDigitsSpinner = TimingDialogUtils.
        addSigDigitsSpinner(reportPanel, 0, gridy++, m_commandUpdater);
        
        SwingUtils.resetGridBagConstraints(c,
        0, y++,
        0, 1,
        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING + 2, 0, 0, 0);
        c.weightx = 2;
        panel.add(reportPanel, c);
        
        // Output
        SwingUtils.resetGridBagConstraints(c,
        0, y++,
        0, 1,
        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING + 2, 0, 0, 0);
        c.weightx = 2;
        panel.add(m_outputPanel, c);
        
        // The spacer sits in row 2, below Report and Output, and takes the leftover height so both
        // groups stay at the top.
        SwingUtils.addVerticalSpacer(panel, c, y);
        
        return panel;
    }
    
    /**
     * Multi-corner delay types are allowed only when quad timing is both supported and enabled.
     * The result is returned so showDialog can choose a default from it.
     */
    private boolean updateDelayTypeOptions() {
        boolean enabled = m_timerSettingsPanel.isQuadTimingSupported() &&
        m_timerSettingsPanel.isQuadTimingEnabled();
        m_delayTypeCombo.setMultiCornerEnabled(enabled);
        return enabled;
    }
    
    @Override
    public void showDialog() {
        // Engine settings are read again on every showing, so the quad timing check below sees the
        // current state.
        m_timerSettingsPanel.readEngineSettings();
        
        if (!m_isInitialized) {
            if (updateDelayTypeOptions()) {
                // On the first showing with quad timing active, MIN_MAX becomes the default delay
                // type.
                m_delayTypeCombo.setSelectedItem(DelayType.MIN_MAX);
            }
            m_isInitialized = true;
        }
        super.showDialog();
    }
    
    @Override
    protected void updateMe() {
        updateDelayTypeOptions();
    }
    
    @Override
    protected void runTask() {
        // The listener is set before the settings are applied, so the end of that step reaches
        // taskEnded.
        m_timerSettingsPanel.setTaskListener(this);
        m_timerSettingsPanel.applySettings();
    }
    
    // CommandUpdatable
    
    @Override
    public void updateCommand() {
        String delayType =  m_delayTypeCombo.getSelectedItem().toString();
        // The cast needs the spinner to hold an Integer value.
        int sigDigits = (Integer)m_sigDigitsSpinner.getValue();
        String resName = m_resNameTextField.getText().trim();
        String fileOutName = m_outputPanel.getFileName();
        boolean appendFileOut = m_outputPanel.getAppendValue();
        // If the cell check is off, an empty string is passed, so no cell filter is given. A null
        // output file name is likewise turned into "".
        String cells = m_cellCheck.isSelected() ?
            m_cellChooserPanel.getText() : "";
        
        String command =
          sdccmdsi.SDCCommands_writeReportClockInteractionStr(cells,
                                                                     delayType,
                                                                     sigDigits,
                                                                     false,
                                                                     false,
                                                                     resName,
                                                                     (fileOutName != null ? fileOutName : ""),
                                                                     appendFileOut);
        m_cmdLinePanel.getTextField().setText(command);
        // Runs after the command text is set, so it sees the new command.
        updateNewTabCheck();
    }
    
    // TaskListener
    
    @Override
    public void taskEnded(int state) {
        // Any state other than DONE leaves the report unstarted, so a failed settings step never
        // runs the report.
        if (state == TaskStatus.DONE) {
            // The cast holds because createLongTask returns a ReportClockInteractionTask.
            ReportClockInteractionTask task =
                    (ReportClockInteractionTask) createLongTask();
            ProgressDialog progressDlg =
                    new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
            progressDlg.startLongTask();
        }
    }
    
    // LongTask
    
    @Override
    protected LongTask createLongTask() {
        return new ReportClockInteractionTask();
    }
    
    /**
     * Ties the base timing task to clock interaction results and to replacing the previous clock
     * interaction view.
     */
    private class ReportClockInteractionTask extends BaseTimingTask {
        
        /**
         * Name of the view to remove; null when there was no earlier clock interaction view.
         */
        private String m_resultsToCloseString;
        
        private ReportClockInteractionTask() {
            super();
        }
        
        @Override
        protected void setResultsToClose() {
            ClockInteractionView cdcView =
                    m_fpTab.getWorkspace().getLastClockInteractionView();
            m_resultsToCloseString = (cdcView != null) ?
                    cdcView.getResultName() : null;
        }
        
        @Override
        protected void closePrevious() {
            if (m_resultsToCloseString != null) {
                m_fpTab.getWorkspace().removeClockInteractionView(m_resultsToCloseString);
            }
            // Cleared after use, so a second closePrevious call removes nothing more.
            m_resultsToCloseString = null;
        }
        
        @Override
        protected PACommandNames getCommandName() {
            return PACommandNames.REPORT_CLOCK_INTERACTION;
        }
        
        @Override
        public TimingResults.Type getResultsType() {
            // Marks the results produced as clock interaction results.
            return TimingResults.Type.CLOCK_INTERACTION_RESULTS;
        }
        
    }
    
}
