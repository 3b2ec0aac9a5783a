/*
 * Removes the selected node's report from the report database. It is runnable only on a
 * ReportFileNode, and its description names the node's file when there is one.
 */
package ui.frank.navigator.action;

import java.awt.event.MouseEvent;

import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportAction;
import ui.frank.navigator.node.ReportFileNode;
import ui.frank.util.FrankUtils;
import ui.utils.swing.tree.HXTree;

/**
 * Close report (file only)
 */
@SuppressWarnings("serial")
public class ReportCloseReportFileAction extends FrankReportAction {

  /**
   * Constructor.
   * 
   * @param e
   */
  public ReportCloseReportFileAction(MouseEvent e, HXTree tree) {
    super(e, tree);
  }

  @Override
  public String getActionName() {
    return "Close File";
  }

  @Override
  public String getDescription(FrankNavigatorNode node) {
    return (node.getFile() != null) ? "Close " + node.getFile().getName()
        : getActionName();
  }

  @Override
  public void doAction(FrankNavigatorNode node) {
    // Repeats the isRunnable test, so any other node type passed in is ignored.
    if (node instanceof ReportFileNode) {
      FrankUtils.getReportDatabase().removeReport(node.getReport());
    }
  }

  @Override
  public boolean isRunnable() {
    // A null node fails the instanceof test, so no selection means not runnable.
    return getNode() instanceof ReportFileNode;
  }

}
