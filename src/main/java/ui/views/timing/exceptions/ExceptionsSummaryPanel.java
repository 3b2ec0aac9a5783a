/*
 * Summary section of the exceptions report, whose content is an ExceptionsSummaryTablePanel over
 * the same results. The fields are assigned before finishLoading is called, so buildPanel finds
 * them set if it runs during that call.
 */
package ui.views.timing.exceptions;

import java.awt.Component;

import ui.data.timing.ExceptionsResults;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.views.FloorplanTab;

public class ExceptionsSummaryPanel extends ReportSectionPanel {
   private FloorplanTab m_fpTab;
   private ExceptionsResultsTab m_resultsTab;
   private ExceptionsResults m_exceptionsResults;
   
   public ExceptionsSummaryPanel(FloorplanTab tab, ExceptionsResultsTab resultsTab,
         ExceptionsResults exceptionsResults, String sectionName) {
      super(tab, sectionName, true);
      m_fpTab = tab;
      m_resultsTab = resultsTab;
      m_exceptionsResults = exceptionsResults;
      finishLoading();
   }
  
   @Override
   protected Component  buildPanel() {
      String tip; 
      tip = "Table";
      // The results tab is passed through so the table's hyperlink cells can select sections in
      // it.
      ExceptionsSummaryTablePanel tablePanel = new ExceptionsSummaryTablePanel(m_fpTab, m_resultsTab, m_exceptionsResults, 
            PAResourceEtoH.ExceptionsSummaryPanel_TABLE);   
      return tablePanel;  
   }
   
}
