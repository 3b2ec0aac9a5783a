/*
 * Shows a form for a results name, optional file output and a new-tab choice, then runs the
 * utilization report as a long task behind a progress dialog. The constructor builds a results
 * manager for the tab's floorplan so the form can propose a default name. onOK saves the new-tab
 * choice before building ReportUtilizationTask, whose constructor reads that saved preference
 * back. From it the task decides whether to give a clashing name a numbered suffix or to close the
 * last shown result once the report succeeds. runTask calls SdcCommands.reportUtilization, and
 * endTask does the closing.
 */
package ui.dlg.utilization;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.JLabel;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.reports.UtilResult;
import ui.data.reports.UtilResultsMgr;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.timing.CommandOutputOptionsPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceQtoS;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.utilization.ReportUtilView;

public class ReportUtilizationDialog extends BaseMsgDialog {
    private HMultilinePanel m_multilinePanel;
    private HFileChooserPanel m_chooserPanel;
    private FloorplanTab m_fpTab;
    /**
     * Used only to propose the default results name; the task checks for name clashes with
     * managers of its own.
     */
    private UtilResultsMgr m_mgr;
    private HTextField m_resultsNameField;
    private HCheckBox m_exportCheck;
    private HCheckBox m_newTabCheck;
    private HRadioButton m_appendRB;
    private CommandOutputOptionsPanel m_outputOptionsPanel;

    public ReportUtilizationDialog(FloorplanTab fpTab) {
        super(fpTab.getTopLevelFrame(),
                PACommandNames.RESOURCE_UTILIZATION.getCaption(true));
        m_fpTab = fpTab;
        // Both fields are assigned before init because createActionContent reads the floorplan tab
        // and the manager.
        m_mgr = new UtilResultsMgr(m_fpTab.getFloorplan());
        init();
    }

    @Override
    protected void init() {
        super.init();
        getContentPane();

        setRegressionModeAutoOK(true);
    }

    @Override
    protected String getInfoText() {
        return "Report resource utilization.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel panel = new GridPanel(false);
        // Grid rows: 0 holds the name, 1 the output options panel, 2 a vertical glue that absorbs
        // spare height, and 3 the new-tab check box.
        int y = 0;

        // results name
        JLabel label;
        panel.addComponent(0, y, label = new HLabel("Results name:", 10),
                false);
        // The user may edit this proposal; the task later makes it unique if needed.
        String resName = m_mgr.generateResultsName(m_fpTab.getFloorplan());
        String tip = "Results name";
        m_resultsNameField = new HTextField(resName,
                PAResourceQtoS.ReportUtilizationDialog_RESULTS_NAME);
        m_resultsNameField.setColumns(15);
        label.setLabelFor(m_resultsNameField);
        label.setDisplayedMnemonic('N');
        panel.addComponent(1, y, m_resultsNameField, true);
        y++;

        // The panel owns the file check box, file chooser and append button; the dialog keeps
        // references to them so runTask can read them directly.
        m_outputOptionsPanel = new CommandOutputOptionsPanel(m_fpTab);

        m_outputOptionsPanel.setBorder(SwingUtils.createEmptyBorder());
        // add full length
        panel.addComponent(0, y, m_outputOptionsPanel, true);

        // copy references
        m_exportCheck = m_outputOptionsPanel.getFileOutButton();
        m_chooserPanel = m_outputOptionsPanel.getFileChooserPanel();
        m_chooserPanel.setTitle("Select output file for resource utilization results");
        // The default output file is utilization_report.txt in the project directory, joined with
        // a forward slash.
        m_chooserPanel.setChooserLocation(m_fpTab.getProject().getDirectoryName()
                + HFileUtils.LINUX_FILE_SEPARATOR_STR + "utilization_report.txt");

        m_appendRB = m_outputOptionsPanel.getAppendRadioButton();

        y++;
        // sponge
        panel.addComponent(0, y, Box.createVerticalGlue(), true);
        y++;

        // new tab
        m_newTabCheck = new HCheckBox("Open in a new tab", UserPreferences
                .sharedInstance().getPreference(getNewTabPrefKey(), true),
                PAResourceQtoS.ReportUtilizationDialog_OPEN_IN_NEW_TAB);
        // The box starts from the saved new-tab preference, true when nothing is saved, and onOK
        // writes it back.
        m_newTabCheck.setMnemonic('B');
        panel.addComponent(0, y, m_newTabCheck, true);
        updateFileChooser();
        return panel;
    }

