/*
 * A settings page with one checkbox that turns on or off the alert shown when the program runs on
 * an unsupported operating system. buildSettingsPanel creates the checkbox from the stored
 * "ALERT_UNSUPPORTED_OS" preference and hooks it to the inherited listener that enables Apply.
 * onApply writes the checkbox state back to the shared preferences. onCancel reloads the checkbox
 * from the stored value, so unapplied changes are dropped.
 */
package ui.pdm.setting.page.window;

import java.awt.Insets;

import javax.swing.JPanel;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.setting.dialog.PdmSettingsDialog;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;

public class PdmSettingsWindowBehaviorAlertsPage extends PdmSettingsWindowBehaviorPage
{
   private static final String TITLE = "Alerts";
   private HCheckBox m_alertUnsupportedOS;


   public PdmSettingsWindowBehaviorAlertsPage(final PdmSettingsDialog parent)
   {
      super(parent, TITLE);
   }


   @Override
   protected void buildSettingsPanel()
   {
      // Wraps the options in a borderless scrollable grid with a 5-pixel top and left inset.
      ScrollableGridPanel sgp = new ScrollableGridPanel(false, false, new Insets(5, 5, 0, 0));
      sgp.getScrollPane().setBorder(null);

      GridPanel gp = sgp.getGridPanel();

      int gridy = 0;

      JPanel panel = createAlertOptions();
      gp.addComponent(0, gridy, panel, true);

      // The stored panel is what the base settings panel shows for this page.
      m_settingsPanel = sgp;

      // Must come after createAlertOptions, because that call is what assigns
      // m_alertUnsupportedOS; called earlier, it would hit a null field.
      addActionListeners();

      // Runs last so that the finished panel, checkbox included, gets mnemonics.
      SwingUtils.assignMnemonics(m_settingsPanel);
   }


   @Override
   protected String getPageInfoText()
   {
      return "Personalize " + HSystem.getAppName() + " alerts.";
   }


   private JPanel createAlertOptions()
   {
      GridPanel gp = new GridPanel();
      int index = 0;

      final String tip = "Alert when running on an unsupported operating system";
      // The initial state comes from the stored preference, with true passed as the fallback, so
      // the box appears checked until the user clears it and applies.
      m_alertUnsupportedOS = gp.createCheckBox(0, index, tip,
            m_prefs.getPreference("ALERT_UNSUPPORTED_OS", true),
            PdmResource.PdmSettingsWindowBehaviorAlertsPage_ALERT_WHEN_RUNNING_ON_UNSUPPORTED, true,
            true);

      return gp;
   }


   private void addActionListeners()
   {
      m_alertUnsupportedOS.addActionListener(m_actionListener);
   }


   /**
    * Update Alerts panel by reloading the Window Behavior Alerts page.
    */
   public void updateWindowBehavior()
   {
      // Depends on buildSettingsPanel having run; before that the checkbox field is null.
      m_alertUnsupportedOS.setSelected(m_prefs.getPreference("ALERT_UNSUPPORTED_OS", true));
   }


   @Override
   public boolean onApply()
   {
      // The key and fallback must match those used in createAlertOptions and updateWindowBehavior,
      // or the page would show a value other than the one it saves.
      m_prefs.setPreference("ALERT_UNSUPPORTED_OS", m_alertUnsupportedOS.isSelected());

      return true;
   }


   @Override
   public void onCancel()
   {
      // Restore the window behavior UI from the stored preferences.
      updateWindowBehavior();
   }

}
