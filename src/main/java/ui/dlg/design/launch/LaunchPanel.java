/*
 * Builds a launch-options panel with a launch-directory combo box and one radio group for how runs
 * start: locally with a job count, on remote hosts, through LSF or a cluster, as scripts only, or
 * not at all. The remote and LSF rows are created only on Linux, the LSF row only when ParamMgr
 * reports LSF in use, and the no-launch row only when allowed, which is why many members check
 * HSystem.isLinux, ParamMgr.isUseLSF or null first. Each constructor builds the widgets, then
 * loadPreferences restores the selection, then enableLaunchStuff syncs which controls are enabled.
 * savePreferences writes the choices back. The remote and LSF choices go to UserPreferences under
 * keys that depend on the multiple-runs wizard flag. The scripts-only and no-launch choices go to
 * static ExpUtils fields instead.
 */
package ui.dlg.design.launch;

import java.awt.Dialog;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import ui.data.common.ParamMgr;
import ui.data.experiment.ExpClusterConfMgr;
import ui.data.experiment.ExpUtils;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.experiment.NumJobsChooser;
import ui.dlg.option.ClusterConfigGearPanel;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.page.remote.SettingsRemoteHostsLSFPage;
import ui.dlg.settings.page.remote.SettingsRemoteHostsPage;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.RDICommands;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.ProjectTab;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;

@SuppressWarnings("serial")
public class LaunchPanel extends GridPanel {
    
  /**
   * Public so callers can recognise the first combo entry, which stands for the project's default
   * directory. getLaunchDir and saveDefaultLaunchDir compare the selection against this text.
   */
  public static final String DEFAULT_LAUNCH_DIRECTORY_TAG = "<Default Launch Directory>";

  private static final String 
    CHOOSE_LAUNCH_DIRECTORY = "Choose Location...";
  
  /**
   * Set only by the tool-settings constructor; when it is true there is no project and no
   * directory chooser, so savePreferences skips the launch directory.
   */
  private boolean m_forToolsGenOpt = false;
  private HRadioButton m_launchLocallyRB;
  private NumJobsChooser  m_jobsSP;
  private HRadioButton m_launchRemotelyRB;
  private HRadioButton m_launchLSFRB;
  private HRadioButton m_noLaunchRB;
  private HButton m_configureRemoteButton;
  private HButton m_configureLsfButton;
  private ClusterConfigGearPanel m_clusterGearPanel;
  private HRadioButton m_scriptsOnlyRB;
  /**
   * Taken from the project at construction and returned by getLaunchDir while the default tag is
   * selected. It stays null in the tool-settings variant.
   */
  private String m_launchDir;
  private Project m_project;
  private ProjectTab m_projTab;
  private Dialog m_parent;
  private UserPreferences m_prefs;
  private HComboBox m_dirChooserCB;
  private boolean m_allowNoLaunch;
  private boolean m_isMultipleRunsWizard;
  private HComboBox m_exportCB;
  private HCheckBox m_dontShowBox;
  private boolean m_fromFlowNode;

  /**
   * Passes frFlowNav as false, so no "don't show again" checkbox is created.
   */
  public LaunchPanel(Dialog parent, ProjectTab tab, boolean allowNoLaunch,
      boolean isMultipleRunsWizard) {
    this(parent, tab, allowNoLaunch, isMultipleRunsWizard, false);
  }

  public LaunchPanel(Dialog parent, ProjectTab tab, boolean allowNoLaunch,
      boolean isMultipleRunsWizard, boolean frFlowNav) {
    super(false, HSystem.upgradeLookAndFeel() ? LEFT_ALIGNED_INSETS : DEFAULT_INSETS);
    m_projTab = tab;
    m_project = tab.getProject();
    m_parent = parent;
    m_launchDir = m_project.getDefaultLaunchDir();
    m_prefs = UserPreferences.sharedInstance();
    m_allowNoLaunch = allowNoLaunch;
    m_isMultipleRunsWizard = isMultipleRunsWizard;
    m_fromFlowNode = frFlowNav;
    
    int gridy = 0;
    createDirChooserCB(gridy);
    gridy++;
    
    // Begin options panel
    GridPanel gp = new GridPanel(false, new Insets(3, 0, 3, 6));
    gp.setBorder(SwingUtils.createTitledBorder("Options"));
    JPanel panel = createOptionsPanel(gp);
    addComponent(0, gridy++, panel, true);
    
    // The checkbox exists only when the panel is opened from a flow node, so savePreferences
    // checks it for null.
    if (m_fromFlowNode) {
        addVerticalGap(0, gridy++);
        // Begin Dont show this dialog again checkbox
        m_dontShowBox =
            createCheckBox(0, gridy, "Don't show this dialog again", false,
                PAResourceItoN.LaunchPanel_DONT_SHOW_THIS_DIALOG_AGAIN, true, true);
    }
    // This must follow createOptionsPanel because it dereferences the job chooser and the radio
    // buttons. enableLaunchStuff runs afterwards so the enabled state matches the restored
    // selection.
    loadPreferences();
    enableLaunchStuff();
  }

