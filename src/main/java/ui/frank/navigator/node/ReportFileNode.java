/*
 * Adds a caption, an info line and an icon built from the report's own file to the plain report
 * node. When either the report or its file is missing, each falls back: an empty caption, the
 * superclass info and the superclass icon. Its menu adds reload, close-file and diff entries.
 */
package ui.frank.navigator.node;

import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.action.ReportCloseReportFileAction;
import ui.frank.navigator.action.ReportOpenAction;
import ui.frank.navigator.action.ReportReloadAction;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.util.FrankReportDifferUtils;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.file.HFileView;
import ui.utils.swing.tree.HXTree;

/**
 * Report file node.
 */
public class ReportFileNode extends ReportNode {

   /**
    * The system file icon, fetched once at construction; it is null when the report or file was
    * missing, and getIcon then uses the superclass icon.
    */
   private final Icon m_icon;

   /**
    * Constructor.
    */
   public ReportFileNode(FrankReport report) {
      super(report);

      m_icon = getReport() != null && getFile() != null ? new HFileView().getIcon(getFile()) : null;
   }

   @Override
   public String getCaption() {
      // Joins the report type's caption with the file name in brackets, so a type captioned
      // Timeline and a file run.csv give Timeline (run.csv).
      return getReport() != null && getFile() != null ? getReport().getReportType().getCaption(false) + " (" + getFile().getName() + ")" : "";
   }

   @Override
   public String getInfo(boolean html) {
      return getReport() != null && getFile() != null ? getReport().getReportType().getCaption(false) + " " + getFile().getAbsolutePath() : super.getInfo(html);
   }

   @Override
   public ImageIcon getIcon() {
      // Staleness is checked on every call, so a report that becomes stale switches to the stale
      // icon without rebuilding the node.
      return m_icon != null ? getReport().isStale() ? HIcon.FRANK_STALE.getLargeIcon() : (ImageIcon) m_icon : super.getIcon();
   }

   @Override
   public void doRightMousePopup(MouseEvent e, HXTree tree, HPopupMenu menu) {
      String tip;
      tip = "Open";
      menu.add(new HMenuItem(new ReportOpenAction(e, tree), FrankResource.ReportFileNode_OPEN));
      tip = "Reload";
      ReportReloadAction reloadAction = new ReportReloadAction(e, tree);
      if (reloadAction.isEnabled()) {
         menu.add(new HMenuItem(reloadAction, FrankResource.ReportFileNode_RELOAD));
      }
      tip = "Close File";
      ReportCloseReportFileAction action = new ReportCloseReportFileAction(e, tree);
      // The separator depends on whether closing can run, but the close item itself is added
      // either way.
      if (action.isRunnable()) {
         menu.addSeparator();
      }
      menu.add(new HMenuItem(action, FrankResource.ReportFileNode_CLOSE_FILE));

      FrankReportDifferUtils.createDiffMenu(getReport(), menu, true);
   }
}
