/*
 * Shows the methodology rule-check summary as a searchable, filterable table in a titled panel,
 * with a "Generate" link underneath. The constructor stores the summary vector and then calls
 * buildPanel. buildPanel uses the table that createMainComponent built, then places the scrollable
 * top panel into the titled panel. getItemCount and getVioMethodologyMaxSeverity walk the same
 * vector to total the counts and find the worst severity.
 */
package ui.views.timing.timingsummary;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.methodology.ReportMethodologyDialog;
import ui.resource.PAResourceTtoZ;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * Panel for the Rule Check Summary. 
 * 
 */

public class VioMethodologySummarySectionPanel extends ReportSectionPanel {

   private MethodologySummaryVector m_res;
   private HScrollablePanel m_topPanel;
   private VioMethodologySummaryTable m_table;
   protected HTitledPanel m_titledPanel;

   public VioMethodologySummarySectionPanel(FloorplanTab tab, String sectionName,
         MethodologySummaryVector res) {
      super(tab, sectionName);
      m_res = res;
      // Relies on createMainComponent having already set m_table and m_titledPanel; otherwise both
      // lines here would dereference null.
      buildPanel();
      m_titledPanel.setContentContainer(m_topPanel);
   }

   public FloorplanTab getFloorplanTab() {
      return (FloorplanTab) m_baseTab;
   }

   @Override
   protected HToolBar createToolbar() {
      // Returns the toolbar that createMainComponent created, after the superclass has updated it.
      super.updateToolbar();
      return m_toolBar;
   }

   @Override
   protected Component createMainComponent() {
      m_topPanel = new HScrollablePanel();
      m_topPanel.setLayout(new BorderLayout());
      // The table is created with no resource and gives its own column-preference key, so column
      // settings are kept under that name.
      m_table = new VioMethodologySummaryTable(null) {
         @Override
         public String getTableColumnPreferenceKey() {
            return "METHODOLOGYSUMMARY_TABLE";
         }
      };
      m_table.setAutoColumnFilterEnabled(true);

      // The searchable panel wraps the table in a scroll pane and filters through the table
      // itself.
      AbstractSearchablePanel search = new AbstractSearchablePanel(
            m_table.getResource()) {
         {
            add(new HScrollPane(m_table));
         }

         @Override
         public Filterable getFilterable() {
            return m_table;
         }
      };
      m_topPanel.add(search, BorderLayout.CENTER);
      m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, m_baseTab);
      m_toolBar.setOrientation(SwingConstants.VERTICAL);

      setUpTableSearch("_methodologysummary_view", search);
      m_titledPanel = createTitledPanel(m_sectionName);
      return m_titledPanel;
   }

   /**
    * Loads the summary vector into the table by replacing its model, and returns the table.
    */
   @Override
   protected Component buildPanel() {
      m_table.setViolationMethodologies(m_res);
      return m_table;
   }

   @Override
   protected void setupUI() {
      super.setupUI();
      JPanel message = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      // The link opens the methodology report dialog only when the owning tab is a ProjectTab;
      // otherwise a click does nothing.
      ActionListener loadPlanner = new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            if (m_baseTab instanceof ProjectTab) {
               ReportMethodologyDialog dialog = new ReportMethodologyDialog(
                        (ProjectTab) m_baseTab);
                  dialog.showDialog();
            }
         }

      };
      message
            .add(HDefaultOverlayable
                  .createLink(
                        "Generate",
                        PAResourceTtoZ.VioMethodologySummarySectionPanel_GENERATE,
                        loadPlanner));
      message.add(new JLabel("detailed methodology summary report."));
      add(message, BorderLayout.SOUTH);
   }

   /**
    * Sums getCount over all items and returns 0 when there is no vector. For example, items with
    * counts 3 and 5 give 8.
    */
   @Override
   public Integer getItemCount() {
      int vioCount = 0;
      if (m_res == null) {
         return vioCount;
      }
      else {
         MethodologySummaryItr iter = m_res.createIter();
         // Sum the counts of all summary items
         while (iter.hasNext()) {
            vioCount = vioCount + iter.next().getCount();
         }
      }
      return vioCount;
   }

   /**
    * Returns methodologuy summary max severity.
    * @return vioMethodologyMaxSeverity as an integer.
    */
   public int getVioMethodologyMaxSeverity() {
      // 2 means some item is "Error", 1 means the worst is "Critical Warning", and 0 means
      // neither; matching ignores case. For example, [Critical Warning, Info, Error] gives 1 and
      // then 2, and the loop stops at the first Error.
      int vioMethodologyMaxSeverity = 0;
      MethodologySummaryItr iter = m_res.createIter();
      while (iter.hasNext()) {
         String severity = iter.next().getSeverity();
         if (severity.equalsIgnoreCase("Error")) {
            vioMethodologyMaxSeverity = 2;
            break;
         }
         else if (severity.equalsIgnoreCase("Critical Warning")) {
            vioMethodologyMaxSeverity = 1;
         }
      }
      return vioMethodologyMaxSeverity;
   }

   @Override
   public void cleanup() {
      // Drops the panel's own references before the superclass cleanup runs.
      m_table = null;
      m_titledPanel = null;
      m_topPanel = null;
      super.cleanup();
   }
}
