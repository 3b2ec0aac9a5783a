/*
 * Builds a modal dialog that asks where to run output-product generation, then launches the
 * generated design runs and opens the elaborated design. createActionContent builds the
 * run-location radio buttons, restores the last choice from user preferences and snapshots that
 * state, so that isModified can later enable Apply only when the user changes something. onOK
 * saves the choices back to preferences and starts a long task in a progress dialog. The task
 * waits for any running command, launches the runs with the saved settings, collects launch and
 * IP-cache events, and reports what was launched.
 */
package ui.dlg.design;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.ExpRunCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.experiment.ExpClusterConfMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpUtils;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.experiment.NumJobsChooser;
import ui.dlg.option.ClusterConfigGearPanel;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.page.remote.SettingsRemoteHostsLSFPage;
import ui.dlg.settings.page.remote.SettingsRemoteHostsPage;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.ProjectTab;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

@SuppressWarnings("serial")
public class OpenOutputProductDialog extends BaseMsgDialog {

	/**
	 * Run names returned by DesignCommands.generateDesignRuns, filled in by the long task and
	 * passed on to openRtlDesign.
	 */
	private StringVector m_runsToLaunch;
	private ProjectTab m_projTab;
	/**
	 * Optional callback that the long task runs once at its end and then clears.
	 */
	private Runnable m_runAfter;

	private NumJobsChooser m_jobsChooser;

	/**
	 * Each radio button stays null when its panel or branch is not built, for example on a
	 * diskless project, so every reader checks for null.
	 */
	private HRadioButton m_locallyRB; // use jobs option
	private HRadioButton m_useLSFRB;
	private HRadioButton m_useRemoteHost;

	// Configure Hosts & Cluster Config
	private HButton   m_configureLsfButton;
	private HButton   m_configureRemoteButton;

	// State at init time
	private boolean m_onLocalHostToStart;
	private boolean m_onRemoteHostsToStart;
	private boolean m_useLSFToStart;
	/**
	 * Stays -1 until the snapshot is taken, which also matches the fallback in
	 * areRunOptionsModified when no chooser exists.
	 */
	private int m_numberOfJobsToStart = -1;

	private ClusterConfigGearPanel m_clusterGearPanel;

	public OpenOutputProductDialog(ProjectTab projectTab) {
		super(projectTab.getTopLevelFrame(), "Open Elaborated Design", BaseDialog.OptionType.OK_CANCEL_OPTION);
		m_projTab = projectTab;
		init();
	}

	@Override
	protected String getInfoText() {
		String msg = "Generate output products and open elaborated design.";
		return msg;
	}

