/*
 * Builds the frame's content once, when it is constructed: it looks up the report's file and, if
 * there is one, opens it in an HtmlFxViewer placed in the centre. If there is no file, or the
 * viewer throws an IOException, the frame stays empty and m_viewer stays null; getRunName,
 * getReportName and cleanup cope with that.
 */
package ui.views.experiment;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import ui.data.Selectable;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * Shows an HTML report of an implementation run in the HTML viewer.
 */
public class ExpHtmlReportView extends HInternalFrame
{
   private final Selectable m_report;
   private HtmlFxViewer m_viewer;

   public ExpHtmlReportView(ProjectTab tab, Selectable report)
   {
      super(PAViews.HTML_REPORT, tab);
      m_report = report;
      setLayout(new BorderLayout());
      // A null file skips the viewer entirely, so m_viewer is left null.
      File file = ExpReportUtils.getFile(report);
      if (file != null)
      {
         try
         {
            m_viewer = new HtmlFxViewer(file, PAResourceOtoP.PAViews_HTML_REPORT);
            add(m_viewer, BorderLayout.CENTER);
         }
         catch (IOException e)
         {
            // The failure is only logged; the frame is shown without content.
            HSystem.debug(e);
         }
      }
   }

   public Selectable getReport()
   {
      return m_report;
   }

   public String getRunName()
   {
      ExpRun run = ExpReportUtils.getRun(m_report);
      // An empty string stands for a report whose run cannot be found.
      return (run != null) ? run.getName() : "";
   }

   public String getReportName()
   {
      return m_report.getSelectableName(null);
   }

   @Override
   public void cleanup()
   {
      // The viewer is released before the frame's own cleanup; it is null when no file was found
      // or loading failed.
      if (m_viewer != null)
         m_viewer.cleanup();
      super.cleanup();
   }
}
