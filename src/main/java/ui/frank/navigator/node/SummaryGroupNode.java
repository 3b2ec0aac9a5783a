/*
 * Groups summary nodes of one summary file type. That type drives both the group's description
 * text and the close-all command that its context menu runs.
 */
package ui.frank.navigator.node;

import java.awt.event.MouseEvent;

import ui.frank.cmd.helper.FrankCommand;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.action.ReportCloseAllReportsAction;
import ui.frank.navigator.helper.FrankGroupNode;
import ui.frank.target.helper.FrankSummaryFileType;
import ui.frank.util.FrankUtils;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.swing.tree.HXTree;

/**
 * Summary group node.
 */
public class SummaryGroupNode extends FrankGroupNode {

   private final FrankSummaryFileType m_type;

   public SummaryGroupNode(String name, FrankSummaryFileType type) {
      super(name);
      m_type = type;
   }

   @Override
   public String getDescription() {
      // Lowercases the type's text and turns underscores into spaces, so a type printing as
      // RUN_SUMMARY reads run summary.
      return m_type.toString().toLowerCase().replace("_", " ");
   }

   @Override
   public void doRightMousePopup(MouseEvent e, HXTree tree, HPopupMenu menu) {
      String tip;
      tip = "Close Tabs";
      menu.add(new HMenuItem(new ReportCloseAllReportsAction(e, tree), FrankResource.SummaryGroupNode_CLOSE_TABS));

      // Checks compile, then link, then build, so the first match wins; any type that answers
      // false to all three gets the close-all-run-summaries command.
      FrankCommand cmd = m_type.isCompileSummary() ? FrankCommand.CLOSE_ALL_COMPILE_SUMMARIES : m_type.isLinkSummary() ? FrankCommand.CLOSE_ALL_LINK_SUMMARIES : m_type.isBuildSummary() ? FrankCommand.CLOSE_ALL_COMPILE_AND_LINK_SUMMARIES : FrankCommand.CLOSE_ALL_RUN_SUMMARIES;
      HMenuItem close = new HMenuItem(cmd, FrankUtils.getFrankTab());
      menu.add(close);
   }
}