  // Tool settings variant: no project and no launch directory chooser
  public LaunchPanel(Dialog parent) {
    // m_projTab and m_project stay null here, so the configure-button listeners find no command
    // handler and do nothing, and getLaunchDir returns null.
    super(false);
    m_forToolsGenOpt = true;
    m_parent = parent;
    m_prefs = UserPreferences.sharedInstance();
    m_allowNoLaunch = false;
    m_isMultipleRunsWizard = false;

    GridPanel gp = new GridPanel();
    TitledGridPanel.createTitleBorder(gp, "Launch Runs", true);

    int gridy = 0;
    JPanel panel = createOptionsPanel(gp);
    addComponent(0, gridy, panel, true);
    
    loadPreferences();
    enableLaunchStuff();
  }

  private void createDirChooserCB(int gridy) {
    // A double-brace anonymous ArrayList subclass; it has capacity 3 but holds only two entries.
    ArrayList<String> list =
        new ArrayList<String>(3) {
          {
            add(DEFAULT_LAUNCH_DIRECTORY_TAG);
            add(CHOOSE_LAUNCH_DIRECTORY);
          }
        };
    
    HResourceUtils.ms_tipUseCaption = "Specify the directory where the output files and directories will be stored";
    m_dirChooserCB = createDirectoryChooserComboBox(
        0, 
        gridy, 
        "Launch directory:", 
        PAResourceItoN.LaunchPanel_LAUNCH_DIRECTORY,
        list.iterator(), 
        DEFAULT_LAUNCH_DIRECTORY_TAG, 
        m_parent, 
        true);
    
    // getLastLabel is called right after the combo box is built so that it picks up the label just
    // created with it.
    getLastLabel().setDisplayedMnemonic('D');
         
  }

  private JPanel createOptionsPanel(GridPanel gp) {
    int gridy = 0;
    // One group spans every launch choice, so selecting one deselects the rest.
    ButtonGroup grp = new ButtonGroup();
    
    
    // Local launch starts out selected; loadPreferences may then select a different choice.
    m_launchLocallyRB = new HRadioButton(
      "Launch runs on local host: ", 
      true, 
      PAResourceItoN.LaunchPanel_LAUNCH_RUNS_ON_LOCAL_HOST);
    m_launchLocallyRB.setMnemonic('L');
    grp.add(m_launchLocallyRB);

    // Add jobs number spinner
    m_jobsSP = new NumJobsChooser(m_isMultipleRunsWizard);
    gp.addComponent(0, gridy, m_launchLocallyRB, false);
    gp.addComponent(1, gridy, m_jobsSP, false);
    gp.addGap(2, gridy);

    gridy++;

    // On other systems the remote and LSF fields stay null.
    if (HSystem.isLinux()) {
      
      // Begin launch remotely
      m_launchRemotelyRB = new HRadioButton(
        "Launch runs on remote hosts",
        PAResourceItoN.LaunchPanel_LAUNCH_RUNS_ON_REMOTE_HOSTS);
      m_launchRemotelyRB.setMnemonic('R');
      grp.add(m_launchRemotelyRB);
      
      HResourceUtils.ms_tipUseCaption = "Configure Remote Hosts for Multi-Host job launch";
      m_configureRemoteButton = new HButton("Configure Hosts", PAResourceItoN.LaunchPanel_CONFIGURE_HOSTS);
      m_configureRemoteButton.setMnemonic('H');
      ActionListener configureAL = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // When there is no project tab, no settings handler, or the handler refuses to run, the
          // click does nothing. Otherwise the settings dialog is made non-modal, shown, and
          // switched to the page titled "Remote Hosts".
          VivadoSettingsCmdHandler commandHandler = m_projTab == null ? null : (VivadoSettingsCmdHandler) m_projTab.findCommand(RDICommands.SETTINGS);
          
          if ((commandHandler != null) && commandHandler.canRunCommand()) {
            SettingsDialog settingsDialog = commandHandler.getSettingsDialog(m_parent);
            settingsDialog.setModal(false);
            settingsDialog.showDialog();
            
            SettingsRemoteHostsPage page = (SettingsRemoteHostsPage) settingsDialog.getPageFromPageTitle("Remote Hosts");
            settingsDialog.setActivePage(page);
          }
        }
      };
      m_configureRemoteButton.addActionListener(configureAL);
      
