/*
 * Builds a report_dfx_summary Tcl command from the dialog's inputs and runs it against the
 * floorplan's design. Edits to the output controls and the results field reach the CommandUpdater,
 * which calls updateCommand to rebuild ReportDfxSummaryCmdOptions and show the resulting command
 * line. On OK the inputs are checked, the new-tab preference is saved, and a ReportDfxSummaryTask
 * runs the command-line panel's command under a progress dialog. The task picks a unique results
 * name when one is needed. When results are not to open in a new tab, it closes the previous
 * result once the command succeeds.
 */
package ui.dlg.dfxSummary;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.genericreports.ResultsMgr;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.CommandLinePanel;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.common.CommandUpdater;
import ui.dlg.common.ProgressDialog;
import ui.dlg.timing.CommandOutputOptionsPanel;
import ui.dlg.timing.TimingDialogUtils;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.clockUtilization.GenericNetlistReportData;
import ui.views.dfxSummary.ReportDfxSummaryView;
import ui.views.message.cmd.MsgLongTask;

/**
 * The "Report DFX Summary" dialog.
 */
public class ReportDfxSummaryDialog extends BaseMsgDialog implements CommandUpdatable
{
	private FloorplanTab m_fpTab;
    private CommandOutputOptionsPanel m_outputPanel;
    private ReportDfxSummaryCmdOptions m_cmdOptions;
    private CommandLinePanel m_cmdLinePanel;
    private CommandUpdater m_commandUpdater;
    private HCheckBox m_newTabCheck;
    /**
     * Results manager for this floorplan's DFX summary view; it generates default names with the
     * dfx_summary_ prefix and reports whether a name is already taken.
     */
    private ResultsMgr m_mgr;
    private HTextField m_resultsNameField;
    protected HCheckBox m_quietModeCheck;


	public ReportDfxSummaryDialog(FloorplanTab fpTab)
	{
		super(fpTab.getTopLevelFrame(), PACommandNames.REPORT_DFX_SUMMARY.getCaption(true));
		m_fpTab = fpTab;
		
    	m_mgr =  ResultsMgr.getInstance(m_fpTab.getFloorplan(), PAViews.DFX_SUMMARY_RESULTS.getName());
    	m_mgr.setResultsNamePrefix("dfx_summary_");
		
        // The content builders attach this updater as a listener, so it has to exist before
        // init().
        m_commandUpdater = new CommandUpdater(this);
        init();
	}

    @Override
    protected String getInfoText() 
    {
        return "Report DFX summary of design";
    }
    
    @Override
	protected Component createActionContent() 
    {
        HPanel panel = new HPanel();
        panel.setLayout(new BorderLayout());

        panel.add(createContentsPanel());

        return panel;
    }
    
