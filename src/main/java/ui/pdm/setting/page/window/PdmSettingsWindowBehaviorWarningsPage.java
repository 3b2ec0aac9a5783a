/*
 * A settings page with one checkbox that controls whether a confirmation dialog appears before the
 * application exits. The checkbox starts from the "CONFIRM_EXIT_APPLICATION" preference, and
 * changing it enables Apply through the listener inherited from the base page. onApply saves the
 * checkbox state, while onCancel and updateWindowBehavior put it back to the stored value.
 * buildSettingsPanel must run before the other methods, because it creates the checkbox.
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

public class PdmSettingsWindowBehaviorWarningsPage extends PdmSettingsWindowBehaviorPage
{
   private static final String TITLE = "Warnings";
   private HCheckBox m_confirmExit;


   public PdmSettingsWindowBehaviorWarningsPage(final PdmSettingsDialog parent)
   {
      super(parent, TITLE);
   }


   @Override
   protected void buildSettingsPanel()
   {
      // Same layout as the Alerts page: a borderless scroll pane with a 5-pixel top and left
      // inset.
      ScrollableGridPanel sgp = new ScrollableGridPanel(false, false, new Insets(5, 5, 0, 0));
      sgp.getScrollPane().setBorder(null);

      GridPanel gp = sgp.getGridPanel();

      int gridy = 0;

      JPanel panel = createWarningOptions();
      gp.addComponent(0, gridy, panel, true);

      m_settingsPanel = sgp;

      // Must follow createWarningOptions, which creates m_confirmExit.
      addActionListeners();

      SwingUtils.assignMnemonics(m_settingsPanel);
   }


   @Override
   protected String getPageInfoText()
   {
      return "Personalize " + HSystem.getAppName() + " warnings.";
   }


   private JPanel createWarningOptions()
   {
      GridPanel gp = new GridPanel();
      int index = 0;

      // index++ places the checkbox in row 0; the increment leaves index at 1, ready for any row
      // added after it. The stored preference, with true as the fallback, sets the initial state.
      m_confirmExit = gp.createCheckBox(0, index++,
            "Show warning dialog before exiting " + HSystem.getAppName(),
            m_prefs.getPreference("CONFIRM_EXIT_APPLICATION", true),
            PdmResource.PdmSettingsWindowBehaviorWarningsPage_SHOW_WARNING_DIALOG_BEFORE_EXITING,
            true, true);
      // Sets the Swing component name on the checkbox.
      m_confirmExit.setName("confirm_exit_pdm");

      return gp;
   }


   /**
    * Update Warnings panel by reloading the Window Behavior Warnings page.
    */
   public void updateWindowBehavior()
   {
      // Uses the same key and fallback as creation, so after a cancel the box matches what was
      // last applied.
      m_confirmExit.setSelected(m_prefs.getPreference("CONFIRM_EXIT_APPLICATION", true));
   }


   private void addActionListeners()
   {
      m_confirmExit.addActionListener(m_actionListener);
   }


   @Override
   public boolean onApply()
   {
      // Only this call persists the choice; until Apply is pressed, toggling the box changes
      // nothing in the preferences.
      m_prefs.setPreference("CONFIRM_EXIT_APPLICATION", m_confirmExit.isSelected());

      return true;
   }


   @Override
   public void onCancel()
   {
      // Restore the window behavior UI from the stored preferences.
      updateWindowBehavior();
   }

}
