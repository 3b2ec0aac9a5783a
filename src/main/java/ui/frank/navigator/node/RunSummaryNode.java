/*
 * Shows a run summary in the navigator as a node holding reports. The node's file is the run
 * summary file on disk, while its report holder is the selectable's summary file object, two
 * separate values taken from the same selectable. The context menu varies with state: archiving
 * appears only for summaries not yet archived, and reload-all only when that action is enabled.
 */
package ui.frank.navigator.node;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;

import ui.frank.archive.ArchiveSummaryFileAction;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.action.ReportCloseAllReportsAction;
import ui.frank.navigator.action.ReportCloseSummaryAction;
import ui.frank.navigator.action.ReportOpenDirectoryAction;
import ui.frank.navigator.action.ReportReloadReportsAction;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.helper.FrankSummaryFileType;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.swing.tree.HXTree;

/**
 * Run summaries node.
 */
public class RunSummaryNode extends FrankReportHolderNode {

   /**
    * Kept with its concrete type for the run-summary getters; the same object is passed to the
    * superclass.
    */
   private final RunSummarySelectable m_runSummary;

   /**
    * Constructor.
    */
   public RunSummaryNode(RunSummarySelectable userObject) {
      super(userObject);
      m_runSummary = userObject;
   }

   @Override
   public String getCaption() {
      return m_runSummary.getCaption();
   }

   public File getSummaryFile() {
      return m_runSummary.getRunSummaryFile();
   }

   @Override
   public File getFile() {
      return getSummaryFile();
   }

   @Override
   public IFrankReportHolder getReportHolder() {
      return m_runSummary.getSummaryFile();
   }

   @Override
   public ImageIcon getIcon() {
      return m_runSummary.getIcon().getLargeIcon();
   }

   /**
    * Passed to the close action so that it closes a run summary rather than another summary type.
    */
   public FrankSummaryFileType getSummaryFileType() {
      return FrankSummaryFileType.RUN_SUMMARY;
   }

   public RunSummarySelectable getRunSummarySelectable() {
      return m_runSummary;
   }

   @Override
   public void doRightMousePopup(MouseEvent e, HXTree tree, HPopupMenu menu) {
      String tip;
      tip = "Show in Folder";
      menu.add(new HMenuItem(new ReportOpenDirectoryAction(e, tree), FrankResource.RunSummaryNode_SHOW_IN_FOLDER));
      // An already archived summary gets no archive item.
      if (!getRunSummarySelectable().isArchive()) {
         tip = "Archive summary";
         menu.add(new HMenuItem(new ArchiveSummaryFileAction(e, tree), FrankResource.RunSummaryNode_ARCHIVE_SUMMARY));
      }
      menu.addSeparator();
      tip = "Reload All";
      ReportReloadReportsAction reloadAction = new ReportReloadReportsAction(e, tree);
      // The separator is added only together with the reload item, so a disabled reload does not
      // leave two separators in a row.
      if (reloadAction.isEnabled()) {
         menu.add(new HMenuItem(reloadAction, (HResource) null));
         menu.addSeparator();
      }
      tip = "Close Tabs";
      menu.add(new HMenuItem(new ReportCloseAllReportsAction(e, tree), FrankResource.RunSummaryNode_CLOSE_TABS));
      tip = "Close File";
      menu.add(new HMenuItem(new ReportCloseSummaryAction(e, tree, getSummaryFileType()), FrankResource.RunSummaryNode_CLOSE_FILE));
   }
}
