/*
 * Lets the user pick which IP source files get a synthesized out-of-context checkpoint, and how
 * the resulting jobs are launched. createActionContent sorts the files, pre-checks those whose
 * composite file defaults to generating a checkpoint, and adds either a plain job-count chooser
 * or, on Linux with LSF, a panel of local, remote and LSF launch choices. On OK, unchecking any
 * editable file first asks for confirmation. The launch preferences are then saved, the optional
 * before-runnable runs, and SetOOCPropertyTask applies the checked and unchecked sets inside a
 * progress dialog. The optional end-runnable fires from that task's endTask.
 */
package ui.dlg.core;

import com.google.common.collect.ImmutableList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;

import ui.cmd.DesignCommands;
import ui.data.common.ParamMgr;
import ui.data.design.CompositeExt;
import ui.data.design.SrcFile;
import ui.data.experiment.ExpClusterConfMgr;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.experiment.NumJobsChooser;
import ui.dlg.option.ClusterConfigGearPanel;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.page.remote.SettingsRemoteHostsLSFPage;
import ui.dlg.settings.page.remote.SettingsRemoteHostsPage;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.RDICommands;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;
import ui.views.message.cmd.MsgLongTask;

/**
 * Dialog to configure IP out of context (OOC): selects the IP for which a synthesized checkpoint (dcp)
 * is generated and sets the job launch options.
 */
@SuppressWarnings("serial")
public class IPConfigureContextDialog extends BaseMsgDialog {

    /**
     * Dialog to confirm with the user before disabling the generation of
     * synthesized checkpoints for IP.
     */
    private class OOCWarningDialog extends DontShowThisAgainDialog {
        /**
         * Explains what unchecking a file gives up; shown before any unchecked, editable file has
         * its checkpoint generation turned off.
         */
        private static final String DESCRIPTION =
                "Disabling this option will not generate a synthesized checkpoint for the IP for use in implementation. " +
                "The IP RTL source files will be synthesized and simulated with the top-level design. " +
                "The port stub files for third party synthesis black box support will not be generated. " +
                "Structural simulation models for third party simulators will also not be generated.";

        private OOCWarningDialog() {
            // onOK reads isCancel() on this dialog after it closes, to decide whether to abort.
            super(IPConfigureContextDialog.this, 2, DESCRIPTION,
                  "CONFIRM_DISABLE_OOC_DIALOG", "Generate Synthesized Checkpoint", false,
                  PAResourceItoN.IPConfigureContextDialog_DISABLING_THIS_OPTION_WILL_NOT_GENERATE);
        }
    }

    /**
     * Keeps the per-mode controls in step with the selected launch radio button. The job-count
     * chooser applies only to local runs, and the remote and LSF configuration controls are live
     * only while their own mode is chosen.
     */
    private class UpdateConfigButtonsListener implements ActionListener {
        public void actionPerformed(final ActionEvent e) {
            // m_locallyRB exists only in the options panel, and this listener is attached only
            // there, so it is not null here.
            m_jobsChooser.setEnabled(m_locallyRB.isSelected());
            if (HSystem.isLinux()) {
                m_configureRemoteButton.setEnabled(m_useRemoteHost.isSelected());
                if (ParamMgr.isUseLSF()) {
                    m_configureLsfButton.setEnabled(m_useLSFRB.isSelected());
                    m_clusterGearPanel.setComponentsEnabled(m_useLSFRB.isSelected());
                }
            }
        }
    }

    /**
     * Background task that writes the generate-checkpoint flag for every listed file in one pass:
     * true for checked files and false for the unchecked ones reported by getUnSelectedValues.
     */
    private class SetOOCPropertyTask extends MsgLongTask {
        private SetOOCPropertyTask(final ProjectTab projectTab) {
            super(projectTab);
        }

        @Override public String getUserPreference() {
            return "SHOW_CW_MSG_DIALOG_GENERATE";
        }

        @Override public String getTaskTitle() {
            return "IP Out-of-Context Options";
        }

