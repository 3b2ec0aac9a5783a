/*
 * Dialog that asks for a results name and the new-tab preference, then runs the Memory Interface
 * Generator design rule checks through MIGIPMgr inside a non-cancellable progress task. onOK
 * validates the name and stores the preference before building the task, because the task
 * constructor reads that preference to decide whether to close the previous DRC results. When the
 * run does not fail, endTask either reports that no violations were found or closes the captured
 * earlier results.
 */
package ui.dlg.drc;

import java.awt.Component;

import ui.data.PAFloorplan;
import ui.data.common.TaskStatus;
import ui.data.coregen.xpegua.ipwidgets.mig.mig_v7_0.MIGIPMgr;
import ui.data.drc.DRCMgr;
import ui.data.drc.VioResults;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.drc.DRCView;
import ui.views.message.cmd.MsgLongTask;

public class ReportMigDRCDialog extends BaseMsgDialog {

    // Members
    private PAFloorplan m_floorplan;
    private Project m_project;
    private ProjectTab m_projTab;
    private HTextField m_nameField;
    private HCheckBox m_newTabCheck;

    /**
     * Constructor
     * @param projectTab project tab
     */
    public ReportMigDRCDialog(ProjectTab projectTab) {
        super(projectTab.getTopLevelFrame(), "Report MIG DRC");
        m_projTab = projectTab;
        m_project = m_projTab.getProject();
        m_floorplan = m_projTab.getFloorplan();
        init();
    }

    /**
     * @see ui.dlg.common.BaseMsgDialog#getInfoText()
     */
    @Override
    protected String getInfoText() {
        return "Report design rule checks for Memory Interface Generator.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel contentPane = new GridPanel();

        int gridy = 0;

        // Same name generator as the general DRC dialog, seeded from the project and floorplan.
        String name = DRCMgr.sharedInstance().generateDRCResultsName(m_project, m_floorplan);
        m_nameField = contentPane.createTextField(0, gridy++, "Results name: ", name, PAResourceQtoS.ReportMigDRCDialog_RESULTS_NAME, true,
                true);

        boolean openNewTab = UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true);
        m_newTabCheck = contentPane.createCheckBox(0, gridy++, "Open in a new tab", openNewTab, PAResourceQtoS.ReportMigDRCDialog_OPEN_IN_NEW_TAB, true,
                true);
        m_newTabCheck.setMnemonic('B');
        contentPane.addComponent(0, gridy, m_newTabCheck, true);

        return contentPane;
    }

    protected String getNewTabPrefKey() {
        return BaseDialogUtils.openNewTabPref(getTitle());
    }

    @Override
    public void onOK() {
        if (!checkName()) {
            return;
        }

        // Must be stored before RunDRCTask is constructed, since its constructor reads this
        // preference back.
        UserPreferences.sharedInstance().setPreference(getNewTabPrefKey(), m_newTabCheck.isSelected());

        super.onOK();

        // Instantiate RunDRCTask and ProgressDialog classes and start long task
        RunDRCTask task = new RunDRCTask(m_projTab);
        ProgressDialog progressDialog = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
        progressDialog.startLongTask();
    }

    /**
     * An empty name or one that TclTaskHelpers.isLegalFileName rejects shows an error dialog and
     * returns false; no error buffer is passed, so the message carries no reason.
     */
    private boolean checkName() {
        String resultsName = m_nameField.getText();
        String msg = null;
        if (!Strings.isValid(resultsName)) {
            msg = "Please specify a name for the results set";
        } else if (!TclTaskHelpers.isLegalFileName(resultsName, null)) {
            msg = "Illegal character(s) in results name: \"" + resultsName + "\"";
        }

        if (Strings.isValid(msg)) {
            HOptionPane.showMessageDialog(this, msg, getTitle(), HOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;

    }

    // Member classes

    /**
     * Task to run DRC Report
     */
    private class RunDRCTask extends MsgLongTask {

        /**
         * Earlier results view captured at construction, before runTask produces new results, so
         * it refers to the previous report.
         */
        private Component m_resultsToClose = null;

        RunDRCTask(ProjectTab projectTab) {
            super(projectTab);

            // get results view that need to be closed before reporting.
            boolean closePrevious = !UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true);

            if (closePrevious) {
                DRCMgr drcMgr = DRCMgr.sharedInstance();
                if (drcMgr.hasResults(m_nameField.getText(), m_floorplan, false)) {
                    closePrevious = false;
                }
            }

            if (closePrevious) {
                DRCView drcView = m_projTab.getDRCView();
                // getLastResults is read now, while it still points at the last results from
                // before this run.
                m_resultsToClose = drcView != null ? drcView.getLastResults() : null;
            }
        }

        @Override
        public String getTaskTitle() {
            return "Run DRC";
        }

        @Override
        public String getTaskInitialMessage() {
            return "Running DRC...";
        }

        @Override
        public boolean canCancelTask() {
            // The run cannot be cancelled once started.
            return false;
        }

        @Override
        public void runTask() throws CommandFailedException {
            String resultName = m_nameField.getText();
            // The name is read from the field again at run time, so it matches the name checked in
            // onOK.
            MIGIPMgr.runDRCs(resultName);
        }

        @Override
        public void endTask(int state) {

            // On a failed run nothing is shown or closed. Otherwise, missing results or a zero
            // violation count shows an information message and leaves the earlier view open; only
            // a run with violations closes it.
            if (state != TaskStatus.FAILED) {
                // Check for violations and quit if none found
                String resultsName = m_nameField.getText();
                VioResults results = DRCMgr.sharedInstance().findResults(resultsName, m_floorplan, false);
                if ((results == null) || (results.getVioCount() == 0)) {
                    String msg = "No Violations Found.";
                    HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Run DRC",
                            HOptionPane.INFORMATION_MESSAGE);
                } else {
                    // Close previous results if requested
                    if (m_resultsToClose != null) {
                        DRCView drcView = m_projTab.getDRCView();
                        if (drcView != null) {
                            drcView.closeResults(m_resultsToClose);
                        }
                    }
                }
            }

            // Cleared in every case so the finished task does not keep a reference to the closed
            // component.
            m_resultsToClose = null;
        }

        @Override
        public boolean isIndeterminate() {
            return false;
        }

        @Override
        public boolean showProgressBarImmediately() {
            // With isIndeterminate false, the progress bar is shown at once as a determinate bar.
            return true;
        }
    }

}
