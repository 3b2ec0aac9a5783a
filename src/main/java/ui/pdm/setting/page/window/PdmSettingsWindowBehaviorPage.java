/*
 * Parent page of the window-behavior settings group, and base class of the Alerts and Warnings
 * pages. It holds the shared UserPreferences instance and one ActionListener, which subclasses
 * attach to their controls so that any change enables the dialog's Apply button. On its own the
 * page only builds a scrollable grid of sub-sections and has nothing to save or restore.
 */
package ui.pdm.setting.page.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.UserPreferences;
import ui.pdm.setting.dialog.PdmSettingsDialog;
import ui.pdm.setting.helper.PdmFilterableSettingsPanel;

public class PdmSettingsWindowBehaviorPage extends PdmFilterableSettingsPanel
{
   private static final String TITLE = "Window Behavior";
   /**
    * A single listener instance is shared by every control a subclass registers; each event from
    * those controls enables Apply.
    */
   protected transient ActionListener m_actionListener = new ActionListener()
   {

      @Override
      public void actionPerformed(ActionEvent e)
      {
         enableApplyButton();
      }
   };
   protected UserPreferences m_prefs;


   public PdmSettingsWindowBehaviorPage(final PdmSettingsDialog parent)
   {
      super(parent, TITLE);

      m_prefs = UserPreferences.sharedInstance();
   }


   public PdmSettingsWindowBehaviorPage(final PdmSettingsDialog parent, final String title)
   {
      // Passes both the page's own title and "Window Behavior", which is how subclasses sit under
      // this group.
      super(parent, title, TITLE);

      m_prefs = UserPreferences.sharedInstance();
   }


   @Override
   protected void buildSettingsPanel()
   {
      ScrollableGridPanel sgp = new ScrollableGridPanel(false);
      sgp.getScrollPane().setBorder(null);
      GridPanel gp = sgp.getGridPanel();

      int gridy = 0;

      // The grid is filled with this group's sub-sections instead of with option controls.
      addSubSections(gp, gridy, TITLE);

      m_settingsPanel = sgp;
   }


   @Override
   protected String getPageInfoText()
   {
      return "Personalize window behavior options.";
   }


   @Override
   public boolean onApply()
   {
      // There are no settings to store here, so apply always reports success.
      return true;
   }


   @Override
   public void onCancel()
   {
   }

}
