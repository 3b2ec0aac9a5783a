/*
 * Shows a link strategy as a navigator node that holds reports. The strategy itself serves as the
 * report holder, and the node passes caption, file and icon requests to it. Its context menu
 * offers showing the file's folder and closing the strategy's report tabs.
 */
package ui.frank.navigator.node;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.action.ReportCloseAllReportsAction;
import ui.frank.navigator.action.ReportOpenDirectoryAction;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.target.LinkStrategy;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.swing.tree.HXTree;

public class LinkStrategyNode extends FrankReportHolderNode {

   private final LinkStrategy m_strategy;

   public LinkStrategyNode(LinkStrategy strategy) {
      super(strategy);
      m_strategy = strategy;
   }

   @Override
   public String getCaption() {
      return m_strategy.getCaption(false);
   }

   public LinkStrategy getStrategy() {
      return m_strategy;
   }

   @Override
   public File getFile() {
      return m_strategy.getFile();
   }

   @Override
   public IFrankReportHolder getReportHolder() {
      return m_strategy;
   }

   @Override
   public void doRightMousePopup(MouseEvent e, HXTree tree, HPopupMenu menu) {
      // Unlike the summary and binary container nodes, this menu has no close-file entry, only the
      // folder and tab actions split by a separator.
      String tip = "Show in Folder";
      menu.add(new HMenuItem(new ReportOpenDirectoryAction(e, tree), FrankResource.XclBinNode_SHOW_IN_FOLDER));
      menu.addSeparator();
      tip = "Close Tabs";
      menu.add(new HMenuItem(new ReportCloseAllReportsAction(e, tree), FrankResource.XclBinNode_CLOSE_TABS));
   }

   @Override
   public ImageIcon getIcon() {
      return m_strategy.getIcon().getLargeIcon();
   }
}
