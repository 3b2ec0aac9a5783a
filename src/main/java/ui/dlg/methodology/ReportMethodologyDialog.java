/*
 * Collects the options for a methodology check run and starts it as a long task under a progress
 * dialog. The options are a results name, an optional interactive report file, an optional text
 * output file with append, waiver handling, a rule subset and a new-tab preference.
 * createActionContent builds the widgets and keeps references to the ones it reads later.
 * showDialog regenerates the default results name before the dialog appears. onOK validates the
 * name and the rule selection, saves the new-tab preference and copies the choices into a
 * ReportMethodologyTask. When the task ends, it either reports that no violations were found or
 * closes the earlier results view.
 */
package ui.dlg.methodology;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.DRCCommands;
import ui.data.common.TaskStatus;
import ui.data.drc.DRCMgr;
import ui.data.drc.VioResults;
import ui.data.drc.VioSpec;
import ui.data.drc.VioSpecVector;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.drc.SelectVioSpecPanel;
import ui.dlg.timing.CommandOutputOptionsPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.drc.DRCView;
import ui.views.message.cmd.MsgLongTask;

public class ReportMethodologyDialog extends BaseMsgDialog
{
    /**
     * Text-output file chooser. It is taken from m_outputPanel, not created here.
     */
    private HFileChooserPanel  m_chooserPanel;
    private ProjectTab         m_paTab;
    private DRCMgr             m_mgr;   
    private HTextField         m_resultsNameField;
    /**
     * File-output toggle owned by m_outputPanel; it decides whether m_chooserPanel is enabled and
     * read.
     */
    private HCheckBox          m_exportCheck;
    private HCheckBox          m_rpxCheck;
    private HFileChooserPanel  m_rpxChooserPanel;
    private SelectVioSpecPanel m_vioSpecPanel;
    private HCheckBox          m_newTabCheck;
    private GridPanel          m_waiverPanel;
    private HRadioButton       m_applyWaivers;
    private HRadioButton       m_ignoreWaivers;
    /**
     * Only enabled while "Apply waivers" is selected; onOK reads it with isEnabledAndSelected.
     */
    private HCheckBox          m_showWaived;
    private HRadioButton       m_appendButton;
    private CommandOutputOptionsPanel m_outputPanel;


    public ReportMethodologyDialog(ProjectTab projectTab)
    {
        super(projectTab.getTopLevelFrame(), PACommandNames.REPORT_METHODOLOGY.getCaption(true));
        m_paTab = projectTab;
        m_mgr = DRCMgr.sharedInstance();
        init();
    }

    protected void init() 
    {
        super.init();
        
        Container contentPane = getContentPane();
        Dimension sz = contentPane.getPreferredSize();
        // Only the width is fixed, at a scaled 400; the preferred height is kept.
        sz.width = SwingUtils.scaleSize(400.0f);
        contentPane.setPreferredSize(sz);

        //Let regression mode confirm the dialog automatically.
        setRegressionModeAutoOK(true);
    } 
    
    public void initData()
    {
        if (m_resultsNameField != null){
            // Regenerated on every showing, so the default reflects the project and floorplan
            // current at that time.
            String name = DRCMgr.sharedInstance().generateMethodologyResultsName(m_paTab.getProject(), m_paTab.getFloorplan());
            m_resultsNameField.setText(name);
        }
        m_waiverPanel.setVisible(true);
    }

    @Override
    protected String getInfoText()
    {
        return "Check the design for compliance to the UltraFast Design Methodology.";
    }

