/*
 * Shows one binary container as a navigator node holding reports. The container itself is the
 * report holder, and caption, file and icon all come from it. Its context menu offers showing the
 * folder, closing report tabs and, when runnable, closing the file.
 */
package ui.frank.navigator.node;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.action.ReportCloseAllReportsAction;
import ui.frank.navigator.action.ReportCloseXclBinAction;
import ui.frank.navigator.action.ReportOpenDirectoryAction;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.target.XclBin;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.swing.tree.HXTree;

/**
 * Xclbin node.
 */
public class XclBinNode extends FrankReportHolderNode {

   /**
    * The same object the superclass receives, kept with its type so getXclBin and the getters that
    * pass requests on need no cast.
    */
   private final XclBin m_xclBin;

   public XclBinNode(XclBin xclBin) {
      super(xclBin);
      m_xclBin = xclBin;
   }

   @Override
   public String getCaption() {
      return m_xclBin.getCaption();
   }

   public XclBin getXclBin() {
      return m_xclBin;
   }

   @Override
   public File getFile() {
      return m_xclBin.getFile();
   }

   @Override
   public IFrankReportHolder getReportHolder() {
      return getXclBin();
   }

   @Override
   public void doRightMousePopup(MouseEvent e, HXTree tree, HPopupMenu menu) {
      String tip = "Show in Folder";
      menu.add(new HMenuItem(new ReportOpenDirectoryAction(e, tree), FrankResource.XclBinNode_SHOW_IN_FOLDER));
      menu.addSeparator();
      tip = "Close Tabs";
      menu.add(new HMenuItem(new ReportCloseAllReportsAction(e, tree), FrankResource.XclBinNode_CLOSE_TABS));
      tip = "Close File";
      ReportCloseXclBinAction action = new ReportCloseXclBinAction(e, tree);
      // The close-file item is left out entirely when the action cannot run, and no separator
      // follows the tab item in either case.
      if (action.isRunnable()) {
         menu.add(new HMenuItem(action, FrankResource.XclBinNode_CLOSE_FILE));
      }
   }

   @Override
   public ImageIcon getIcon() {
      return m_xclBin.getIcon().getLargeIcon();
   }
}
