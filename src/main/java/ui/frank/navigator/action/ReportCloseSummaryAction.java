/*
 * Removes a summary file from the summary file database by casting the report holder of the
 * selected holder node to SummaryFile. isRunnable limits the action to nodes that do not sit
 * directly under another report holder node, and the description names the node's file when it has
 * one.
 */
package ui.frank.navigator.action;

import java.awt.event.MouseEvent;

import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportAction;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.target.SummaryFile;
import ui.frank.target.helper.FrankSummaryFileType;
import ui.frank.util.FrankUtils;
import ui.utils.swing.tree.HXTree;

/**
 * Close (removes) the selected summary file.
 */
@SuppressWarnings("serial")
public class ReportCloseSummaryAction extends FrankReportAction {

  private final FrankSummaryFileType m_type;

  /**
   * Constructor.
   * 
   * @param e
   */
  public ReportCloseSummaryAction(MouseEvent e, HXTree tree, FrankSummaryFileType type) {
    super(e, tree);
    m_type = type;
  }

  @Override
  public String getActionName() {
    String tip = "Close File";
    return "Close File";
  }

  @Override
  public String getDescription(FrankNavigatorNode node) {
    return (node.getFile() != null) ? "Close " + node.getFile().getName() : getActionName();
  }

  @Override
  public void doAction(FrankNavigatorNode node) {
    if (node != null) {
      if (node instanceof FrankReportHolderNode) {
        FrankReportHolderNode summaryNode = (FrankReportHolderNode)node;
        // Precondition: the holder behind this node must be a SummaryFile, or the cast throws
        // ClassCastException.
        FrankUtils.getSummaryFileDatabase().removeSummaryFile((SummaryFile)summaryNode.getReportHolder());
      }
    }
  }

  @Override
  public boolean isRunnable() {
    FrankNavigatorNode node = getNode();
    // Only nodes whose parent is not a holder node can run, so a report shown inside a holder is
    // excluded; a null node gives false.
    return (node != null) ? !(node.getParent() instanceof FrankReportHolderNode) : false;
  }

}
