/*
 * Provides the Alerts page of the window-behavior settings: four checkboxes backed by
 * UserPreferences. It relies on m_prefs and m_actionListener inherited from
 * SettingsWindowBehaviorPage. buildSettingsPanel creates the checkboxes from stored values and
 * then wires them to the listener that enables Apply. onApply writes all four values back, and
 * cancel reloads them through updateWindowBehavior. The Touchpoint survey option is stored as a
 * version string rather than a boolean, and it is translated in both directions.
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

public class SettingsWBAlertsPage extends SettingsWindowBehaviorPage {
    
  ///////////////////////////////////////////////////////////////////////////
  // CONSTANTS AND DECLARATIONS
  ///////////////////////////////////////////////////////////////////////////
  
  private static final String TITLE = "Alerts";
  
  ///////////////////////////////////////////////////////////////////////////
  // DATA MEMBERS
  ///////////////////////////////////////////////////////////////////////////
  
  private HCheckBox m_alertRunFail;
  private HCheckBox m_alertRunSuccess;
  private HCheckBox m_alertTouchpointSurvey;
  private HCheckBox m_alertUnsupportedOS;
  
  ///////////////////////////////////////////////////////////////////////////
  // CONSTRUCTORS
  ///////////////////////////////////////////////////////////////////////////
  
  public SettingsWBAlertsPage(SettingsDialog parent) {
    super(parent, TITLE);
  }
  
  
  ///////////////////////////////////////////////////////////////////////////
  // IMPLEMENTATION OF ABSTRACT MEMBERS
  ///////////////////////////////////////////////////////////////////////////
  
  protected void buildSettingsPanel() {
    ScrollableGridPanel sgp = new ScrollableGridPanel(false, false, new Insets(5, 5, 0, 0));
    
    // Removes the scroll pane's own border so the page shows no extra frame around the options.
    sgp.getScrollPane().setBorder(null);
    
    GridPanel gp = sgp.getGridPanel();
    
    // Build the panel.
    int gridy = 0;
    
    JPanel panel = createAlertOptions();
    gp.addComponent(0, gridy, panel, true);
    
    // Set the panel.
    
    m_settingsPanel = sgp;
    
    // This must follow createAlertOptions, because it dereferences all four checkboxes created
    // there.
    addActionListeners();
    
  }
  
  
  
  
  
  protected String getPageInfoText() {
    return "Personalize "+HSystem.getAppName()+" alerts.";
  }
  
  
  
  
  private JPanel createAlertOptions() {
    GridPanel gp = new GridPanel();
    
    int gridy = 0;
    
    String tip = "Alert when non-active synthesis or implementation completes successfully";
    // Each alert defaults to enabled when no preference has been stored yet.
    m_alertRunSuccess = gp.createCheckBox(0, gridy++, tip, 
        m_prefs.getPreference("ALERT_RUN_SUCCESS", true),
        PAResourceQtoS.SettingsWBAlertsPage_ALERT_WHEN_NON_ACTIVE_SYNTHESIS_OR_IMPLEMENTATION, true, true);
    
    tip = "Alert when non-active synthesis or implementation fails";
    m_alertRunFail = gp.createCheckBox(0, gridy++, tip, 
        m_prefs.getPreference("ALERT_RUN_FAIL", true),
        PAResourceQtoS.SettingsWBAlertsPage_ALERT_WHEN_NON_ACTIVE_SYNTHESIS_OR_IMPLEMENTATION_FAILS, true, true);

    
    tip = "Display Touchpoint survey dialog after 5th successful bitstream generation";
    // This box is not read directly from a boolean; its initial state is derived from the stored
    // version string.
    m_alertTouchpointSurvey = gp.createCheckBox(0, gridy++, tip, 
        getShowTouchpointSurveyPreferenceValue(),
        PAResourceQtoS.SettingsWBAlertsPage_DISPLAY_TOUCHPOINT_SURVEY_DIALOG_AFTER, true, true);
    
    tip = "Alert when running on an unsupported operating system";
    m_alertUnsupportedOS = gp.createCheckBox(0, gridy, tip, 
        m_prefs.getPreference("ALERT_UNSUPPORTED_OS", true),
        PAResourceQtoS.SettingsWBAlertsPage_ALERT_WHEN_RUNNING_ON_UNSUPPORTED, true, true);

    // Hide GUI Settings for labtools standalone. Standalone does not use
    // Run Success/Failure and Touchpoint Survey.
    if(HSystem.isLabtoolsStandaloneMode()) {
      // The hidden boxes are still created, listened to and saved by onApply with whatever state
      // they hold.
      m_alertRunFail.setVisible(false);
      m_alertRunSuccess.setVisible(false);
      m_alertTouchpointSurvey.setVisible(false);
    }
    return gp;
  }
  
  // The preference contains the product version for which the Touchpoint survey dialog was turned off.
  // If the preference contains the current product version, then don't display the dialog. Otherwise
  // (for example an empty string), display the Touchpoint survey dialog.
  
  private boolean getShowTouchpointSurveyPreferenceValue() {
    // If the stored value is V and the current product version is also V, this returns false.
    // After the product version changes to W, V no longer matches and this returns true, so the
    // survey shows again.
    return !((String)m_prefs.getPreference("SHOW_TOUCHPOINT_SURVEY_BITGEN", "")).
        equals(HSystem.getEnvUtils().getProductVersion());
  }
  
  private void addActionListeners() {
    m_alertRunSuccess.addActionListener(m_actionListener);
    m_alertRunFail.addActionListener(m_actionListener);
    m_alertTouchpointSurvey.addActionListener(m_actionListener);
    m_alertUnsupportedOS.addActionListener(m_actionListener);
  }
  

  public void updateWindowBehavior() {
    // Re-reads every preference into the checkboxes, so it requires buildSettingsPanel to have run
    // first.
    m_alertRunSuccess.setSelected(m_prefs.getPreference("ALERT_RUN_SUCCESS", true));
    m_alertRunFail.setSelected(m_prefs.getPreference("ALERT_RUN_FAIL", true));
    m_alertTouchpointSurvey.setSelected(getShowTouchpointSurveyPreferenceValue());
    m_alertUnsupportedOS.setSelected(m_prefs.getPreference("ALERT_UNSUPPORTED_OS", true));
  }
  
  
  
  protected boolean onApply() {
    // Retrieve and save the values.
    m_prefs.setPreference("ALERT_RUN_FAIL", 
        m_alertRunFail.isSelected());
    
    m_prefs.setPreference("ALERT_RUN_SUCCESS", 
        m_alertRunSuccess.isSelected());
    
    // Checked stores an empty string and unchecked stores the current product version, which is
    // exactly what getShowTouchpointSurveyPreferenceValue reads back as false.
    m_prefs.setPreference("SHOW_TOUCHPOINT_SURVEY_BITGEN", 
        (m_alertTouchpointSurvey.isSelected() ? 
            "" : HSystem.getEnvUtils().getProductVersion()));
    
    m_prefs.setPreference("ALERT_UNSUPPORTED_OS", 
        m_alertUnsupportedOS.isSelected());
    

    return true;
  }
  
  
  
  protected void onCancel() {
    // Nothing is written on cancel; the checkboxes are reset to the stored preferences, discarding
    // the user's unapplied toggles.
    updateWindowBehavior();
  }

}
