/*
 * Thin settings page that hosts a ReportStrategyOptionsPanel and forwards flow, strategy
 * selection, refresh, apply and cancel calls to it. The panel exists only after buildSettingsPanel
 * runs, so each forwarding method needs that call to have happened first.
 */
package ui.dlg.settings.page;

import javax.swing.JPanel;

import ui.data.experiment.ExpFlow;
import ui.data.experiment.Strategy;
import ui.dlg.option.ReportStrategyOptionsPanel;
import ui.dlg.settings.SettingsDialog;

public class SettingsReportStrategyPage extends SettingsStrategiesPage
{

   private static final String TITLE = "Report Strategies";

   public SettingsReportStrategyPage(SettingsDialog parent)
   {
      super(parent, TITLE);
   }

   /**
    * Created in buildSettingsPanel, not in the constructor, so it is null until then.
    */
   private ReportStrategyOptionsPanel strategyOptionsPanel;

   @Override
   protected void buildSettingsPanel()
   {
      JPanel panel = createJPanel();
      strategyOptionsPanel = new ReportStrategyOptionsPanel(this);
      panel.add(strategyOptionsPanel);

      m_settingsPanel = panel;
   }

   public void refreshPanel()
   {
      strategyOptionsPanel.refreshStrategyPanel();
   }

   @Override
   protected String getPageInfoText()
   {
      return "Choose a report strategy based on various settings.";
   }

   public void setFlow(ExpFlow flow)
   {
      strategyOptionsPanel.setFlow(flow);
   }

   public void setSelectedStrategy(ExpFlow flow, Strategy strat)
   {
      strategyOptionsPanel.setSelectedStrategy(flow, strat);
   }

   @Override
   protected void onCancel()
   {
      strategyOptionsPanel.onCancel();
   }

   @Override
   protected boolean onApply()
   {
      // The page's apply result is whatever the options panel reports.
      return strategyOptionsPanel.onApply();
   }

}
