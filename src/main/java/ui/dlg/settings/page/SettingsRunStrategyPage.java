/*
 * Settings page for run strategies that wraps a RunStrategyOptionsPanel and passes flow, selected
 * strategy, refresh, apply and cancel straight through to it. The two constructors differ only in
 * forwarding the noHierarchy flag to SettingsStrategiesPage. The panel is made in
 * buildSettingsPanel, so the forwarding methods must not run before it.
 */
package ui.dlg.settings.page;

import javax.swing.JPanel;

import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpStrategy;
import ui.dlg.option.RunStrategyOptionsPanel;
import ui.dlg.option.StrategyOptionsPanel;
import ui.dlg.settings.SettingsDialog;

public class SettingsRunStrategyPage extends SettingsStrategiesPage
{

   private static final String TITLE = "Run Strategies";

   public SettingsRunStrategyPage(SettingsDialog parent)
   {
      super(parent, TITLE);
   }

   public SettingsRunStrategyPage(SettingsDialog parent, boolean noHierarchy)
   {
      super(parent, TITLE, noHierarchy);
   }

   /**
    * Declared as the general StrategyOptionsPanel, but only ever assigned the run-strategy
    * subclass created in buildSettingsPanel.
    */
   private StrategyOptionsPanel m_strategyOptionsPanel;

   @Override
   protected void buildSettingsPanel()
   {
      JPanel panel = createJPanel();
      m_strategyOptionsPanel = new RunStrategyOptionsPanel(this);
      panel.add(m_strategyOptionsPanel);

      m_settingsPanel = panel;
   }

   public void refreshPanel()
   {
      m_strategyOptionsPanel.refreshStrategyPanel();
   }

   @Override
   protected String getPageInfoText()
   {
      return "Choose a strategy based on various settings.";
   }

   public void setFlow(ExpFlow flow)
   {
      m_strategyOptionsPanel.setFlow(flow);
   }

   public void setSelectedStrategy(ExpFlow flow, ExpStrategy strat)
   {
      m_strategyOptionsPanel.setSelectedStrategy(flow, strat);
   }

   @Override
   protected void onCancel()
   {
      m_strategyOptionsPanel.onCancel();
   }

   @Override
   protected boolean onApply()
   {
      // The page's apply result is whatever the options panel returns.
      return m_strategyOptionsPanel.onApply();
   }

}