	/*
	 * Override in subclasses to customize the layout of this panel.
	 */
	@Override
	protected Component createActionContent() {
		JPanel  content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));

		JPanel optionsPanel = new JPanel();
		optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
		optionsPanel.add(Box.createVerticalStrut(6));

		m_jobsChooser = new NumJobsChooser(false);
		// A stored preference below 1 means none was saved, so the default becomes half the
		// available processors, or 1 on a single-processor machine; with 8 processors the default
		// is 4.
		int defaultCpuCount = UserPreferences.sharedInstance().getPreference("LAUNCH_NUM_JOBS", -1);
		int totalCpuCount = Runtime.getRuntime().availableProcessors();
		if (defaultCpuCount < 1) {
			defaultCpuCount = totalCpuCount == 1 ? 1 : totalCpuCount/2;
		}
		m_jobsChooser.loadPreferences(defaultCpuCount);
		// Changing the job count re-evaluates Apply against the snapshot; the Apply button may not
		// exist, hence the null check.
		m_jobsChooser.addItemListener(new ItemListener() {
			@Override public void itemStateChanged(ItemEvent e) {
				if (getApplyButton() != null) {
					getApplyButton().setEnabled(isModified());
				}
			}});

		// Diskless projects get no run-settings panel at all, which leaves all three radio buttons
		// null.
		if (!m_projTab.getProject().isDiskless()) {
			if (HSystem.isLinux() && ParamMgr.isUseLSF()) {
				optionsPanel.add(createJobsOptionsPanel());
			} else {
				optionsPanel.add(createNoLsfOptionsPanel());
			}
		}

		// Taken after the panels are built, because their doClick calls have already restored the
		// saved selection.
		m_numberOfJobsToStart = m_jobsChooser.getValue();
		m_onLocalHostToStart = m_locallyRB == null ? false : m_locallyRB.isSelected();
		m_onRemoteHostsToStart = m_useRemoteHost == null ? false : m_useRemoteHost.isSelected();
		m_useLSFToStart = m_useLSFRB == null ? false : m_useLSFRB.isSelected();

		checkForNonProjectMode();

		optionsPanel.add(Box.createVerticalStrut(10));

		content.add(optionsPanel, BorderLayout.SOUTH);
		return content;
	}

	/**
	 * Enables the run-location buttons in project mode and disables them on a diskless project,
	 * skipping any button that was never created.
	 */
	public void checkForNonProjectMode() {
		if (m_projTab.getProject().isDiskless() ) {
			if (m_locallyRB != null) {
				m_locallyRB.setEnabled(false);
			}
			if (m_useRemoteHost != null) {
				m_useRemoteHost.setEnabled(false);
			}
			if (m_useLSFRB != null) {
				m_useLSFRB.setEnabled(false);
			}
		} else {
			// In project mode the run-location buttons are enabled, keeping the choice restored
			// during panel creation from the LAUNCH_LSF or LAUNCH_REMOTELY preference.
			if (m_locallyRB != null) {
				m_locallyRB.setEnabled(true);
			}
			if (m_useRemoteHost != null) {
				m_useRemoteHost.setEnabled(true);
			}
			if (m_useLSFRB != null) {
				m_useLSFRB.setEnabled(true);
			}
		}
	}

	/**
	 * Builds the panel that offers only the local-host choice plus the job chooser, used when LSF
	 * is not available.
	 */
	private JPanel createNoLsfOptionsPanel() {
		GridPanel noLsfPanel = new GridPanel();
		noLsfPanel.setBorder(new HTitledBorder("Run Settings"));
		ButtonGroup grp = new ButtonGroup();

		int gridy = 0;
		m_locallyRB = new HRadioButton("Launch runs on local host: ", true, PAResourceOtoP.OpenOutputProductDialog_LAUNCH_RUNS_ON_LOCAL_HOST);
		m_locallyRB.setMnemonic('L');
		grp.add(m_locallyRB);
		noLsfPanel.addComponent(0, gridy, m_locallyRB, false);
		noLsfPanel.addComponent(1, gridy++, m_jobsChooser, false);

		// Some reset when radio buttons change state
		UpdateConfigButtonsListener actionListener = new UpdateConfigButtonsListener();
		m_locallyRB.addActionListener(actionListener);

		// The click fires UpdateConfigButtonsListener, which enables the job chooser because the
		// local button is now selected.
		m_locallyRB.doClick();

		return noLsfPanel;
	}

	/**
	 * Only called when the host is Linux and LSF is enabled, so both the remote-host and LSF
	 * branches below always run here, and the listeners added after them never see a null button.
	 */
	private JPanel createJobsOptionsPanel() {

		GridPanel gp = new GridPanel();
		int gridy = 0;
		ButtonGroup grp = new ButtonGroup();
		m_locallyRB = new HRadioButton("Launch runs on local host: ", true, PAResourceOtoP.OpenOutputProductDialog_LAUNCH_RUNS_ON_LOCAL_HOST);
		m_locallyRB.setMnemonic('L');
		grp.add(m_locallyRB);
		gp.addComponent(0, gridy, m_locallyRB, false);
		gp.addComponent(1, gridy, m_jobsChooser, false);
		gp.addGap(2,gridy);
		gridy++;

		if (HSystem.isLinux() ) {
			m_useRemoteHost = new HRadioButton("Launch runs on remote hosts", PAResourceOtoP.OpenOutputProductDialog_LAUNCH_RUNS_ON_REMOTE_HOSTS);
			m_useRemoteHost.setMnemonic('R');
			grp.add(m_useRemoteHost);
			// Sets a shared tooltip caption just before the button is built; this assumes HButton
			// reads it while it is being constructed.
			HResourceUtils.ms_tipUseCaption = "Configure Remote Hosts for jobs";
			m_configureRemoteButton  = new HButton("Configure Hosts", PAResourceOtoP.OpenOutputProductDialog_CONFIGURE_HOSTS);
			m_configureRemoteButton.setMnemonic('H');
			m_configureRemoteButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens the settings dialog without blocking and shows it before switching it
					// to the Remote Hosts page; nothing happens if the settings command is missing
					// or cannot run now.
					VivadoSettingsCmdHandler commandHandler = (VivadoSettingsCmdHandler) m_projTab.findCommand(RDICommands.SETTINGS);
					if (commandHandler != null && commandHandler.canRunCommand()) {
						SettingsDialog settingsDialog = commandHandler.getSettingsDialog(OpenOutputProductDialog.this);
						 settingsDialog.setModal(false);
				            // Immediately display this dialog
				            settingsDialog.showDialog();
						SettingsRemoteHostsPage page = (SettingsRemoteHostsPage)settingsDialog.getPageFromPageTitle("Remote Hosts");
			            settingsDialog.setActivePage(page);
					}
				}
			});
			// Starts disabled and is enabled by UpdateConfigButtonsListener only while remote
			// hosts are selected.
			m_configureRemoteButton.setEnabled(false);
			gp.addComponent(0, gridy, m_useRemoteHost, false);
			gp.addComponent(1, gridy, m_configureRemoteButton, false);
			gp.addGap(2,gridy);
			gridy++;
		}
		
		if ( HSystem.isLinux() && ParamMgr.isUseLSF() ) {
			
			m_useLSFRB = new HRadioButton("Use LSF: ", PAResourceOtoP.OpenOutputProductDialog_USE_LSF) ;
			
			if (ParamMgr.isClusterConfigEnabled()) {
				m_useLSFRB.setText("Launch runs on Cluster", PAResourceOtoP.OpenOutputProductDialog_LAUNCH_RUNS_ON_CLUSTER);
			}
			m_useLSFRB.setMnemonic('S');
			grp.add(m_useLSFRB);
			HResourceUtils.ms_tipUseCaption = "Configure LSF for jobs";
			m_configureLsfButton  = new HButton("Configure LSF", PAResourceOtoP.OpenOutputProductDialog_CONFIGURE_LSF);
			m_configureLsfButton.setMnemonic('F');
			m_configureLsfButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					VivadoSettingsCmdHandler commandHandler = (VivadoSettingsCmdHandler) m_projTab.findCommand(RDICommands.SETTINGS);
					if (commandHandler != null && commandHandler.canRunCommand()) {
						SettingsDialog settingsDialog = commandHandler.getSettingsDialog(OpenOutputProductDialog.this);
						 settingsDialog.setModal(false);
				            // Immediately display this dialog
				            settingsDialog.showDialog();
						SettingsRemoteHostsLSFPage page = (SettingsRemoteHostsLSFPage)settingsDialog.getPageFromPageTitle(SettingsRemoteHostsLSFPage.getPagePath());
			            settingsDialog.setActivePage(page);
					}
				}
			});
			
			// Created even when cluster configuration is off, because UpdateConfigButtonsListener
			// and saveUseLSFPref still call it.
			m_clusterGearPanel = new ClusterConfigGearPanel(this, m_projTab);

			gp.addComponent(0, gridy, m_useLSFRB, false);
			// With cluster configuration on, the gear panel takes the second column in place of
			// the Configure LSF button; its controls follow the LSF selection.
			if (ParamMgr.isClusterConfigEnabled() && m_clusterGearPanel != null) {
				gp.addComponent(1, gridy, m_clusterGearPanel, true);
				m_clusterGearPanel.setComponentsEnabled(m_useLSFRB.isSelected());
			} else {
				gp.addComponent(1, gridy, m_configureLsfButton, false);
			}
			gp.addGap(2,gridy);
			gridy++;
		}

		// Some reset when radio buttons change state
		UpdateConfigButtonsListener actionListener = new UpdateConfigButtonsListener();
		m_useLSFRB.addActionListener(actionListener);
		m_useRemoteHost.addActionListener(actionListener);
		m_locallyRB.addActionListener(actionListener);

		// Restores the last choice; LSF wins over remote hosts, and local is the fallback. The
		// click also fires the listener so the dependent controls match the selection.
		if (UserPreferences.sharedInstance().getPreference("LAUNCH_LSF", false)) {
			m_useLSFRB.doClick();
		} else if (UserPreferences.sharedInstance().getPreference("LAUNCH_REMOTELY", false)) {
			m_useRemoteHost.doClick();
		} else {
			m_locallyRB.doClick();
		}
		gp.setBorder(new HTitledBorder("Run Settings"));
		return gp;
	}

	/**
	 * Keeps dependent controls in step with the selected radio button: the job chooser only for
	 * local runs, and the configure buttons and gear panel only for their own choice. It then
	 * re-checks whether Apply should be enabled.
	 */
	private class UpdateConfigButtonsListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			m_jobsChooser.setEnabled(m_locallyRB.isSelected());
			if (HSystem.isLinux()) {
				if (m_configureRemoteButton != null) {
					m_configureRemoteButton.setEnabled(m_useRemoteHost.isSelected());
				}
				// The LSF button and the gear panel are created together, so the non-null check on
				// the button also covers the gear panel.
				if (ParamMgr.isUseLSF() && m_configureLsfButton != null) {
					m_configureLsfButton.setEnabled(m_useLSFRB.isSelected());
					m_clusterGearPanel.setComponentsEnabled(m_useLSFRB.isSelected());
				}
			}
			if (getApplyButton() != null) {
				getApplyButton().setEnabled(isModified());
			}
		}
	}

	@Override
	protected void onApply() {
		super.onApply();
	}

	/**
	 * Add the Apply, Ok and Cancel buttons
	 */
	@Override
	protected void addReplyPanelButtons(JPanel replyPanel) {
		String tip = "Generate output products immediately.";
		m_okButton = createButton("Ok", PAResourceOtoP.OpenOutputProductDialog_GENERATE_OUTPUT_PRODUCTS_IMMEDIATELY);
		m_okButton.setActionCommand("ok");
		tip= "Close the dialog; unsaved changes will be lost and no commands will be run";
		m_cancelButton = createButton("Cancel",PAResourceOtoP.OpenOutputProductDialog_CLOSE_DIALOG_UNSAVED_CHANGES_WILL);

		m_cancelButton.setActionCommand("cancel");

		List<AbstractButton> buttons = new ArrayList<AbstractButton>(3);
		if (m_applyButton != null) {
			m_applyButton.addActionListener(this);
			m_applyButton.setDefaultCapable(true);
			getRootPane().setDefaultButton(m_applyButton);
			buttons.add(m_applyButton);
			replyPanel.add (m_applyButton);
		}	
		m_okButton.addActionListener(this);
		m_okButton.setDefaultCapable(true);
		// Set after Apply, so OK ends up as the default button even when an Apply button exists.
		getRootPane().setDefaultButton(m_okButton);
		buttons.add(m_okButton);
		replyPanel.add (m_okButton);

		m_cancelButton.addActionListener(this);
		buttons.add(m_cancelButton);
		replyPanel.add (m_cancelButton);

		processReplyButtonsPreferredSize (buttons);
		if (m_applyButton != null) {
			// Apply starts out enabled only if the options already differ from the snapshot.
			m_applyButton.setEnabled(isModified());
		}
	}

	/**
	 * Accept updated values and close dialog
	 */
	@Override
	public void onOK() {
		// Preferences are saved before the background check, so they persist even when the dialog
		// stays open.
		saveUseLSFPref();
		m_jobsChooser.savePreferences();
		if (m_clusterGearPanel != null) {
			ExpClusterConfMgr.sharedInstance().removeEventListener(m_clusterGearPanel);
		}
		// If this check reports true, the method returns before the dialog is dismissed and before
		// any task starts.
		if (checkBackgroundProgressBar()) {
			return;
		}
		super.onOK();
		if ( ((m_projTab != null) && m_projTab.getProject() != null) ) {
			// The progress dialog is handed the task and an extra flag that is true only when no
			// command is running at that moment.
			ProgressDialog dialog = new ProgressDialog( _getProjectTab().getTopLevelFrame(),
					new LaunchRunsAndOpenElaborateDesignLongTask(m_projTab.getPlanAheadTab()),
					true, !HSystem.isCommandRunning());
			dialog.startLongTask();
		}
	}

	@Override
	public void onCancel() {
		super.onCancel(); // Dismiss dialog
		cleanup();
	}

	@Override
	public void cleanup() {
		if (m_clusterGearPanel != null) {
			ExpClusterConfMgr.sharedInstance().removeEventListener(m_clusterGearPanel);
		}
		super.cleanup();
	}

	/**
	 * Writes LAUNCH_REMOTELY and LAUNCH_LSF only for buttons that exist on Linux, so the next
	 * createJobsOptionsPanel restores the same choice. The job count is saved separately by the
	 * chooser.
	 */
	private void saveUseLSFPref() {
		UserPreferences pref = UserPreferences.sharedInstance();
		if (HSystem.isLinux()) {
			if (m_useRemoteHost != null) {
				pref.setPreference("LAUNCH_REMOTELY", m_useRemoteHost.isSelected());
			}
			if (ParamMgr.isUseLSF() && m_useLSFRB != null ) {
				pref.setPreference("LAUNCH_LSF", m_useLSFRB.isSelected() );
				if (ParamMgr.isClusterConfigEnabled() && m_clusterGearPanel != null) {
					m_clusterGearPanel.saveClusterConfPref(pref);
				}
			}
		}
	}

	private boolean isModified() {
		return areRunOptionsModified();
	}

	/**
	 * True if any radio-button selection or the job count differs from the snapshot; a missing
	 * button counts as unselected, and a missing chooser as -1.
	 */
	private boolean areRunOptionsModified() {
		return m_onLocalHostToStart != (m_locallyRB == null ? false : m_locallyRB.isSelected()) ||
				m_onRemoteHostsToStart != (m_useRemoteHost == null ? false : m_useRemoteHost.isSelected()) ||
				m_useLSFToStart != (m_useLSFRB == null ? false : m_useLSFRB.isSelected()) ||
				m_numberOfJobsToStart != (m_jobsChooser != null ? m_jobsChooser.getValue() : -1);
	}

	/*
	 * Returns a projectTab with a valid project
	 */
	private ProjectTab _getProjectTab() {
		// Keeps the current tab while it still has a project; otherwise it switches to the first
		// active project tab and remembers it.
		if (m_projTab.getProject()!= null) {
			return m_projTab;
		}
		m_projTab = PlanAhead.sharedInstance().getFirstActiveProjectTab();
		return m_projTab;
    }

	public void setRunAfter(Runnable runAfter) {
		m_runAfter = runAfter;
	}

	/**
	 * Launches the design runs and opens the elaborated design
	 *
	 */
	private class LaunchRunsAndOpenElaborateDesignLongTask extends MsgLongTask implements HTclEventListener {
		/**
		 * Distinct runs reported by RUN_LAUNCH events while the task runs; endTask uses their
		 * count for the message.
		 */
		private ArrayList<ExpRun> m_runs = new ArrayList<ExpRun>();
		/**
		 * Number of OOC_IP_CACHE_USED events received, shown in the final message when nonzero.
		 */
		private int m_cacheIPs = 0;
		private static final String WAITING_STRING = "(Waiting for Tcl Command)";

		private LaunchRunsAndOpenElaborateDesignLongTask(PlanAheadTab tab) {
			super(tab) ;
			addMsgListener(true);
			// Launch events are watched only for this project; cache-use events are registered
			// without a project. endTask removes both registrations.
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_LAUNCH, m_projTab.getProject(), this);
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.OOC_IP_CACHE_USED, null, this, false);
		}

		public void handleTclEvent(HTclEvent event) {
			RDITclEventType eventType = (RDITclEventType)event.getType();
			switch(eventType) {
			case OOC_IP_CACHE_USED:
				m_cacheIPs++;
				break;

			case RUN_LAUNCH:
				ExpRun run = new ExpRun(event.getDataCPtr());
				// Duplicate launch events for the same run are ignored, which relies on ExpRun
				// equality; the stored instance is a second one built from the same pointer.
				if (!m_runs.contains(run)) {
					m_runs.add(new ExpRun(event.getDataCPtr()));
				}
			}
		}

		@Override
		public String getUserPreference() {
			return "SHOW_CW_MSG_DIALOG_GENERATE";
		}

		@Override
		public String getTaskTitle() {
			return "Managing Output Products";
		}

		@Override
		public String getTaskInitialMessage() {
			// If another command is still running, the progress text starts with that command's
			// status; otherwise it reads "Generating output products...".
			return HSystem.isCommandRunning() ?  CommandsProcessor.getTaskStatus().getStatusMessage() : String.format("%s output products...","Generating");
		}

		@Override
		public void runTask() throws CommandFailedException {

			TaskStatus status = CommandsProcessor.getTaskStatus();
			// Wait until the currently running command has finished
			while (HSystem.isCommandRunning()) {
				String statusMessage = status.getStatusMessage();
				if (!statusMessage.startsWith(WAITING_STRING)) {
					status.changeStatus(WAITING_STRING + " " + statusMessage);
				}
				HSystem.sleep(500);
			}

			Project p = m_planAheadTab.getProject();
			int numJobs = ExpUtils.getNumJobs(false);
			String launchDir = p.getDefaultLaunchDir();
			String lsfString = null;
			ArrayList<Pair<String,Integer>> remoteHosts  = null;
			// Launch settings are read from stored preferences rather than from the dialog
			// controls; onOK saved them before this task started.
			boolean launchRemotely = ExpUtils.isLaunchRemotely(false);
			boolean launchLSF = ExpUtils.isLaunchLSF(false);
			String jobCmd = null;
			ArrayList<String> emailAddresses = null;
			String preLaunchScript = null;
			String postLaunchScript = null;
			boolean emailAll = false;
			// Remote launch takes precedence over LSF. An LSF launch uses either the cluster name
			// or the LSF command, and forces the job count to 1.
			if (launchRemotely) {
				remoteHosts = ExpUtils.getRemoteHosts();
				jobCmd = ExpUtils.getJobCmd();
				emailAddresses = ExpUtils.getEmailAddresses();
				preLaunchScript = ExpUtils.getPreLaunchScript();
				postLaunchScript = ExpUtils.getPostLaunchScript();
				emailAll = ExpUtils.isEmailAll();
			} else if (launchLSF) {
				if (ParamMgr.isClusterConfigEnabled()) {
					lsfString = ExpUtils.getClusterName();
				} else {
					lsfString = ExpUtils.getLSFCmd();
				}
				numJobs = 1;
			}

			// Nothing is launched or opened when no run names come back.
			m_runsToLaunch = DesignCommands.generateDesignRuns( p);

			if (m_runsToLaunch.size() > 0) {
				ArrayList<String> runsToLaunch = m_runsToLaunch.getAllStrings();
				List<ExpRun> runs = new ArrayList<ExpRun>();
				// Run names are matched against the project's runs without regard to case; a name
				// that matches several runs adds each of them.
				for (String runName:runsToLaunch) {
					for (ExpRun run : p.getRunMgr().getExpRuns()) {
						if (runName.equalsIgnoreCase(run.getName())) {
							runs.add(run);
						}
					}
				}
				
				ExpRunCommands.launchRuns(p, runs, numJobs, false, "", false, false,
						launchDir, false, remoteHosts, jobCmd, emailAddresses, preLaunchScript, postLaunchScript, lsfString, emailAll);
				
				// The design is opened only after launchRuns returns, using the same run names.
				DesignCommands.openRtlDesign(p, m_runsToLaunch);
			}
		}

		@Override
		public void endTask(int state) {
			HTclEventBroker.sharedInstance().removeAllListeners(this);
			super.endTask(state);
			// The summary is shown only when runs were launched and there were no errors or
			// critical warnings; for example, 2 runs and 3 cache hits give "Out-of-context module
			// runs were launched ..." followed by "Cached synthesis data was used for 3 IP."
			if (!m_msgListener.hasErrorMessages() && !m_msgListener.hasCriticalWarningMessages() && m_runs.size() > 0) {
				String msg  = "Out-of-context module run" + (m_runs.size() > 1 ? "s were" : " was") +
						" launched for generating output products.\n" +
						(m_cacheIPs == 0 ? "" : "Cached synthesis data was used for "+m_cacheIPs+" IP. See the Messages window for details");
				HOptionPane.showMessageDialog(m_planAheadTab.getTopLevelFrame(), msg, "Generate Output Products", JOptionPane.INFORMATION_MESSAGE);
			}
			// The callback runs before cleanup and is cleared so that it cannot run twice.
			if (m_runAfter != null) {
				m_runAfter.run();
				m_runAfter = null;
			}
			cleanup();
		}

		@Override
		public boolean showProgressBarImmediately() {
			return true;
		}
	}
}
