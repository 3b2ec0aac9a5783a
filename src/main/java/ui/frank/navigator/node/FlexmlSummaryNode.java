/*
 * Shows a Flexml summary as a navigator tree node that holds reports, passing caption, icon and
 * file requests to the wrapped summary selectable. The file shown and the report holder both come
 * from the selectable's summary file. The context menu offers folder, tab-closing and file-closing
 * actions.
 */
package ui.frank.navigator.node;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;

import ui.frank.navigator.action.ReportCloseAllReportsAction;
import ui.frank.navigator.action.ReportCloseSummaryAction;
import ui.frank.navigator.action.ReportOpenDirectoryAction;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.target.FlexmlSummarySelectable;
import ui.frank.target.helper.FrankSummaryFileType;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.swing.tree.HXTree;

/**
 * Flexml summary node.
 */
public class FlexmlSummaryNode extends FrankReportHolderNode {

   /**
    * The same object handed to the superclass, kept with its concrete type so its summary-specific
    * getters can be called.
    */
   private final FlexmlSummarySelectable m_summary;

   /**
    * Constructor.
    */
   public FlexmlSummaryNode(FlexmlSummarySelectable userObject) {
      super(userObject);
      m_summary = userObject;
   }

   @Override
   public String getCaption() {
      return m_summary.getCaption();
   }

   /**
    * Unwraps the summary file object to the plain file on disk; that same summary file object also
    * serves as the report holder below.
    */
   public File getSummaryFile() {
      return m_summary.getSummaryFile().getFile();
   }

   @Override
   public File getFile() {
      return getSummaryFile();
   }

   @Override
   public IFrankReportHolder getReportHolder() {
      return m_summary.getSummaryFile();
   }

   @Override
   public ImageIcon getIcon() {
      return m_summary.getIcon().getLargeIcon();
   }

   /**
    * A fixed type, handed to the close action so it knows which kind of summary file to close.
    */
   public FrankSummaryFileType getSummaryFileType() {
      return FrankSummaryFileType.FLEXML_SUMMARY;
   }

   @Override
   public void doRightMousePopup(MouseEvent e, HXTree tree, HPopupMenu menu) {
      String tip;
      tip = "Show in Folder";
      menu.add(new HMenuItem(new ReportOpenDirectoryAction(e, tree), (HResource) null));
      menu.addSeparator();
      tip = "Close Tabs";
      menu.add(new HMenuItem(new ReportCloseAllReportsAction(e, tree), (HResource) null));
      tip = "Close File";
      menu.add(new HMenuItem(new ReportCloseSummaryAction(e, tree, getSummaryFileType()), (HResource) null));
   }
}