      gp.addComponent(0, gridy, m_launchRemotelyRB, false);
      gp.addComponent(1, gridy, m_configureRemoteButton, false);
      gp.addGap(2, gridy);
      gridy++;
      
      // Begin launch LSF
      if (ParamMgr.isUseLSF()) {
        m_launchLSFRB = new HRadioButton(
          "Launch runs using LSF",
          PAResourceItoN.LaunchPanel_LAUNCH_RUNS_USING_LSF);
        
        // With cluster configuration enabled, the row is relabelled and column 1 shows the cluster
        // gear panel instead of the Configure LSF button.
        if (ParamMgr.isClusterConfigEnabled()) {
          m_launchLSFRB.setText("Launch runs on Cluster",
              PAResourceItoN.LaunchPanel_LAUNCH_RUNS_ON_CLUSTER);
        }
        m_launchLSFRB.setMnemonic('S');
        grp.add(m_launchLSFRB);
        
        HResourceUtils.ms_tipUseCaption = "Configure LSF for launch run";
        m_configureLsfButton = new HButton("Configure LSF", PAResourceItoN.LaunchPanel_CONFIGURE_LSF);
        m_configureLsfButton.setMnemonic('F');
        ActionListener lsfConfigureAL = new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            VivadoSettingsCmdHandler commandHandler = m_projTab == null ? null : (VivadoSettingsCmdHandler) m_projTab.findCommand(RDICommands.SETTINGS);
            
            if ((commandHandler != null) && commandHandler.canRunCommand()) {
              SettingsDialog settingsDialog = commandHandler.getSettingsDialog(m_parent);
              settingsDialog.setModal(false);
              settingsDialog.showDialog();
              
              SettingsRemoteHostsLSFPage page = (SettingsRemoteHostsLSFPage) settingsDialog.getPageFromPageTitle(SettingsRemoteHostsLSFPage.getPagePath());
              settingsDialog.setActivePage(page);
            }
          }
        };
        m_configureLsfButton.addActionListener(lsfConfigureAL);
        // The gear panel is built whenever LSF is in use, even if it is not placed in the grid,
        // because enableLaunchStuff, saveLaunchLSFPref and cleanup all refer to it under that
        // condition.
        m_clusterGearPanel = new ClusterConfigGearPanel(m_parent, m_projTab);
        gp.addComponent(0, gridy, m_launchLSFRB, false);
        if (ParamMgr.isClusterConfigEnabled() && m_clusterGearPanel != null) {
          gp.addComponent(1, gridy, m_clusterGearPanel, true);
          gp.addGap(2, gridy);
        } else {
          gp.addComponent(1, gridy, m_configureLsfButton, false);
          gp.addGap(2, gridy);
        }
        gridy++;
      }
    }
    
    HResourceUtils.ms_tipUseCaption = "Export data and scripts but do not launch any jobs";
    m_scriptsOnlyRB = new HRadioButton(
        "Generate scripts only",
        PAResourceItoN.LaunchPanel_GENERATE_SCRIPTS_ONLY);
    m_scriptsOnlyRB.setMnemonic('G');
    grp.add(m_scriptsOnlyRB);
    
    gp.addComponent(0, gridy, m_scriptsOnlyRB, true);
    gridy++;
    
    if (m_allowNoLaunch) {
      HResourceUtils.ms_tipUseCaption = "Define runs only so they can be launched later";
      m_noLaunchRB =
          new HRadioButton(
              "Do not launch now",
              PAResourceItoN.LaunchPanel_DO_NOT_LAUNCH_NOW);
      m_noLaunchRB.setMnemonic('o');
      grp.add(m_noLaunchRB);
      
      gp.addComponent(0, gridy, m_noLaunchRB, true);
      gridy++;
    }

    // This one listener re-runs enableLaunchStuff whenever one of the radio buttons it is attached
    // to is chosen.
    ActionListener l = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        enableLaunchStuff();
      }
    };
    m_launchLocallyRB.addActionListener(l);
    
    if (HSystem.isLinux()) {
      m_launchRemotelyRB.addActionListener(l);
      
      if (ParamMgr.isUseLSF()) {
        m_launchLSFRB.addActionListener(l);
      }
    }
    
    m_scriptsOnlyRB.addActionListener(l);
    
    return gp;
  }

  /**
   * The job count is enabled only for local launch, and each configure control only while its own
   * radio button is selected. The Linux and LSF checks here mirror the ones used when the widgets
   * were built.
   */
  private void enableLaunchStuff() {
    m_jobsSP.setEnabled(m_launchLocallyRB.isSelected());
    if (HSystem.isLinux()) {
      m_configureRemoteButton.setEnabled(m_launchRemotelyRB.isSelected());
      if (ParamMgr.isUseLSF()) {
        m_configureLsfButton.setEnabled(m_launchLSFRB.isSelected());
        m_clusterGearPanel.setComponentsEnabled(m_launchLSFRB.isSelected());
      }
    }
  }

  private String getJobCmd() {
    return m_prefs.getPreference("REMOTE_JOB_CMD", ExpUtils.getDefaultMHJobCmd());
  }

  private ArrayList<String> getEmailAddresses() {
    // Returns an empty list unless SEND_JOB_EMAIL is on. When it is on, JOB_EMAIL_ADDR is split
    // into tokens.
    if (m_prefs.getPreference("SEND_JOB_EMAIL", false)) {
      String emailStr = m_prefs.getPreference("JOB_EMAIL_ADDR", "");
      return Strings.tokenizeString(emailStr);      
    }
    return new ArrayList<String>();
  }

  private String getPreLaunchScript() {
    // Returns null when the pre-job script is turned off, which is distinct from an empty string
    // when it is on but has no script set.
    if (!m_prefs.getPreference("RUN_PRE_JOB_SCRIPT", false)) {
      return null;
    }

    return m_prefs.getPreference("PRE_JOB_SCRIPT", "");
  }

  private String getPostLaunchScript() {
    // Same rule as the pre-launch script: null when turned off, otherwise the stored value, which
    // defaults to an empty string.
    if (!m_prefs.getPreference("RUN_POST_JOB_SCRIPT", false)) {
      return null;
    }

    return m_prefs.getPreference("POST_JOB_SCRIPT", ""); 
  }

  public String getLaunchDir() {
    // A chosen directory such as "/tmp/runs" is returned as shown in the combo box, while the
    // default tag falls back to m_launchDir. Without a chooser, as in the tool-settings variant,
    // m_launchDir is returned.
    if (m_dirChooserCB != null && !DEFAULT_LAUNCH_DIRECTORY_TAG.equals(m_dirChooserCB.getSelectedItem())) {
      return (String) m_dirChooserCB.getSelectedItem();
    }
    return m_launchDir;
  }

  public boolean isLaunchRemotely() {
    // The null check covers systems where the remote row was never built.
    return m_launchRemotelyRB != null && m_launchRemotelyRB.isSelected();
  }
  
  public boolean isLaunchLSF() {
    return  m_launchLSFRB != null && m_launchLSFRB.isSelected(); 
  }

  public boolean isScriptsOnly() {
    // The scripts-only button is built in every variant, so it needs no null check.
    return m_scriptsOnlyRB.isSelected();
  }

  public boolean isNoLaunch() {
    return m_noLaunchRB != null && m_noLaunchRB.isSelected();
  }

  public int getNumJobs() {
    return m_jobsSP.getValue();
  }

  private boolean getLaunchRemotelyPref() {
    // The wizard flag picks between two separate keys, so the wizard and single-run launches
    // remember their choices independently.
    return m_prefs.getPreference(
      m_isMultipleRunsWizard ? "LAUNCH_REMOTELY_MULTIPLE_RUNS" : "LAUNCH_REMOTELY", 
      false);
  }

  private boolean getLaunchLSFPref() {
    return m_prefs.getPreference(
      m_isMultipleRunsWizard ? "LAUNCH_LSF_MULTIPLE_RUNS" : "LAUNCH_LSF", 
      false);
  }
  
  private boolean getScriptsOnlyPref() {
    // These flags are read from static fields rather than UserPreferences, so they are shared by
    // all panels in the running process.
    return m_isMultipleRunsWizard ?
        ExpUtils.ms_isLaunchScriptsOnlyMultipleRuns : 
        ExpUtils.ms_isLaunchScriptsOnly;
  }

  private boolean getNoLaunchPref() {
    return m_isMultipleRunsWizard ?
        ExpUtils.ms_isLaunchNoLaunchMultipleRuns : 
        ExpUtils.ms_isLaunchNoLaunch;
  }

  private void saveLaunchRemotelyPref() {
    if (m_launchRemotelyRB != null) {
      m_prefs.setPreference(
        m_isMultipleRunsWizard ? "LAUNCH_REMOTELY_MULTIPLE_RUNS" : "LAUNCH_REMOTELY", 
        m_launchRemotelyRB.isSelected());
    }
  }

  private void saveLaunchLSFPref() {
    if (m_launchLSFRB != null) {
      m_prefs.setPreference(
          m_isMultipleRunsWizard ? "LAUNCH_LSF_MULTIPLE_RUNS" : "LAUNCH_LSF", 
          m_launchLSFRB.isSelected());
      // The cluster configuration is saved together with the LSF choice.
      if (m_clusterGearPanel != null) {
        m_clusterGearPanel.saveClusterConfPref(m_prefs);
      }
    }
  }

  private void saveScriptsOnlyPref() {
    if (m_isMultipleRunsWizard) {
      ExpUtils.ms_isLaunchScriptsOnlyMultipleRuns = m_scriptsOnlyRB.isSelected();
    } else {
      ExpUtils.ms_isLaunchScriptsOnly = m_scriptsOnlyRB.isSelected();
    }
  }

  private void saveNoLaunchPref() {
    if (m_noLaunchRB == null) {
      return;
    }
    if (m_isMultipleRunsWizard) {
      ExpUtils.ms_isLaunchNoLaunchMultipleRuns = m_noLaunchRB.isSelected();
    } else {
      ExpUtils.ms_isLaunchNoLaunch = m_noLaunchRB.isSelected();
    }
  }

  private void saveDefaultLaunchDir() {
    // With the default tag selected, the project's launch directory is reset to its factory
    // default. Otherwise the selected text is stored as the new default.
    if (m_dirChooserCB.getSelectedItem().equals(DEFAULT_LAUNCH_DIRECTORY_TAG)) {
      m_project.setDefaultLaunchDir(m_project.getFactoryDefaultLaunchDir());
    } else {
      m_project.setDefaultLaunchDir((String )m_dirChooserCB.getSelectedItem());
    }
  }


  public void savePreferences() {
      // A checked box only turns the dialog off; leaving it unchecked does not turn it back on.
      if(m_dontShowBox != null && m_dontShowBox.isSelected()) {
          UserPreferences.sharedInstance().setPreference("SHOW_EDIT_LAUNCH_OPTIONS", false);
      }
    // The tool-settings variant has no project or directory chooser to save from.
    if ( !m_forToolsGenOpt ) {
      saveDefaultLaunchDir();
    }
    
    m_jobsSP.savePreferences();
    saveLaunchRemotelyPref();
    saveLaunchLSFPref();
    saveScriptsOnlyPref();
    saveNoLaunchPref();
  }
  
  public void savePreferences(boolean isMultipleRunsWizard) {
    // This changes the wizard flag for the rest of the panel's life, so later loads and saves use
    // the keys it selects.
    m_isMultipleRunsWizard = isMultipleRunsWizard;
    savePreferences();
  }

  private void loadPreferences() {
    int numProc = Runtime.getRuntime().availableProcessors();
  
    // The default job count is half the processor count, using integer division, with a minimum of
    // 1 on single-processor hosts. For example, 8 processors give 4 and 3 give 1.
    m_jobsSP.loadPreferences((numProc == 1) ? 1 : numProc / 2);
    
    if (m_launchRemotelyRB != null) {
      m_launchRemotelyRB.setSelected(getLaunchRemotelyPref());
    }
    
    if (m_launchLSFRB != null) {
      m_launchLSFRB.setSelected(getLaunchLSFPref());
    }
    
    m_scriptsOnlyRB.setSelected(getScriptsOnlyPref());
    
    if (m_noLaunchRB != null) {
      m_noLaunchRB.setSelected(getNoLaunchPref());
    }

    // When no stored choice is on, local launch is selected so the group always has a selection.
    // When several stored choices are on, the one set last wins, because the group deselects the
    // others; for example, remote and scripts-only both stored as true leaves scripts-only
    // selected.
    if (!isLaunchRemotely() && !isLaunchLSF() && !isScriptsOnly() && !isNoLaunch()) {
      m_launchLocallyRB.setSelected(true);
    }
  }
  
  @Override  
  public void cleanup() {
    super.cleanup();
    // The gear panel is detached from the shared cluster configuration manager so that the manager
    // no longer calls it once the panel is discarded.
    if (m_clusterGearPanel != null) {
      ExpClusterConfMgr.sharedInstance().removeEventListener(m_clusterGearPanel);
    }
  }
  
  public int getRemoteHostCount() {
    // Counts the hosts stored in user preferences, regardless of which launch choice is selected.
    return m_prefs.getRemoteHosts().size();
  }
}
