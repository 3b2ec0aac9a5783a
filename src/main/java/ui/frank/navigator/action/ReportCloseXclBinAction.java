/*
 * Removes the XCL binary of the selected XclBinNode from the XCL binary database. It applies the
 * same runnable rule as closing a summary, so nested nodes are excluded, and the description names
 * the node's file when it has one.
 */
package ui.frank.navigator.action;

import java.awt.event.MouseEvent;

import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportAction;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.navigator.node.XclBinNode;
import ui.frank.util.FrankUtils;
import ui.utils.swing.tree.HXTree;

/**
 * Close (removes) the selected XCL Binary file.
 */
@SuppressWarnings("serial")
public class ReportCloseXclBinAction extends FrankReportAction {

  /**
   * Constructor.
   * 
   * @param e
   */
  public ReportCloseXclBinAction(MouseEvent e, HXTree tree) {
    super(e, tree);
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
    if (node instanceof XclBinNode) {
      // Only an XclBinNode carries an XCL binary to remove; other node types do nothing.
      FrankUtils.getXclBinDatabase().removeXclBin(((XclBinNode)node).getXclBin());
    }
  }

  @Override
  public boolean isRunnable() {
    FrankNavigatorNode node = getNode();
    // Nodes directly under a report holder node are not runnable; a null node gives false.
    return (node != null) ? !(node.getParent() instanceof FrankReportHolderNode) : false;
  }

}