        @Override public String getTaskInitialMessage() {
            return "Settings IP out-of-context options...";
        }

        @Override public void runTask() throws CommandFailedException {
            super.runTask();
            // Both lists are computed from the check-box state when the task runs, so the two
            // calls cover disjoint sets.
            DesignCommands.setGenerateSynthCheckpoint(m_projTab.getProject(), getSelectedValues(), true);
            DesignCommands.setGenerateSynthCheckpoint(m_projTab.getProject(), getUnSelectedValues(), false);
        }

        @Override public void endTask(final int status) {
            // The end-runnable is cleared after it runs, so it fires at most once even if endTask
            // is reached again.
            super.endTask(status);
            if (m_endTaskRunnable != null) {
                m_endTaskRunnable.run();
                m_endTaskRunnable = null;
            }
        }
    }

    /**
     * Check-box list whose model holds m_srcFiles in name order; checked entries are the files
     * that will get a checkpoint.
     */
    protected HCheckBoxList m_checkBoxList;
    /**
     * The caller's list itself, sorted in place by createActionContent, so the caller sees the new
     * order too.
     */
    private List<SrcFile> m_srcFiles;
    /**
     * Optional callbacks run once around the property update: the first in onOK before the task
     * starts, the second from the task's endTask.
     */
    private Runnable m_beforeLongTask;
    private Runnable m_endTaskRunnable;
    private ProjectTab m_projTab;
    /**
     * Always created in createActionContent; the radio buttons, LSF button and gear panel below
     * are only created on the Linux-with-LSF path and stay null otherwise.
     */
    private NumJobsChooser m_jobsChooser;
    private HRadioButton m_locallyRB, m_useLSFRB, m_useRemoteHost;
    private HButton m_configureLsfButton, m_configureRemoteButton;
    private ClusterConfigGearPanel m_clusterGearPanel;

    public IPConfigureContextDialog(final ProjectTab projectTab, final List<SrcFile> srcFiles) {
        this(projectTab, srcFiles, null, null);
    }
    /**
     * Constructor
     *
     * @param projectTab the project tab this dialog belongs to
     * @param srcFiles src files to be configured
     * @param beforeLongTask task to be executed before setting OOC option
     * @param endTaskRunnable task to be executed after setting OOC option
     */
    public IPConfigureContextDialog(final ProjectTab projectTab, final List<SrcFile> srcFiles, Runnable beforeLongTask, Runnable endTaskRunnable) {
        // top level frame and dialog build
        super(projectTab.getTopLevelFrame(), "Out-of-Context Settings");
        // Fields are assigned before init() so that everything it builds can read the project tab,
        // files and callbacks.
        m_projTab = projectTab;
        m_srcFiles = srcFiles;
        m_beforeLongTask = beforeLongTask;
        m_endTaskRunnable = endTaskRunnable;
        init();
    }

    @Override protected String getInfoText() {
        // Define Dialog info text
        String str;
        // Uses the same Linux-and-LSF test as createActionContent, so the text matches the
        // controls that are actually shown.
        if (HSystem.isLinux() && ParamMgr.isUseLSF()) {
            str = "Configure the generation of synthesized checkpoints (.dcp) for selected IP and set the launch options.";
        } else {
            str = "Configure the generation of synthesized checkpoints (.dcp) for selected IP and set the number of jobs.";
        }
        return str;
    }