    protected JPanel createContentsPanel()
    {
        JPanel contentsPanel = new JPanel();
        contentsPanel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));

        contentsPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        int y = 0;
        // Row 0 holds the results name field and row 1 the output panel, which takes the spare
        // width and height; the command line and new-tab rows follow at rows 2 and 3.
        this.m_resultsNameField = TimingDialogUtils.addResultsTextField(contentsPanel, c,y++,m_commandUpdater);
        
        SwingUtils.resetGridBagConstraints(c,0,y++,0,1,GridBagConstraints.LINE_START,
        		GridBagConstraints.BOTH);    
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);    
        c.weightx = 1.0; c.weighty = 1.0;
        
        contentsPanel.add(this.createOutputPanel(), c);
        
        this.addTclCommandPanel(contentsPanel,c,y);
        
        // Set the results name field.
        m_resultsNameField.setText(m_mgr.generateResultsName());

		return contentsPanel;
    }
    
    @Override
    public void showDialog() 
    {        
    	// A default name is generated again each time the dialog is shown, so each showing starts
    	// from a freshly generated name.
    	m_resultsNameField.setText(m_mgr.generateResultsName());
    	
        super.showDialog();
    }
    
    protected JPanel createOutputPanel()
    {
        m_outputPanel = new CommandOutputOptionsPanel(m_fpTab);
        m_outputPanel.setBorder(SwingUtils.createEmptyBorder());
        m_outputPanel.getFileOutButton().setText("Export to file:");
        // Each output control is hooked to the updater so that the shown command follows every
        // change.
        m_outputPanel.getFileOutButton().addItemListener(m_commandUpdater);
        m_outputPanel.getFileChooserPanel().setTitle("Choose Output File For Report Dfx Summary");
        m_outputPanel.getFileChooserPanel().getTextField().addCaretListener(m_commandUpdater);
        // The default file is dfx_summary_report.txt in the project directory, joined with a
        // forward slash.
        m_outputPanel.getFileChooserPanel().setChooserLocation(m_fpTab.getProject().getDirectoryName() + HFileUtils.LINUX_FILE_SEPARATOR_STR + "dfx_summary_report.txt");
        m_outputPanel.getOverwriteRadioButton().addItemListener(m_commandUpdater);
        m_outputPanel.getAppendRadioButton().addItemListener(m_commandUpdater);

        return m_outputPanel;
    }

    private void addTclCommandPanel(JPanel panel,GridBagConstraints c, int y)
    {
        // The command-line panel takes row y and the new-tab check box takes row y + 1; the box's
        // initial state comes from the saved preference, defaulting to true.
        m_cmdLinePanel = TimingDialogUtils.addCommandLinePanel(panel, c, y++);
        m_newTabCheck = BaseDialogUtils.addNewTabCheckBox(panel, c, y++,
                UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true));
    }

    private String getNewTabPrefKey()
    {
        // The preference key is derived from the dialog title; onOK saves under this key and the
        // task's constructor reads it.
        return BaseDialogUtils.openNewTabPref(this.getTitle());
    }

    @Override
    public void updateCommand()
    {
        // The options are refreshed first, so the text and tooltip show the current inputs.
        updateCmdOptions();
        String command = m_cmdOptions.toString();
        m_cmdLinePanel.getTextField().setText(command);
        m_cmdLinePanel.getTextField().setToolTipText(command);

        updateNewTabCheck();
    }

    /**
     * Enable the new tab check box if a results name is given.
     */
    private void updateNewTabCheck()
    {
        // A blank or whitespace-only name disables the check box.
        m_newTabCheck.setEnabled(!m_resultsNameField.getText().trim().isEmpty());
    }

    private void updateCmdOptions()
    {
        // Created lazily on the first update and reused afterwards.
        if (this.m_cmdOptions == null)
        	this.m_cmdOptions = new ReportDfxSummaryCmdOptions();

        this.m_cmdOptions.resultName = this.m_resultsNameField.getText();
        this.m_cmdOptions.writeTofile = this.m_outputPanel.getFileOutButton().isSelected();
        // fileName and append are refreshed only while file output is selected; otherwise older
        // values remain, but toString skips them because writeTofile is false.
        if (this.m_cmdOptions.writeTofile)
        {
            this.m_cmdOptions.fileName = this.m_outputPanel.getFileName();
            // Append is requested only when a file name is present and the append button is
            // chosen.
            this.m_cmdOptions.append = Strings.isValid(this.m_cmdOptions.fileName) &&
                    this.m_outputPanel.getAppendRadioButton().isSelected();
        }
    }

    @Override
    public void onOK()
    {
        // Checks run in order (command line, non-blank results name, output file name), and the
        // first failure returns before any task starts.
        if (!TimingDialogUtils.checkCommandLine(m_cmdLinePanel, this.getTitle(), m_fpTab))
            return;

        if (m_resultsNameField.getText().trim().isEmpty()) 
        {
        	String msg = "Please specify a valid results name.";
            HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), msg, "No Results Name", JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (m_outputPanel != null && !TimingDialogUtils.checkOutputFileName(m_outputPanel, this.getTitle()))
            return;

        // Save checkbox state
        UserPreferences.sharedInstance().setPreference(getNewTabPrefKey(), m_newTabCheck.isSelected());

        // The preference must be saved before the task is built, because the task's constructor
        // reads it to decide whether to close the previous result.
        ReportDfxSummaryTask task = new ReportDfxSummaryTask();
        ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
        dlg.startLongTask();

        // super.onOK runs only after the task has been started.
        super.onOK();
    }
    
    private class ReportDfxSummaryTask extends MsgLongTask
	{
        /**
         * Previous result to close after a successful run; it is set only when results replace the
         * old one instead of opening in a new tab.
         */
        private GenericNetlistReportData m_resultToClose;

        ReportDfxSummaryTask() 
        {
            // closeTab is true when the saved preference says not to open a new tab.
            boolean closeTab = !UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true);

            // Modify the results name if a result with this name already exists.
            String resultName = m_resultsNameField.getText();

            // When the name is taken and a new tab is wanted, a numbered suffix is appended to the
            // original name until it is free. Example: if dfx_summary_1 and dfx_summary_1(1) both
            // exist, the loop tries dfx_summary_1(1) and then settles on dfx_summary_1(2).
            if (resultNameExists(resultName)) {           
                if (!closeTab) {
                    // Find a results name that is unique.
                    // keep the initial name and append extra numbers to it until it's unique
                    String resultNameRoot = resultName;
                    int i = 1;
                    while (resultNameExists(resultName)) {
                        resultName = resultNameRoot + "(" + i + ")";
                        i++;
                    }
                }
                // Update the dialog
                if (!m_resultsNameField.getText().equals(resultName)) {
                    m_resultsNameField.setText(resultName);
                }
                // If the tab is being closed, then retain the tab.
                if (closeTab)
                    closeTab = false;
            }

            // closeTab stays true only when the name was not taken; the view's last result, if the
            // view exists, is then remembered for endTask.
            if (closeTab) {
            	ReportDfxSummaryView reportDfxSummaryView = m_fpTab.getReportDfxSummaryView();
                m_resultToClose = reportDfxSummaryView != null ? reportDfxSummaryView.getLastResult() : null;
            }
        }

        private boolean resultNameExists(String result) {
            return m_mgr.hasResult(result);
        }

        @Override
        public String getTaskTitle() {
            return ReportDfxSummaryDialog.this.getTitle();
        }

        @Override
        public String getTaskInitialMessage() {
            return PACommandNames.REPORT_DFX_SUMMARY.getCaption() + "...";
        }

        @Override
        public boolean canCancelTask() {
            // The command runs to completion once started.
            return false;
        }

        @Override
        public void runTask() throws CommandFailedException
        {
            TaskStatus status = CommandsProcessor.getTaskStatus();

            int returnCode = 0;
           
            String name = m_resultsNameField.getText();
            // The command comes from the command-line panel, not from the options object; with a
            // blank name nothing runs and returnCode stays 0, so the task reports DONE.
            if (Strings.isValid(name))
            {
            	SdcCommands.setCurrentDesign(m_fpTab.getFloorplan()) ;
            	returnCode = SdcCommands.executeCommand(m_cmdLinePanel.getCommand());
            }
            
            // Any nonzero return code from the command marks the task FAILED.
            status.setState((returnCode != 0) ? TaskStatus.FAILED : TaskStatus.DONE);
        }

        @Override
        public void endTask(int state) 
        {
            // Unless the task failed, close the previous result that is being replaced.
            if (state != TaskStatus.FAILED
                    && m_resultToClose != null) {
            	ReportDfxSummaryView view = m_fpTab.getReportDfxSummaryView();
                view.closeResult(m_resultToClose.getResultName());
            }
            // Cleared in every case, so a later call closes nothing.
            m_resultToClose = null;
        }

        @Override
        public boolean isIndeterminate() {
            // No measurable progress exists, so the bar is indeterminate, and it is not shown at
            // once.
            return true;
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }

    }
    
    /**
     * Fields are filled by updateCmdOptions. Values are braced for Tcl, so names or
     * paths with spaces reach the command as single words.
     */
    private static class ReportDfxSummaryCmdOptions
    {
      
        String resultName;
        boolean writeTofile;
       
        String fileName;
        boolean append;
        
        @Override
        public String toString()
        {
            // Flags follow a fixed order: -name, then -file, then -append. For example, resultName
            // dfx_summary_1 with file output to /tmp/r.txt in append mode gives report_dfx_summary
            // -name with the braced name, -file with the braced path, then -append. A name or file
            // name that fails Strings.isValid drops its flag.
            StringBuilder sb = new StringBuilder();

            sb.append("report_dfx_summary");
            
            if(Strings.isValid(resultName))
            {
            	sb.append(" -name ");
            	sb.append(TclTaskHelpers.brace(resultName));
            }
            
            if(writeTofile && Strings.isValid(fileName))
            {
            	sb.append(" -file ");
            	sb.append(TclTaskHelpers.brace(fileName));

                // -append is emitted only together with -file.
                if(append)                
                {
                    sb.append(" -append");
                }
            }
            
           
            return sb.toString();
        }
    }
    
    

}
