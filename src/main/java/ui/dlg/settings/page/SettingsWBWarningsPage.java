/*
 * Builds the warnings page of the settings dialog as nine check boxes, each tied to one boolean
 * preference key in m_prefs. buildSettingsPanel creates them via createWarningOptions, stores the
 * scroll panel wrapping them in m_settingsPanel and then attaches m_actionListener to each one.
 * onApply writes every box's state to its key, and updateWindowBehavior, which onCancel also uses,
 * reads the keys back into the boxes. Each key must therefore stay identical across those three
 * methods.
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

public class SettingsWBWarningsPage extends SettingsWindowBehaviorPage {
  private static final String TITLE = "Warnings";

  public SettingsWBWarningsPage(SettingsDialog parent) {
    super(parent, TITLE);
  }
    

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.settings.page.SettingsWindowBehaviorPage#buildSettingsPanel()
   */
  @Override
  protected void buildSettingsPanel() {
    // Same layout as the notifications page: a borderless scroll pane and insets of 5 on the top
    // and left only.
    ScrollableGridPanel sgp = new ScrollableGridPanel(false, false, new Insets(5, 5, 0, 0));
    sgp.getScrollPane().setBorder(null);

    GridPanel gp = sgp.getGridPanel();

    int gridy = 0;
    // The option grid is the single component at column 0, row 0 of the outer grid.
    JPanel panel = createWarningOptions();
    gp.addComponent(0, gridy, panel, true);
    
    // Listeners are attached only after the boxes exist, because addActionListeners dereferences
    // every field.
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
    // Fixed text; the application name is not looked up here.
    return "Personalize vivado warnings.";
  }

  /**
   * Rows run from 0 for closing a design to 8 for the IP Packager message box, each at column 0
   * with the post-incremented gridy.
   */
  private JPanel createWarningOptions() {
    GridPanel gp = new GridPanel();
    int gridy = 0;

    String tip = "Show warning dialog before closing a design";
    m_confirmCloseFloorplan = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("CONFIRM_CLOSE_DESIGN", true), PAResourceQtoS.SettingsWBWarningsPage_SHOW_WARNING_DIALOG_BEFORE_CLOSING, true, true);
    tip = "Show warning dialog before closing a project";
    m_confirmCloseProject = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("CONFIRM_CLOSE_PROJECT", true), PAResourceQtoS.SettingsWBWarningsPage_SHOW_WARNING_DIALOG_BEFORE_CLOSING_PROJECT, true, true);
    tip = "Show warning dialog before upgrading an old project";
    m_confirmUpgradeProject = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("CONFIRM_UPGRADE_OLD_PROJECT", true), PAResourceQtoS.SettingsWBWarningsPage_SHOW_WARNING_DIALOG_BEFORE_UPGRADING, true, true);
    tip = "Show warning dialog before exiting";
    // The text passed for this box is built inline as the fixed phrase plus HSystem.getAppName()
    // instead of coming from tip.
    m_confirmExitPlanAhead = gp.createCheckBox(0, gridy++, "Show warning dialog before exiting " + HSystem.getAppName(), m_prefs.getPreference("CONFIRM_EXIT_APPLICATION", true), PAResourceQtoS.SettingsWBWarningsPage_SHOW_WARNING_DIALOG_BEFORE_EXITING, true, true);
    tip = "Warn before viewing SSN results";
    // The box shown for SSN results reads and writes the WARN_S6_SELECTIO_GT_CROSSTALK key.
    m_warnSelectIOGTCrosstalk = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("WARN_S6_SELECTIO_GT_CROSSTALK", true), PAResourceQtoS.SettingsWBWarningsPage_WARN_BEFORE_VIEWING_SSN_RESULTS, true, true);
    tip = "Show warning dialog when synthesis fails";
    m_notifySynthesisFail = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("NOTIFY_SYNTHESIS_FAIL", true), PAResourceQtoS.SettingsWBWarningsPage_SHOW_WARNING_DIALOG_WHEN_SYNTHESIS_FAILS, true, true);
    tip = "Show warning dialog when implementation fails";
    m_notifyImplFail = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("NOTIFY_IMPLEMENTATION_FAIL", true), PAResourceQtoS.SettingsWBWarningsPage_SHOW_WARNING_DIALOG_WHEN_IMPLEMENTATION, true, true);
	tip = "Show critical warning and error messages dialog for designs";
	m_showCWMsgDialogDesign = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("SHOW_CW_MSG_DIALOG_DESIGN", true), PAResourceQtoS.SettingsWBWarningsPage_SHOW_CRITICAL_WARNING_AND_ERROR_MESSAGES, true, true);
	tip = "Show critical warning and error messages dialog for 'IP Packager'";
	m_showCWMsgDialogPack = gp.createCheckBox(0, gridy++, tip, m_prefs.getPreference("SHOW_CW_MSG_DIALOG_PACKAGER", true), PAResourceQtoS.SettingsWBWarningsPage_SHOW_CRITICAL_WARNING_AND_ERROR_MESSAGES_DIALOG, true, true);
    
    // Only the first five boxes receive component names here; the four failure and message-dialog
    // boxes get none.
    m_confirmCloseFloorplan.setName("confirm_close_floorplan");
    m_confirmCloseProject.setName("confirm_close_project");
    m_confirmUpgradeProject.setName("confirm_upgrade_project");
    m_confirmExitPlanAhead.setName("confirm_exit_planahead");
    m_warnSelectIOGTCrosstalk.setName("warn_selectio_gt_crosstalk");
    
    // special case
    if (HSystem.isLabtoolsStandaloneMode()) {
      // should not be shown for Lab mode
      m_confirmCloseFloorplan.setVisible(false);
      m_warnSelectIOGTCrosstalk.setVisible(false);
      m_notifySynthesisFail.setVisible(false);
      m_notifyImplFail.setVisible(false);
	  m_showCWMsgDialogDesign.setVisible(false);
      m_showCWMsgDialogPack.setVisible(false);
    }
    
    // The grid itself stays visible, unlike on the notifications page, so in Labtools standalone
    // mode the close project, upgrade and exit boxes remain usable. The six hidden boxes are still
    // built, still get the listener and are still written by onApply.
    return gp;
  }

  /**
   * Reloads all nine boxes with the same keys used in createWarningOptions. It must run after
   * buildSettingsPanel, since every field is null before then.
   */
  public void updateWindowBehavior() {
    m_confirmCloseFloorplan.setSelected(m_prefs.getPreference("CONFIRM_CLOSE_DESIGN", true));
    m_confirmCloseProject.setSelected(m_prefs.getPreference("CONFIRM_CLOSE_PROJECT", true));
    m_confirmUpgradeProject.setSelected(m_prefs.getPreference("CONFIRM_UPGRADE_OLD_PROJECT", true));
    m_confirmExitPlanAhead.setSelected(m_prefs.getPreference("CONFIRM_EXIT_APPLICATION", true));
    m_warnSelectIOGTCrosstalk.setSelected(m_prefs.getPreference("WARN_S6_SELECTIO_GT_CROSSTALK", true));
    m_notifySynthesisFail.setSelected(m_prefs.getPreference("NOTIFY_SYNTHESIS_FAIL", true));
    m_notifyImplFail.setSelected(m_prefs.getPreference("NOTIFY_IMPLEMENTATION_FAIL", true));
    m_showCWMsgDialogDesign.setSelected(m_prefs.getPreference("SHOW_CW_MSG_DIALOG_DESIGN", true));
	m_showCWMsgDialogPack.setSelected(m_prefs.getPreference("SHOW_CW_MSG_DIALOG_PACKAGER", true));
  }

  /**
   * Attaches the shared listener to all nine boxes, hidden ones included.
   */
  private void addActionListeners() {
    m_confirmCloseFloorplan.addActionListener(m_actionListener);
    m_confirmCloseProject.addActionListener(m_actionListener);
    m_confirmUpgradeProject.addActionListener(m_actionListener);
    m_confirmExitPlanAhead.addActionListener(m_actionListener);
    m_warnSelectIOGTCrosstalk.addActionListener(m_actionListener);
    m_notifySynthesisFail.addActionListener(m_actionListener);
    m_notifyImplFail.addActionListener(m_actionListener);
    m_showCWMsgDialogDesign.addActionListener(m_actionListener);
    m_showCWMsgDialogPack.addActionListener(m_actionListener);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.settings.page.SettingsWindowBehaviorPage#onApply()
   */
  @Override
  protected boolean onApply() {
    // Stores all nine states, including those of boxes hidden in Labtools standalone mode; nothing
    // is validated, so it always returns true.
    m_prefs.setPreference("CONFIRM_CLOSE_DESIGN", m_confirmCloseFloorplan.isSelected());
    m_prefs.setPreference("CONFIRM_CLOSE_PROJECT", m_confirmCloseProject.isSelected());
    m_prefs.setPreference("CONFIRM_UPGRADE_OLD_PROJECT", m_confirmUpgradeProject.isSelected());
    m_prefs.setPreference("CONFIRM_EXIT_APPLICATION", m_confirmExitPlanAhead.isSelected());
    m_prefs.setPreference("WARN_S6_SELECTIO_GT_CROSSTALK", m_warnSelectIOGTCrosstalk.isSelected());
    m_prefs.setPreference("NOTIFY_SYNTHESIS_FAIL", m_notifySynthesisFail.isSelected());
    m_prefs.setPreference("NOTIFY_IMPLEMENTATION_FAIL", m_notifyImplFail.isSelected());
    m_prefs.setPreference("SHOW_CW_MSG_DIALOG_DESIGN", m_showCWMsgDialogDesign.isSelected());
    m_prefs.setPreference("SHOW_CW_MSG_DIALOG_PACKAGER", m_showCWMsgDialogPack.isSelected());

    return true;
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.settings.page.SettingsWindowBehaviorPage#onCancel()
   */
  @Override
  protected void onCancel() {
    // Cancel throws away unsaved edits by reloading every box from the stored preferences.
    updateWindowBehavior();
  }
    
  /**
   * Each field holds the check box for one preference key and stays null until
   * createWarningOptions assigns it.
   */
  private HCheckBox m_confirmCloseFloorplan;
  private HCheckBox m_confirmCloseProject;
  private HCheckBox m_confirmUpgradeProject;
  private HCheckBox m_confirmExitPlanAhead;
  private HCheckBox m_warnSelectIOGTCrosstalk;
  private HCheckBox m_notifySynthesisFail;
  private HCheckBox m_notifyImplFail;
  private HCheckBox m_showCWMsgDialogDesign;
  private HCheckBox m_showCWMsgDialogPack;
}
