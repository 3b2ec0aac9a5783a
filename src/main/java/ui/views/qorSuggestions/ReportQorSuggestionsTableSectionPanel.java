package ui.views.qorSuggestions;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import ui.resource.PAResourceQtoS;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

/**
 * A panel that displays the tree table of the list of suggestion rows for a section.
 */
public class ReportQorSuggestionsTableSectionPanel extends ReportQorSuggestionsSectionPanel
{
   /** flag to identify this section is summary section. A summary section is for View Suggestions to the user */
   private boolean m_isSummary;
   /** Instance of tree table panel */
   private ReportQorSuggestionTreeTablePanel m_treeTablePanel;

   /**
    * Constructor
    * 
    * @param fpTab
    * @param resultTab
    * @param sectionName
    * @param result
    * @param isSummary
    *           A flag that identify this summary section
    */
   public ReportQorSuggestionsTableSectionPanel(FloorplanTab fpTab, ReportQorSuggestionsResultTab resultTab, String hierSectionName, String sectionName,
      ReportQorSuggestionsData result, boolean isSummary)
   {
      super(fpTab, resultTab, hierSectionName, sectionName, result);
      // The hierarchical name is replaced with the short name, so table lookups use the short
      // section name. This happens after super, which already built the panel using the full name.
      m_hierSectionName = sectionName;
      m_isSummary = isSummary;
   }

   /**
    * @return the displayed component
    */
   @Override
   protected Component buildPanel()
   {
      // A tree table is built only when the section has table info and at least one row; otherwise
      // an overlay with "No suggestions available" is shown.
      if (m_qorSuggestionsData.getTableInfo(m_hierSectionName) != null && m_qorSuggestionsData.getRowsInfo(m_hierSectionName).size() > 0) {
         String tip = "Tree Table";
         m_treeTablePanel = new ReportQorSuggestionTreeTablePanel(m_fpTab, m_resultTab, m_qorSuggestionsData, m_hierSectionName, m_sectionName, PAResourceQtoS.ReportQorSuggestionsTableSectionPanel_TREE_TABLE);
         return m_treeTablePanel;
      }

      JPanel overlayContainer = HDefaultOverlayable.createContainer();
      String txt = "No suggestions available";
      overlayContainer.add(HDefaultOverlayable.createLabel(txt));
      HPanel overlayPanel = new HPanel(new GridBagLayout());

      HDefaultOverlayable overlay = new HDefaultOverlayable(overlayPanel, true);
      overlay.setOverlayComponent(overlayContainer);
      overlay.setOverlayVisible(true);
      return overlay;
   }

   public ReportQorSuggestionTreeTablePanel getTreeTablePanel()
   {
      // Null when the section had no rows, so summary table lists can hold null entries, which
      // callers skip.
      return m_treeTablePanel;
   }

   /**
    * @return the toolbar for this section panel
    */
   @Override
   protected HToolBar createToolbar()
   {
      if (m_treeTablePanel != null) {
         return m_treeTablePanel.createToolBar();
      }
      // Returning null means the section has no toolbar when no table was built.
      return null;
   }

   /** @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) */
   @Override
   public void actionPerformed(ActionEvent e)
   {
   }
}