    @Override
    protected Component createActionContent() 
    {

        JPanel panel = getJPanel();

        //create upper panel
        GridPanel outputPanel = new GridPanel(false);

         
        //Create Output Results
        int gridy  = 0;
        // One generated name seeds both the text field and the default RPX path. For example,
        // project directory "/p" and name "m1" give "/p/m1." followed by the first RPX extension.
        String resName = m_mgr.generateMethodologyResultsName(m_paTab.getProject(), m_paTab.getFloorplan());
        m_resultsNameField = outputPanel.createTextField(0, gridy++, "Results name: ",
        		resName, PAResourceQtoS.ReportMethodologyDialog_RESULTS_NAME, true, true);
        
        m_rpxCheck  = new HCheckBox("Interactive report file: ", false, PAResourceQtoS.ReportMethodologyDialog_INTERACTIVE_REPORT_FILE);
        m_rpxCheck.setMnemonic('I');
        outputPanel.addComponent(0, gridy, m_rpxCheck, false);
        HResourceUtils.ms_tipUseCaption = "Select interactive report file for methodology results";
        m_rpxChooserPanel = new HFileChooserPanel(this, getTitle(), "RPX Files", true,
                HFileView.getRpxExtensions(), PAResourceQtoS.ReportMethodologyDialog_INTERACTIVE_REPORT_FILE);
        m_rpxChooserPanel.setChooserLocation(m_paTab.getProject().getDirectoryName() + HFileUtils.LINUX_FILE_SEPARATOR_STR + 
                                             resName + "." + HFileView.getRpxExtensions()[0]);
        // Toggling the box only enables or disables the RPX chooser; the file name is read in
        // onOK.
        m_rpxCheck.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                updateFileChooser();
            }
        });
        outputPanel.addComponent(1, gridy++, m_rpxChooserPanel, true);        
        
        m_outputPanel = new CommandOutputOptionsPanel(m_paTab);
        m_outputPanel.setBorder(SwingUtils.createEmptyBorder());
        outputPanel.addComponent(0, gridy++, m_outputPanel, true);
        // Keeps references to the output panel's own widgets, so updateFileChooser and onOK read
        // the same controls the user sees.
        m_exportCheck = m_outputPanel.getFileOutButton(); 
        m_chooserPanel = m_outputPanel.getFileChooserPanel();
        m_chooserPanel.setChooserLocation(m_paTab.getProject().getDirectoryName() + HFileUtils.LINUX_FILE_SEPARATOR_STR + 
                "methodology_report.txt");
        m_chooserPanel.setTitle("Select output file for methodology results");
        m_appendButton = m_outputPanel.getAppendRadioButton();

        m_waiverPanel = new GridPanel(false);        
        ButtonGroup waiverGroup = new ButtonGroup();
        // Enables "Report only waived violations" only under "Apply waivers". Because onOK uses
        // isEnabledAndSelected, a box left ticked under "Ignore all waivers" is sent as false.
        ActionListener waiverListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
      
                if(m_applyWaivers.isSelected()) {
                    m_showWaived.setEnabled(true);
                }
                else if(m_ignoreWaivers.isSelected()) {
                    m_showWaived.setEnabled(false);
                }
            }
        };
        String tip = "Apply waivers";
        m_applyWaivers = new HRadioButton(tip, waiverGroup, true, PAResourceQtoS.ReportMethodologyDialog_APPLY_WAIVERS);
        m_applyWaivers.addActionListener(waiverListener);
        tip = "Ignore all waivers";
        m_ignoreWaivers = new HRadioButton(tip, waiverGroup, false, PAResourceQtoS.ReportMethodologyDialog_IGNORE_ALL_WAIVERS);
        m_ignoreWaivers.addActionListener(waiverListener);
        tip = "Show waived violations";
        m_showWaived = new HCheckBox("Report only waived violations", false, PAResourceQtoS.ReportMethodologyDialog_SHOW_WAIVED_VIOLATIONS);
        m_showWaived.setBorder(SwingUtils.createEmptyBorder(0, 20, 0, 0));

        m_waiverPanel.setBorder(new HTitledBorder("Waivers"));
        // The waived-only box sits in row 2, between the two radio buttons, and has a 20-pixel
        // left inset (set above) so it reads as a sub-option of "Apply waivers".
        m_waiverPanel.addComponent(0, 1, m_applyWaivers, true);
        m_waiverPanel.addComponent(0, 2, m_showWaived, true);
        m_waiverPanel.addComponent(0, 3, m_ignoreWaivers, true);
        outputPanel.addComponent(0, gridy++, m_waiverPanel, true);
        panel.add(outputPanel, BorderLayout.NORTH);

        //Vector of RuleDeckNames to be passed
        Vector<String> meth = new Vector<String>();
        // The rule panel is given a single rule deck, the methodology deck.
        meth.add(DRCCommands.getMethodologyRuleDeck());
        m_vioSpecPanel = new SelectVioSpecPanel(m_paTab, meth, true);
        panel.add(m_vioSpecPanel, BorderLayout.CENTER);

        //Create Window Preferences
        GridPanel bp = new GridPanel(false);
        // Defaults to true when no preference has been saved under this dialog's key.
        boolean openNewTab = UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true);
        m_newTabCheck = bp.createCheckBox(0, gridy, "Open in a new tab", openNewTab, 
                PAResourceQtoS.ReportMethodologyDialog_OPEN_IN_NEW_TAB, true, true);
        m_newTabCheck.setMnemonic('B');
        panel.add(bp, BorderLayout.SOUTH);
        
        // Sets the initial enabled state of both choosers from their checkboxes, which start
        // unchecked here unless the output panel sets its own.
        updateFileChooser();

        return panel;
    }


    public void onOK()
    {
        // An invalid name has already shown an error at this point; returning keeps the dialog
        // open for correction.
        if (!checkName())
            return;
        
        List<VioSpec> rules = m_vioSpecPanel.getEnabledVios();
        int totalRules = m_vioSpecPanel.getAllRules().size();

        // An empty selection is rejected only when rules exist. With zero rules in total, the run
        // goes ahead with an empty list.
        if (rules.isEmpty() && totalRules > 0) {
            String msg = "Please choose at least one of the rule.";
            HOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if (m_newTabCheck != null)
            UserPreferences.sharedInstance().setPreference(getNewTabPrefKey(), m_newTabCheck.isSelected());
        
        super.onOK();
        
        //Initialise bool value to false
        boolean isAppend = false;
        String fileName = "";
        // With export off, or an invalid file name, fileName stays "" or invalid and append stays
        // false, so append is only sent together with a usable file name.
        if (m_exportCheck != null && m_exportCheck.isSelected()){
            fileName = m_chooserPanel.getFileNameText();
            if(Strings.isValid(fileName)) {
                isAppend = m_appendButton.isSelected();
            }
        }
        
        String rpxFileName = "";
        if (m_rpxCheck != null && m_rpxCheck.isSelected()){
            rpxFileName = m_rpxChooserPanel.getFileNameText();
        }
        
        // Read back from the preference just saved, so when the checkbox exists this is the
        // opposite of its state.
        boolean closePrevious = ! UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true);
        ReportMethodologyTask task = new ReportMethodologyTask(m_paTab, m_resultsNameField.getText(),
        		fileName, rpxFileName, rules, totalRules, closePrevious, m_showWaived.isEnabledAndSelected(),
        		m_ignoreWaivers.isSelected(), isAppend);
        
        // The progress dialog drives runTask and then endTask; the task itself is configured not
        // to be cancellable.
        ProgressDialog progressDialog  = new ProgressDialog(m_paTab.getTopLevelFrame(), task);
        progressDialog.startLongTask();
        
        super.onOK();
    }

    /**
     * Returns true when there is no name field or the name is valid. Otherwise it shows an error
     * for an empty name or for the reason an illegal file name is rejected, and returns false.
     */
    private boolean checkName() {
        // Nothing to check when there is no results name field.
        if (m_resultsNameField == null)
            return true;
    
        // Check results name.
        String resultsName = m_resultsNameField.getText();
        String msg = null;
        if (!Strings.isValid(resultsName))
            msg = "Please specify a name for the results set";
        else {
            // isLegalFileName fills this buffer with the rejection reason, which becomes the
            // message shown.
            StringBuffer errMsg = new StringBuffer();
            if (!TclTaskHelpers.isLegalFileName(resultsName, errMsg))
                msg = errMsg.toString();
        }
        if (Strings.isValid(msg)) {
            HOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
    
    /**
     * Holds a snapshot of the dialog's choices, so the run does not depend on the dialog's widgets
     * after onOK.
     */
    private static class ReportMethodologyTask extends MsgLongTask
    {
        private final ProjectTab    m_projTab;
        private final String        m_reportName;
        private final String        m_fileName;
        private final List<VioSpec> m_rules;
        private final String        m_rpxFileName;
        private Component m_resultsToClose; 
        private boolean m_showWaived;
        private boolean m_ignoreWaivers;
        private boolean m_isAllRulesSelected;
        private boolean m_append;
      
        public ReportMethodologyTask(ProjectTab projectTab, String reportName,
        		String fileName, String rpxFileName, List<VioSpec> rules,
        		int totalRules, boolean closePrevious, boolean showWaived, 
        		boolean ignoreWaivers, boolean isAppend)
        {
            super(projectTab);
            m_projTab = projectTab;
            m_fileName = fileName;
            m_rpxFileName = rpxFileName;
            m_resultsToClose = null;
            m_rules = rules;
            // Example: 5 of 5 rules selected gives true, so runTask sends an empty vector; 3 of 5
            // gives false and sends those 3. An empty list with 0 rules in total also gives true.
            m_isAllRulesSelected = (m_rules.size() == totalRules);
            m_reportName = reportName;
            m_showWaived = showWaived;
            m_ignoreWaivers = ignoreWaivers;
            m_append = isAppend;
          
            // The previous results are captured before the run starts, so endTask closes the
            // results that existed before this report, not the new ones.
            if (closePrevious){
                DRCView drcView = m_projTab.getMethodologyView();
                m_resultsToClose = (drcView != null) ? drcView.getLastResults() : null;
            }
        }
      
        public String getTaskTitle()
        {
            return PACommandNames.REPORT_METHODOLOGY.getCaption(true);
        }
      
        public String getTaskInitialMessage()
        {
            return "Running Report Methodology...";
        }
      
        /**
         * Determinate, delayed progress bar with no cancel button.
         */
        public boolean isIndeterminate()
        {
            return false;
        }
      
        public boolean showProgressBarImmediately()
        {
            return false;
        }
      
        public boolean canCancelTask()
        {
            return false;
        }

        public void runTask() throws CommandFailedException
        { 
            DRCCommands cmds = new DRCCommands();
            VioSpecVector vector = new VioSpecVector();
            // When every rule is selected, the vector stays empty instead of listing each rule.
            if(!m_isAllRulesSelected) {
                for (VioSpec rule : m_rules) {
                    vector.pushBack(rule);
                }
            }
            cmds.reportMethodology(m_projTab, m_reportName, m_fileName, vector, m_rpxFileName,
                                    m_showWaived, m_ignoreWaivers, m_append);
        }
      
        public void endTask(int state)
        {
            // Any state other than FAILED counts as finished, for example a normal completion.
            if (state != TaskStatus.FAILED){
                VioResults results = DRCMgr.sharedInstance().findResults(m_reportName, m_projTab.getFloorplan(), true);
                // When no violations are found, or there are no results at all, only the message
                // is shown and the earlier results are left open. They are closed only when the
                // new run produced violations.
                if (results == null || 0 == results.getVioCount()){
                    String msg = "No Violations Found.";
                    HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), 
                                                  msg,
                                                  "Report Methodology", 
                                                  JOptionPane.INFORMATION_MESSAGE);
                }
                else if (m_resultsToClose != null){
                    DRCView drcView = m_projTab.getMethodologyView();
                    // The view is fetched again because it may have closed while the task ran.
                    if (drcView != null)
                        drcView.closeResults(m_resultsToClose);
                }
            }
            // Cleared on every end state, including failure.
            m_resultsToClose = null; // Release reference to previous results
        }
    }

    /**
     * Each chooser follows its own checkbox; the null checks cover calls made before the panels
     * exist.
     */
    private void updateFileChooser() {
        if (m_chooserPanel != null)
            m_chooserPanel.setEnabled(m_exportCheck.isSelected());
        if (m_rpxChooserPanel != null)
            m_rpxChooserPanel.setEnabled(m_rpxCheck.isSelected());
    }

    public void showDialog() {

        // Must run before the base showDialog so the regenerated name is in place when the dialog
        // appears.
        initData();
        super.showDialog();
    }

    protected String getNewTabPrefKey()
    {
        // The preference key comes from the dialog title, so it is the same on every showing of
        // this dialog.
        return BaseDialogUtils.openNewTabPref(getTitle());
    }
}
