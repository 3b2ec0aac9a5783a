/*
 * Wraps one report as a navigator node and answers caption, file and enabled state from that
 * report. Its icon and its opening depend on the parent: when the parent holds reports, the
 * parent's holder chooses the icon and the parent is opened first. Reload is skipped while a long
 * task runs.
 */
package ui.frank.navigator.node;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.action.ReportCloseReportAction;
import ui.frank.navigator.action.ReportOpenAction;
import ui.frank.navigator.action.ReportReloadAction;
import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.util.FrankReportDifferUtils;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.swing.tree.HXTree;

/**
 * Report node.
 */
public class ReportNode extends FrankNavigatorNode {

   private final FrankReport m_report;

   public ReportNode(FrankReport report) {
      super(report);
      m_report = report;
   }

   @Override
   public boolean isEnabled() {
      // Enabled unless the report must be closed and has no view; a report that needs closing but
      // still has a view stays enabled.
      return !m_report.needsClose() || m_report.hasView();
   }

   @Override
   public ImageIcon getIcon() {

      // The holder is null when the node has no parent or the parent does not hold reports, and it
      // is then passed to FrankReportUtils as null.
      IFrankReportHolder rh = getParent() != null && getParent() instanceof FrankReportHolderNode ? ((FrankReportHolderNode) getParent()).getReportHolder() : null;
      return FrankReportUtils.getIcon(m_report, rh);
   }

   @Override
   public File getFile() {
      return m_report.getFile();
   }

   @Override
   public FrankReport getReport() {
      return m_report;
   }

   @Override
   public String getCaption() {
      return m_report.getCaption();
   }

   @Override
   public FrankReport openReport() {
      // Opens the containing holder node before the report; without a holder parent only the
      // report is opened, and it is returned in both cases.
      if (getParent() instanceof FrankReportHolderNode) {
         ((FrankReportHolderNode) getParent()).openReport();
      }
      m_report.open();
      return m_report;
   }

   @Override
   public void reload() {
      // Returns without reloading while a long task runs, so the request is dropped, not queued.
      if (HSystem.isLongTaskRunning()) {
         return;
      }
      m_report.reload();
   }

   @Override
   public boolean needsReload() {
      return m_report.needsRefresh();
   }

   @Override
   public void doRightMousePopup(MouseEvent e, HXTree tree, HPopupMenu menu) {
      String tip = "Open";
      menu.add(new HMenuItem(new ReportOpenAction(e, tree), FrankResource.ReportNode_OPEN));
      tip = "Reload";
      ReportReloadAction reloadAction = new ReportReloadAction(e, tree);
      if (reloadAction.isEnabled()) {
         menu.add(new HMenuItem(reloadAction, (HResource) null));
      }
      FrankReportDifferUtils.createDiffMenu(getReport(), menu, true);
      tip = "Close Tab";
      menu.add(new HMenuItem(new ReportCloseReportAction(e, tree), FrankResource.ReportNode_CLOSE_TAB));
   }
}
