/*
 * Groups report file nodes in the navigator under a fixed description; its context menu closes the
 * group's report tabs and runs the close-all-reports command.
 */
package ui.frank.navigator.node;

import java.awt.event.MouseEvent;

import ui.frank.cmd.helper.FrankCommand;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.action.ReportCloseAllReportsAction;
import ui.frank.navigator.helper.FrankGroupNode;
import ui.frank.util.FrankUtils;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.swing.tree.HXTree;

/**
 * Report group node
 */
public class ReportGroupNode extends FrankGroupNode {

   public ReportGroupNode(String name) {
      super(name);
   }

   @Override
   public String getDescription() {
      return "report files";
   }

   @Override
   public void doRightMousePopup(MouseEvent e, HXTree tree, HPopupMenu menu) {
      String tip;
      tip = "Close Tabs";
      menu.add(new HMenuItem(new ReportCloseAllReportsAction(e, tree), FrankResource.ReportGroupNode_CLOSE_TABS));
      FrankCommand cmd = FrankCommand.CLOSE_ALL_REPORTS;
      // This item is bound to the Frank tab returned by FrankUtils, not to the mouse event and
      // tree that the tab action receives.
      HMenuItem close = new HMenuItem(cmd, FrankUtils.getFrankTab());
      menu.add(close);
   }
}