    /**
     * OK button pressed; process it
     */
    @Override
    public void onOK() {
        // save preferences
        UserPreferences.sharedInstance().setPreference(getNewTabPrefKey(),
                m_newTabCheck.isSelected());

        super.onOK();

        // The task is built only after the preference is saved, because its constructor reads the
        // new-tab choice from the preferences, not from the check box.
        ReportUtilizationTask task = new ReportUtilizationTask();
        ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    /**
     * The chooser is enabled only while the file output box is selected; the null check covers a
     * call before the chooser reference is fetched.
     */
    private void updateFileChooser() {
        if (m_chooserPanel != null) {
            m_chooserPanel.setEnabled(m_exportCheck.isSelected());
        }
    }

    /**
     * The key is built from the dialog title by BaseDialogUtils.
     */
    protected String getNewTabPrefKey() {
        return BaseDialogUtils.openNewTabPref(getTitle());
    }


    private class ReportUtilizationTask extends MsgLongTask {
        /**
         * Set only when the new-tab option is off and the name is free; endTask closes it after a
         * run that did not fail.
         */
        private UtilResult m_resultToClose = null;

        ReportUtilizationTask() {
            // if open in new tab is unchecked
            boolean closeTab = !UserPreferences.sharedInstance()
                    .getPreference(getNewTabPrefKey(), true);

            String resultName = m_resultsNameField.getText();

            // check if the result name already exists
            if (resultNameExists(resultName)) {
                // With new tabs on, a clashing name gets a numbered suffix: if "util" and
                // "util(1)" exist, i=1 gives "util(1)", which exists, then i=2 gives "util(2)",
                // which is kept.
                if (!closeTab) {
                    // if we won't close a tab
                    // generate result name that doesn't already exist
                    String resultNameRoot = resultName;
                    int i = 1;
                    while (resultNameExists(resultName)) {
                        resultName = resultNameRoot + "(" + i + ")";
                        i++;
                    }
                }

                // if result name has been changed
                // update it in the results name field
                if (!m_resultsNameField.getText().equals(resultName)) {
                    // The new name must go back into the field, because runTask reads the name
                    // from the field and not from this local.
                    m_resultsNameField.setText(resultName);
                }

                // if closeTab was true - results will already be overwritten
                // we don't have a previous version to close in this case
                if (closeTab) {
                    // Clearing the flag stops the block below from picking a result to close.
                    closeTab = false;
                }
            }

            // if still closing - close previously opened result
            if (closeTab) {
                // With no utilization view open, nothing is closed and m_resultToClose stays null.
                ReportUtilView reportUtilView = m_fpTab.getUtilizationView();
                m_resultToClose = (reportUtilView != null)
                        ? reportUtilView.getLastResult() : null;
            }
        }

        private boolean resultNameExists (String result) {
            // Each check builds its own manager for the tab's current floorplan rather than
            // reusing m_mgr.
            UtilResultsMgr utilResultsMgr = new UtilResultsMgr(m_fpTab.getFloorplan());
            return utilResultsMgr.hasResult(result);
        }

        @Override
        public String getTaskTitle() {
            return getTitle();
        }

        @Override
        public String getTaskInitialMessage() {
            return PACommandNames.RESOURCE_UTILIZATION.getCaption()
                    + "...";
        }

        @Override
        public boolean canCancelTask() {
            return false;
        }

        @Override
        public void runTask() throws CommandFailedException {
            TaskStatus status = CommandsProcessor.getTaskStatus();

            int returnCode = 0;
            String name = m_resultsNameField.getText();

            // Append is used only when file output is on and a valid file name is given; otherwise
            // an empty file name and false are passed.
            boolean append = false;
            String filename = "";
            if (m_exportCheck != null && m_exportCheck.isSelected()) {
                filename = m_chooserPanel.getFileNameText();
                if (Strings.isValid(filename)) {
                    append = m_appendRB.isSelected();
                }
            }
            // An invalid name skips the command and leaves returnCode at 0, so the task still ends
            // as DONE.
            if (Strings.isValid(name)) {
                returnCode = SdcCommands.reportUtilization(m_fpTab.getProject(),
                        m_fpTab.getFloorplan(), name, filename, append);
            }

            // Any non-zero code marks the task failed, which endTask uses to keep the earlier
            // result open.
            status.setState(returnCode != 0 ?
                    TaskStatus.FAILED : TaskStatus.DONE);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void endTask(int state) {
            // A failed report leaves the earlier result on screen; the reference is cleared in
            // every case.
            if (state != TaskStatus.FAILED && m_resultToClose != null) {
                ReportUtilView view = m_fpTab.getUtilizationView();
                view.closeResult(m_resultToClose);
            }
            m_resultToClose = null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean isIndeterminate() {
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
    }
}
