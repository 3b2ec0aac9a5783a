/*
 * Closes every open report view found at or below a navigator node. findOpenViews walks the node
 * and then its descendants depth-first, collecting the view of each node whose report has one.
 * isEnabled runs the same walk and enables the action only when something was found. doAction
 * closes each collected frame through the workspace of that frame's report, or through the
 * workspace from FrankUtils when there is none.
 */
package ui.frank.navigator.action;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

import ui.frank.navigator.helper.FrankGroupNode;
import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportAction;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.frank.report.helper.interfaces.IFrankReportView;
import ui.frank.util.FrankUtils;
import ui.frank.view.workspace.FrankWorkspace;
import ui.utils.swing.tree.HXTree;
import ui.views.HInternalFrame;

/**
 * Close all tabs (i.e., FrankReportViews) for the selected document or group of documents.
 */
@SuppressWarnings("serial")
public class ReportCloseAllReportsAction extends FrankReportAction {

  /**
   * Constructor.
   * 
   * @param e
   */
  public ReportCloseAllReportsAction(MouseEvent e, HXTree tree) {
    super(e, tree);
  }

  @Override
  public String getActionName() { 
    String tip = "Close Tabs";
    return "Close Tabs";
  }

  @Override
  public String getDescription(FrankNavigatorNode node) {
    if (node instanceof FrankGroupNode) {
      // A group node is named by its description, e.g. a group described as "Timing" gives "Close
      // all Timing tabs".
      return "Close all " + ((FrankGroupNode)node).getDescription() + " tabs";
    } else if (node instanceof FrankReportHolderNode) {
      // A holder node without a file falls back to the plain action name, as every other node type
      // does below.
      return (node.getFile() != null) ? "Close all tabs for " + node.getFile().getName() : getActionName();
    }
    return getActionName();
  }

  @Override
  public void doAction(FrankNavigatorNode node) {
    // All views are gathered by the full tree walk before the first one is closed.
    List<HInternalFrame> views = new ArrayList<HInternalFrame>();
    findOpenViews(node, views);

    for (HInternalFrame frame : views) {
      FrankWorkspace ws = null;
      // Only report views can supply their own workspace; other frames, or views whose report is
      // null, leave ws null here.
      if (frame instanceof IFrankReportView) {
        IFrankReportView view = (IFrankReportView)frame;
        ws = (view.getReport() != null) ? view.getReport().getWorkspace() : null;
      }

      // Fallback so that every collected frame is still closed through some workspace.
      if (ws == null) {
        ws = FrankUtils.getFrankWorkspace();
      }

      ws.closeView(frame);
    }
  }

  @Override
  public boolean isEnabled() {
    FrankNavigatorNode node = getNode();
    if (node == null) {
      return false;
    }

    // Same walk as doAction, so the action is offered only when it would close at least one tab.
    List<HInternalFrame> views = new ArrayList<HInternalFrame>();
    findOpenViews(node, views);

    return !views.isEmpty();
  }

  /**
   * Adds the node's own view first, then recurses into each child; children that are not
   * FrankNavigatorNode are skipped together with their whole subtree.
   */
  @SuppressWarnings("unchecked")
  private void findOpenViews(FrankNavigatorNode node, List<HInternalFrame> views) {
    if (node.getReport() != null && node.getReport().getView() != null) {
      views.add(node.getReport().getView());
    }

    for (int ii = 0; ii < node.getChildCount(); ii++) {
      TreeNode child = node.getChildAt(ii);
      if (child instanceof FrankNavigatorNode) {
        FrankNavigatorNode childNode = (FrankNavigatorNode)child;
        findOpenViews(childNode, views);
      }
    }
  }


}
