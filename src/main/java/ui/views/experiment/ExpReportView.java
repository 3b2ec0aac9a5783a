package ui.views.experiment;

import java.io.File;

import ui.data.Selectable;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.texteditor.PACodeView;

/**
 * Read-only text view of a report of an implementation run (or of a report file given by path),
 * reloaded when the file changes.
 */
public class ExpReportView extends PACodeView
{
   /** The report object; null when the view was opened from a path. */
   private final Selectable m_report;

   public ExpReportView(ProjectTab tab, Selectable report)
   {
      super(PAViews.EXP_REPORT, tab, ExpReportUtils.getReportFullPath(report), false);
      m_report = report;
   }

   public ExpReportView(ProjectTab tab, String path)
   {
      super(PAViews.EXP_REPORT, tab, path, false);
      // A null report marks a view opened from a path.
      m_report = null;
   }

   public Selectable getReport()
   {
      return m_report;
   }

   /** The run the report belongs to; null for a report opened from a path. */
   public ExpRun getRun()
   {
      // Only a report object leads to a run.
      return (m_report != null) ? ExpReportUtils.getRun(m_report) : null;
   }

   public String getRunName()
   {
      ExpRun run = getRun();
      return (run != null) ? run.getName() : "";
   }

   public String getReportName()
   {
      // Report objects give their own name; a path-opened view shows the file name, or "" with no
      // file.
      if (m_report != null)
         return m_report.getSelectableName(null);
      File f = getFile();
      return (f != null) ? f.getName() : "";
   }
}
