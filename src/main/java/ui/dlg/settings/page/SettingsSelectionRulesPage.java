/*
 * Settings page that shows a SelectionRulesTablePanel filling the page and ties the dialog's apply
 * and cancel to saving and reloading its rules. The table panel is created in the constructor, so
 * updateWindowBehavior can call loadRules even before buildSettingsPanel lays it out.
 */
package ui.dlg.settings.page;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.dlg.option.SelectionRulesTablePanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;

public class SettingsSelectionRulesPage extends FilterableSettingsPanel
{

   private SelectionRulesTablePanel m_selectionRulesPanel;
   private static final String TITLE = "Selection Rules";

   public SettingsSelectionRulesPage(SettingsDialog parent)
   {
      super(parent, TITLE);
      // Built here rather than in buildSettingsPanel so the field is set before any public or
      // overridden method runs.
      m_selectionRulesPanel = new SelectionRulesTablePanel(this);
   }

   @Override
   protected void buildSettingsPanel()
   {
      JPanel contentPane;
      contentPane = new JPanel();
      contentPane.setLayout(new BorderLayout());
      // The table sits in the BorderLayout center, so it takes all the space the page gets.
      contentPane.add(m_selectionRulesPanel, BorderLayout.CENTER);
      m_settingsPanel = contentPane;
   }

   @Override
   protected String getPageInfoText()
   {
      return "Specify settings for selection rules.";
   }

   public void updateWindowBehavior()
   {
      m_selectionRulesPanel.loadRules();
   }

   @Override
   protected boolean onApply()
   {
      m_selectionRulesPanel.saveRules();
      // Apply always reports success once saveRules returns.
      return true;
   }

   @Override
   protected void onCancel()
   {
      // Cancel reloads the rules through the same call that updateWindowBehavior uses.
      m_selectionRulesPanel.loadRules();
   }
}
