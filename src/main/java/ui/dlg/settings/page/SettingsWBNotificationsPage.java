/*
 * Builds the notifications page of the settings dialog as a column of check boxes, each bound to
 * one boolean preference key, and keeps those boxes and the stored preferences in step.
 * buildSettingsPanel creates the boxes through createNotifyOptions and wraps them in a scroll
 * panel stored in m_settingsPanel. Only after that does it attach the shared m_actionListener,
 * because the fields stay null until the boxes exist. onApply copies each box's state into m_prefs
 * under its key, while updateWindowBehavior and onCancel copy the stored values back into the
 * boxes. A given box uses the same key string in createNotifyOptions, updateWindowBehavior and
 * onApply, so renaming a key means changing all three together.
 */
package ui.dlg.settings.page;

import java.awt.Insets;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.checkbox.HCheckBox;

public class SettingsWBNotificationsPage extends SettingsWindowBehaviorPage {
  private static final String TITLE = "Notifications";

  /**
   * The fixed title "Notifications" and the owning dialog are handed to the
   * SettingsWindowBehaviorPage constructor.
   */
  public SettingsWBNotificationsPage(SettingsDialog parent) {
    super(parent, TITLE);
  }
    

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.settings.page.SettingsWindowBehaviorPage#buildSettingsPanel()
   */
  @Override
  protected void buildSettingsPanel() {
    // The scroll pane is borderless, and the inner grid uses java.awt.Insets of 5 top, 5 left, 0
    // bottom and 0 right.
    ScrollableGridPanel sgp = new ScrollableGridPanel(false, false, new Insets(5, 5, 0, 0));
    sgp.getScrollPane().setBorder(null);

    GridPanel gp = sgp.getGridPanel();

    int gridy = 0;

    
    // The whole option list is one component placed at column 0, row 0 of the outer grid; gridy is
    // not advanced because nothing is added after it.
    JPanel panel = createNotifyOptions();
    gp.addComponent(0, gridy, panel, true);
    
    // The scroll panel, not the inner option grid, is what is kept in m_settingsPanel. Listeners
    // are attached last because addActionListeners dereferences every check box that
    // createNotifyOptions just assigned.
    m_settingsPanel = sgp;
    addActionListeners();
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.settings.page.SettingsWindowBehaviorPage#getPageInfoText()
   */
  @Override
  protected String getPageInfoText() {
    // The text is rebuilt from HSystem.getAppName() on each call rather than fixed, unlike the
    // warnings page.
    return "Personalize " + HSystem.getAppName() + " notifications.";
  }

  /**
   * Each createCheckBox call gets column 0, the next row from gridy++, the tip string, the value
   * read from m_prefs for that box's key, and a PAResourceQtoS entry; the returned box is kept in
   * a field so later methods can read and set it. Rows run from 0 to 13: synthesis success is row
   * 0, the store or Tcl box is row 11 and the configuration memory box is row 13.
   */
  private JPanel createNotifyOptions() {
       GridPanel gp = new GridPanel();
       int gridy = 0;
       String tip = "Show information dialog when synthesis completes successfully";
       m_notifySynthesisSuccess = gp.createCheckBox(0,  gridy++, tip, m_prefs.getPreference("NOTIFY_SYNTHESIS_SUCCESS", true),  PAResourceQtoS.SettingsWBNotificationsPage_SHOW_INFORMATION_DIALOG_WHEN_SYNTHESIS, true, true);
       tip = "Show information dialog when implementation completes successfully";
       m_notifyImplSuccess = gp.createCheckBox(0,  gridy++, tip, m_prefs.getPreference("NOTIFY_IMPLEMENTATION_SUCCESS", true),  PAResourceQtoS.SettingsWBNotificationsPage_SHOW_INFORMATION_DIALOG_WHEN_IMPLEMENTATION, true, true);
       tip = "Show information dialog when generate scripts completes successfully";
       m_notifyGenerateScriptsSuccess = gp.createCheckBox(0,  gridy++, tip, m_prefs.getPreference("NOTIFY_GENERATE_SCRIPTSS_SUCCESS", true),  PAResourceQtoS.SettingsWBNotificationsPage_SHOW_INFORMATION_DIALOG_WHEN_GENERATE, true, true);
       tip = "Show information dialog when bitstream completes successfully";
       m_notifyBitgenSuccess = gp.createCheckBox(0,  gridy++, tip, m_prefs.getPreference("NOTIFY_BITGEN_SUCCESS", true),  PAResourceQtoS.SettingsWBNotificationsPage_SHOW_INFORMATION_DIALOG_WHEN_BITSTREAM, true, true);
       tip = "Show information dialog when bitstream fails";
       m_notifyBitgenFail = gp.createCheckBox(0,  gridy++, tip, m_prefs.getPreference("NOTIFY_BITGEN_FAIL", true),  PAResourceQtoS.SettingsWBNotificationsPage_SHOW_INFORMATION_DIALOG_WHEN_BITSTREAM_FAILS, true, true);
       tip = "Show Launch Runs dialog when launching run";
       m_showLaunchOptions = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("SHOW_EDIT_LAUNCH_OPTIONS", true),  PAResourceQtoS.SettingsWBNotificationsPage_SHOW_LAUNCH_RUNS_DIALOG_WHEN_LAUNCHING, true, true);
       tip = "Show dialog when set up debug is required";
       // The SKIP_RUN_SETUP_DEBUG key read here is also the one read in updateWindowBehavior and
       // written in onApply, so a checked box stores true under that key.
       m_confirmSetupDebug = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("SKIP_RUN_SETUP_DEBUG", true),  PAResourceQtoS.SettingsWBNotificationsPage_SHOW_DIALOG_WHEN_SET_UP_DEBUG_REQUIRED, true, true);
       tip = "Show information dialog after 'Set Configuration Modes'";
       m_confirmConfigChangesFound = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("CONFIRM_CONFIG_CHANGES_FOUND", true),  PAResourceQtoS.SettingsWBNotificationsPage_SHOW_INFORMATION_DIALOG_AFTER_SET_CONFIGURATION, true, true);
       tip = "Show initial settings dialog when opening 'IP Catalog' from 'Getting Started'";
       m_showManageIPInfo = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("NOTIFY_MANAGE_IP_INFO", true),  PAResourceQtoS.SettingsWBNotificationsPage_SHOW_INITIAL_SETTINGS_DIALOG_WHEN_OPENING, true, true);
       tip = "Show high number of unrouted and partially routed nets message dialog";
       m_showHighNumberNets = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("FED_SHOW_HIGH_NUMBER_NETS_MSG", true), PAResourceQtoS.SettingsWBNotificationsPage_SHOW_HIGH_NUMBER_OF_UNROUTED_AND_PARTIALLY, true, true);
       tip = "Show unroute and reroute branches on placement change message dialog";
       m_showUnrouteRerouteOnPlacementChange = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("FED_SHOW_UNROUTE_REROUTE_ON_PLACEMENT_CHANGE_MSG", true), PAResourceQtoS.SettingsWBNotificationsPage_SHOW_UNROUTE_AND_REROUTE_BRANCHES_ON, true, true);
       // Exactly one of m_showXhubStoreInfo and m_showTclAppInfo is created and the other stays
       // null, which is why updateWindowBehavior, addActionListeners and onApply check both for
       // null. Either branch takes row 11, so the rows after it stay contiguous.
       if( HSystem.showXhubStores()) {
         tip = "Show dialog before installing Vivado Store Applications";
         tip = "Show dialog before installing " + HSystem.getAppName() + " Store Applications";
         // When this branch runs, the page never reads or writes DISPLAY_TCLAPP_INFO_DIALOG; when
         // the else branch runs, DISPLAY_XHUBAPP_INFO_DIALOG is left untouched instead.
         m_showXhubStoreInfo = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("DISPLAY_XHUBAPP_INFO_DIALOG", true), PAResourceQtoS.SettingsWBNotificationsPage_SHOW_DIALOG_BEFORE_INSTALLING_VIVADO, true, true);
       } else {
         tip = "Show dialog before installing Tcl Applications";
         m_showTclAppInfo = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("DISPLAY_TCLAPP_INFO_DIALOG", true), PAResourceQtoS.SettingsWBNotificationsPage_SHOW_DIALOG_BEFORE_INSTALLING_TCL_APPLICATIONS, true, true);
       }
       tip = "Show dialog before saving design constraints";
       m_showBadStaleSaveConstraintsInfo = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("SHOW_BAD_STALE_ON_SAVE_MSG", true), PAResourceQtoS.SettingsWBNotificationsPage_SHOW_DIALOG_BEFORE_SAVING_DESIGN_CONSTRAINTS, true, true);
       tip = "Show information dialog when configuration memory device is added successfully";
       m_showCfgMemCompletedInfo = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("CONFIRM_SET_CFGMEM", true), PAResourceQtoS.SettingsWBNotificationsPage_SHOW_INFORMATION_DIALOG_WHEN_CONFIGURATION, true, true);

       
       // In Labtools standalone mode the whole option grid is hidden rather than single boxes.
       // Every box is still built and gets the listener, and onApply still rewrites each key with
       // whatever the hidden box holds.
       if (HSystem.isLabtoolsStandaloneMode()) {
         gp.setVisible(false);
       }

    return gp;
  }

  /**
   * Reloads every box from m_prefs with the same keys used in createNotifyOptions. It assumes
   * buildSettingsPanel has already run, because the fields are assigned only there; on an unbuilt
   * page the first setSelected would throw NullPointerException.
   */
  public void updateWindowBehavior() {
    m_notifySynthesisSuccess.setSelected(m_prefs.getPreference("NOTIFY_SYNTHESIS_SUCCESS", true));
    m_notifyImplSuccess.setSelected(m_prefs.getPreference("NOTIFY_IMPLEMENTATION_SUCCESS", true));
    m_notifyGenerateScriptsSuccess.setSelected(m_prefs.getPreference("NOTIFY_GENERATE_SCRIPTSS_SUCCESS", true));
    m_notifyBitgenSuccess.setSelected(m_prefs.getPreference("NOTIFY_BITGEN_SUCCESS", true));
    m_notifyBitgenFail.setSelected(m_prefs.getPreference("NOTIFY_BITGEN_FAIL", true));
    m_showLaunchOptions.setSelected(m_prefs.getPreference("SHOW_EDIT_LAUNCH_OPTIONS", true));
    m_confirmSetupDebug.setSelected(m_prefs.getPreference("SKIP_RUN_SETUP_DEBUG", true));
    m_confirmConfigChangesFound.setSelected(m_prefs.getPreference("CONFIRM_CONFIG_CHANGES_FOUND", true));
    m_showManageIPInfo.setSelected(m_prefs.getPreference("NOTIFY_MANAGE_IP_INFO", true));
    m_showHighNumberNets.setSelected(m_prefs.getPreference("FED_SHOW_HIGH_NUMBER_NETS_MSG", true));
    m_showUnrouteRerouteOnPlacementChange.setSelected(m_prefs.getPreference("FED_SHOW_UNROUTE_REROUTE_ON_PLACEMENT_CHANGE_MSG", true));
    // Only the box created by the branch chosen in createNotifyOptions exists, so the null checks
    // skip the key of the other one.
    if(null != m_showTclAppInfo) {
       m_showTclAppInfo.setSelected(m_prefs.getPreference("DISPLAY_TCLAPP_INFO_DIALOG", true));
    }
    if(null != m_showXhubStoreInfo) {
       m_showXhubStoreInfo.setSelected(m_prefs.getPreference("DISPLAY_XHUBAPP_INFO_DIALOG", true));
    }
    m_showBadStaleSaveConstraintsInfo.setSelected(m_prefs.getPreference("SHOW_BAD_STALE_ON_SAVE_MSG", true));

    m_showCfgMemCompletedInfo.setSelected(m_prefs.getPreference("CONFIRM_SET_CFGMEM", true));
  }

  /**
   * Registers the one shared m_actionListener on the fourteen boxes that exist after building:
   * thirteen always present plus whichever of the store and Tcl boxes was created. The order
   * differs from the creation order and has no effect here.
   */
  private void addActionListeners() {
    m_notifySynthesisSuccess.addActionListener(m_actionListener);
    m_notifyImplSuccess.addActionListener(m_actionListener);
    m_notifyGenerateScriptsSuccess.addActionListener(m_actionListener);
    m_notifyBitgenSuccess.addActionListener(m_actionListener);
    m_notifyBitgenFail.addActionListener(m_actionListener);
    m_confirmSetupDebug.addActionListener(m_actionListener);
    m_confirmConfigChangesFound.addActionListener(m_actionListener);
    m_showManageIPInfo.addActionListener(m_actionListener);
    m_showHighNumberNets.addActionListener(m_actionListener);
    m_showUnrouteRerouteOnPlacementChange.addActionListener(m_actionListener);
    if(null != m_showTclAppInfo) {
       m_showTclAppInfo.addActionListener(m_actionListener);
    }
    if(null != m_showXhubStoreInfo) {
       m_showXhubStoreInfo.addActionListener(m_actionListener);
    }
    m_showBadStaleSaveConstraintsInfo.addActionListener(m_actionListener);
    m_showCfgMemCompletedInfo.addActionListener(m_actionListener);
    m_showLaunchOptions.addActionListener(m_actionListener);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.settings.page.SettingsWindowBehaviorPage#onApply()
   */
  @Override
  protected boolean onApply() {
    // Writes each box's current state under its key; for example, clearing the bitstream failure
    // box stores false under NOTIFY_BITGEN_FAIL.
    m_prefs.setPreference("NOTIFY_SYNTHESIS_SUCCESS", m_notifySynthesisSuccess.isSelected());
    m_prefs.setPreference("NOTIFY_IMPLEMENTATION_SUCCESS", m_notifyImplSuccess.isSelected());
    m_prefs.setPreference("NOTIFY_GENERATE_SCRIPTSS_SUCCESS", m_notifyGenerateScriptsSuccess.isSelected());
    m_prefs.setPreference("NOTIFY_BITGEN_SUCCESS", m_notifyBitgenSuccess.isSelected());
    m_prefs.setPreference("NOTIFY_BITGEN_FAIL", m_notifyBitgenFail.isSelected());
    m_prefs.setPreference("SHOW_EDIT_LAUNCH_OPTIONS", m_showLaunchOptions.isSelected());
    m_prefs.setPreference("SKIP_RUN_SETUP_DEBUG", m_confirmSetupDebug.isSelected());
    m_prefs.setPreference("CONFIRM_CONFIG_CHANGES_FOUND", m_confirmConfigChangesFound.isSelected());
    m_prefs.setPreference("NOTIFY_MANAGE_IP_INFO", m_showManageIPInfo.isSelected());
    m_prefs.setPreference("FED_SHOW_HIGH_NUMBER_NETS_MSG", m_showHighNumberNets.isSelected());
    m_prefs.setPreference("FED_SHOW_UNROUTE_REROUTE_ON_PLACEMENT_CHANGE_MSG", m_showUnrouteRerouteOnPlacementChange.isSelected());
    if(null != m_showTclAppInfo) {
       m_prefs.setPreference("DISPLAY_TCLAPP_INFO_DIALOG", m_showTclAppInfo.isSelected());
    }
    if(null != m_showXhubStoreInfo) {
       m_prefs.setPreference("DISPLAY_XHUBAPP_INFO_DIALOG", m_showXhubStoreInfo.isSelected());
    }
    m_prefs.setPreference("SHOW_BAD_STALE_ON_SAVE_MSG", m_showBadStaleSaveConstraintsInfo.isSelected());
    m_prefs.setPreference("CONFIRM_SET_CFGMEM", m_showCfgMemCompletedInfo.isSelected());

    // No value is checked before saving, so this always reports success.
    return true;
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.settings.page.SettingsWindowBehaviorPage#onCancel()
   */
  @Override
  protected void onCancel() {
    // Cancel discards unsaved edits by reloading the boxes from m_prefs, which on this page only
    // onApply updates.
    updateWindowBehavior();
  }
    
  /**
   * Each field holds the check box for one preference key; all of them are null until
   * createNotifyOptions runs.
   */
  private HCheckBox m_notifySynthesisSuccess; 
  private HCheckBox m_notifyImplSuccess;
  private HCheckBox m_notifyGenerateScriptsSuccess; 
  private HCheckBox m_notifyBitgenSuccess;
  private HCheckBox m_notifyBitgenFail;

  private HCheckBox m_confirmSetupDebug;
  private HCheckBox m_confirmConfigChangesFound;
  private HCheckBox m_showManageIPInfo;
  private HCheckBox m_showHighNumberNets;
  private HCheckBox m_showUnrouteRerouteOnPlacementChange;
  /**
   * After building, exactly one of this field and m_showXhubStoreInfo is non-null, chosen by
   * HSystem.showXhubStores().
   */
  private HCheckBox m_showTclAppInfo;
  private HCheckBox m_showXhubStoreInfo;
  private HCheckBox m_showBadStaleSaveConstraintsInfo;
  private HCheckBox m_showCfgMemCompletedInfo;
  private HCheckBox m_showLaunchOptions;
}