    @Override protected Component createActionContent() {
        // main panel construction
        GridPanel content = new GridPanel();
        // Sorts by name so the list is alphabetical; for example, files named "fifo" and "adder"
        // are shown as "adder" then "fifo".
        Collections.sort(m_srcFiles, new Comparator<SrcFile>() {
            @Override
            public int compare(final SrcFile o1, final SrcFile o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        DefaultListModel<SrcFile> listModel = new DefaultListModel<>();
        ArrayList<SrcFile> selectedValues = new ArrayList<>();
        for (SrcFile sf : m_srcFiles) {
                listModel.addElement(sf);
                CompositeExt cf = sf.getCompositeFile();
                // Files whose composite defaults to generating a checkpoint start out checked.
                if( cf.generateCheckpointByDefault() ) {
                    selectedValues.add(sf);
                }
        }

        String tip = "CheckBox List";
        m_checkBoxList = new HCheckBoxList<SrcFile>(listModel, PAResourceItoN.IPConfigureContextDialog_CHECKBOX_LIST) {
            @Override
            public boolean isCheckBoxEnabled(int index) {
                ListModel<SrcFile> model = getModel();
                SrcFile sf = model.getElementAt(index);
                // A read-only checkpoint option greys out the check box, so the user cannot change
                // that file's state.
                return ! sf.getCompositeFile().isGenerateCheckpointOptionReadOnly();
            }
        };
        m_checkBoxList.setCellRenderer( new DefaultListCellRenderer() {
            @Override public Component getListCellRendererComponent(
                JList<?> list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if( value instanceof SrcFile ) {
                    CompositeExt cf = ((SrcFile)value).getCompositeFile();
                    setIcon( ((SrcFile)value).getIcon().getSmallIcon() );
                    // The tooltip shows the composite file's checkpoint reason when it is a valid
                    // string, and an empty string otherwise.
                    setToolTipText( Strings.isValid( cf.getCheckpointOptionReason() ) ?
                        cf.getCheckpointOptionReason() : "");
                }
                return this;
            }
        });

        m_checkBoxList.addCheckBoxListSelectedValues( selectedValues.toArray() );
        HScrollPane scrollPane = new HScrollPane(m_checkBoxList);
        scrollPane.setBorder(BorderFactory.createCompoundBorder( SwingUtils.createTitledBorderNoIndent("Preview"), scrollPane.getBorder()));
        content.addToCenter(scrollPane);

        JPanel jobsWrapPanel = new JPanel(new BorderLayout());
        jobsWrapPanel.add(content, BorderLayout.CENTER);
        m_jobsChooser = new NumJobsChooser(false);
        m_jobsChooser.loadPreferences( NumJobsChooser.getPreference(false) );
        // With LSF on Linux the job-count chooser goes inside the launch-options panel; on any
        // other setup it is the only option control.
        if (HSystem.isLinux() && ParamMgr.isUseLSF()) {
            jobsWrapPanel.add(createJobsOptionsPanel(), BorderLayout.SOUTH);
        } else {
            jobsWrapPanel.add(m_jobsChooser,BorderLayout.SOUTH);
        }
        return jobsWrapPanel;
    }

    /**
     * Builds the launch-mode radio group. Its only caller runs it on Linux with LSF, so both
     * conditional blocks below run and every radio button used later is non-null.
     */
    private JPanel createJobsOptionsPanel() {
        GridPanel gp = new GridPanel();
        int gridy = 0;

        ButtonGroup grp = new ButtonGroup();

        // Launch locally
        m_locallyRB = new HRadioButton("On local host: ", true, PAResourceItoN.IPConfigureContextDialog_ON_LOCAL_HOST);
        m_locallyRB.setMnemonic('L');
        grp.add(m_locallyRB);

        gp.addComponent(0, gridy, m_locallyRB, false);
        gp.addComponent(1, gridy, m_jobsChooser, false);
        gp.addGap(2, gridy);
        gridy++;

        // Launch remotely (only applicable on Linux)
        if (HSystem.isLinux()) {
            m_useRemoteHost = new HRadioButton("On remote hosts", PAResourceItoN.IPConfigureContextDialog_ON_REMOTE_HOSTS);
            m_useRemoteHost.setMnemonic('R');
            grp.add(m_useRemoteHost);

            // Configure remote hosts
            HResourceUtils.ms_tipUseCaption = "Configure Remote Hosts for jobs";
            m_configureRemoteButton = new HButton("Configure Hosts", PAResourceItoN.IPConfigureContextDialog_CONFIGURE_HOSTS);
            m_configureRemoteButton.setMnemonic('H');
            m_configureRemoteButton.addActionListener(new ActionListener() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public void actionPerformed(final ActionEvent e) {
                    VivadoSettingsCmdHandler cmdHandler = (VivadoSettingsCmdHandler)m_projTab.findCommand(RDICommands.SETTINGS);
                    if (cmdHandler != null && cmdHandler.canRunCommand()) {
                        SettingsDialog dialog = cmdHandler.getSettingsDialog(IPConfigureContextDialog.this);
                        dialog.setModal(false);
                        dialog.showDialog();
                        final SettingsRemoteHostsPage rlPage =
                                (SettingsRemoteHostsPage)dialog.getPageFromPageTitle("Remote Hosts");
                        dialog.setActivePage(rlPage);
                    }
                }
            });
            // Starts disabled; the doClick at the end of this method fires
            // UpdateConfigButtonsListener, which enables it if remote hosts is the chosen mode.
            m_configureRemoteButton.setEnabled(false);
            
            gp.addComponent(0, gridy, m_useRemoteHost, false);
            gp.addComponent(1, gridy, m_configureRemoteButton, false);
            gp.addGap(2, gridy);
            gridy++;
        }

        // Launch LSF (only applicable on Linux)
        if (HSystem.isLinux() && ParamMgr.isUseLSF()) {
            m_useLSFRB = new HRadioButton("Use LSF: ", PAResourceItoN.IPConfigureContextDialog_USE_LSF);
            if (ParamMgr.isClusterConfigEnabled()) {
                // With cluster configuration enabled, the same radio button is relabelled to
                // launch on a cluster.
                m_useLSFRB.setText("Launch runs on Cluster", PAResourceItoN.IPConfigureContextDialog_LAUNCH_RUNS_ON_CLUSTER);
            }
            m_useLSFRB.setMnemonic('S');
            grp.add(m_useLSFRB);

            // Configure LSF
            HResourceUtils.ms_tipUseCaption = "Configure LSF for jobs";
            m_configureLsfButton = new HButton("Configure LSF", PAResourceItoN.IPConfigureContextDialog_CONFIGURE_LSF);
            m_configureLsfButton.setMnemonic('F');
            m_configureLsfButton.addActionListener(new ActionListener() {
                /**
                 * {@inheritDoc}
                 */
                @Override
                public void actionPerformed(final ActionEvent e) {
                    VivadoSettingsCmdHandler cmdHandler = (VivadoSettingsCmdHandler)m_projTab.findCommand(RDICommands.SETTINGS);
                    if (cmdHandler != null && cmdHandler.canRunCommand()) {
                        SettingsDialog dialog = cmdHandler.getSettingsDialog(IPConfigureContextDialog.this);
                        dialog.setModal(false);
                        dialog.showDialog();
                        final SettingsRemoteHostsLSFPage rlPage =
                                (SettingsRemoteHostsLSFPage)dialog.getPageFromPageTitle(SettingsRemoteHostsLSFPage.getPagePath());
                        dialog.setActivePage(rlPage);
                    }
                }
            });
            m_clusterGearPanel = new ClusterConfigGearPanel(IPConfigureContextDialog.this, m_projTab);

            gp.addComponent(0, gridy, m_useLSFRB, false);
            // With cluster configuration enabled, the gear panel takes the second column in place
            // of the Configure LSF button; the listener still toggles that button even though it
            // is not shown.
            if (ParamMgr.isClusterConfigEnabled() && m_clusterGearPanel != null) {
                // ---- Configuration Options Gear ---- //
                gp.addComponent(1, gridy, m_clusterGearPanel, true);
                m_clusterGearPanel.setComponentsEnabled(m_useLSFRB.isSelected());
            } else {
                gp.addComponent(1, gridy, m_configureLsfButton, false);
            }
            gp.addGap(2, gridy);
            gridy++;
        }

        ActionListener al = new UpdateConfigButtonsListener();
        // Listeners are attached before the doClick below, so the click that picks the initial
        // mode also runs UpdateConfigButtonsListener and sets the enabled states.
        m_useLSFRB.addActionListener(al);
        m_useRemoteHost.addActionListener(al);
        m_locallyRB.addActionListener(al);

        // Select launch local by default - unless user prefers LSF or Remote hosts
        if (UserPreferences.sharedInstance().getPreference("LAUNCH_LSF", false)) {
            m_useLSFRB.doClick();
        } else if (UserPreferences.sharedInstance().getPreference("LAUNCH_REMOTELY", false)) {
            m_useRemoteHost.doClick();
        } else {
            m_locallyRB.doClick();
        }

        gp.setBorder(new HTitledBorder("Options"));

        return gp;
    }

    /**
     * Saves the launch mode for createJobsOptionsPanel to restore next time. The null checks cover
     * layouts where the radio buttons were never built.
     */
    private void saveUseLSFPref() {
        if (HSystem.isLinux()) {
            if (m_useRemoteHost != null) {
                UserPreferences.sharedInstance().setPreference("LAUNCH_REMOTELY", m_useRemoteHost.isSelected());
            }
            if (ParamMgr.isUseLSF() && m_useLSFRB != null) {
                UserPreferences.sharedInstance().setPreference("LAUNCH_LSF", m_useLSFRB.isSelected());
                if (ParamMgr.isClusterConfigEnabled() && m_clusterGearPanel != null) {
                    m_clusterGearPanel.saveClusterConfPref(UserPreferences.sharedInstance());
                }
            }
        }
    }
    private List<SrcFile> getSelectedValues() {
        return m_checkBoxList.getSelectedCheckBoxValues();
    }
    /**
     * Lists the files whose flag should be set to false: every file not checked, except those that
     * default to no checkpoint and are read-only. For example, if A is checked, B is unchecked and
     * editable, and C is unchecked, read-only and off by default, the result is [B].
     */
    private ArrayList<SrcFile> getUnSelectedValues() {
        ArrayList<SrcFile> unselectedValues = new ArrayList<SrcFile>(m_srcFiles);
        unselectedValues.removeAll( getSelectedValues() );
        // Loops over an immutable copy so that removing from unselectedValues inside the loop does
        // not break the iteration.
        for (SrcFile sf : ImmutableList.copyOf(unselectedValues)) {
            CompositeExt cf = sf.getCompositeFile();
            if( !cf.generateCheckpointByDefault() &&
                cf.isGenerateCheckpointOptionReadOnly()) {
                    unselectedValues.remove( sf );
            }
        }
        return unselectedValues;
    }

    @Override public void onCancel() {
        // The gear panel is detached from ExpClusterConfMgr's listeners on cancel as well as on
        // OK.
        if (m_clusterGearPanel != null) {
            ExpClusterConfMgr.sharedInstance().removeEventListener(m_clusterGearPanel);
        }
        super.onCancel();
    }
    @Override public void onOK() {

        // Any file whose checkpoint is about to be turned off triggers the confirmation;
        // cancelling returns before super.onOK, leaving nothing applied.
        if( getUnSelectedValues().size() > 0 ) {
            OOCWarningDialog dlg = new OOCWarningDialog();
            dlg.showDialog();
            if (dlg.isCancel()) {
                return;
            }
        }
        super.onOK();
        saveUseLSFPref();

        if (m_clusterGearPanel != null) {
            ExpClusterConfMgr.sharedInstance().removeEventListener(m_clusterGearPanel);
        }

        // The job count is saved whatever launch mode is selected.
        m_jobsChooser.savePreferences();
        if (m_beforeLongTask != null) {
            // Run this first
            m_beforeLongTask.run();
            // Cleared after running so the before-runnable cannot run twice.
            m_beforeLongTask = null;
        }
        ProgressDialog progDlg = new ProgressDialog(this, new SetOOCPropertyTask(m_projTab));
        progDlg.startLongTask();

    }
}
