/*
 * Closes the tab of the selected node's report by asking the report to close itself, enabled only
 * while that report has an open view.
 */
package ui.frank.navigator.action;

import java.awt.event.MouseEvent;

import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportAction;
import ui.utils.swing.tree.HXTree;

/**
 * Close tabs (i.e., FrankReportViews) for the selected document.
 */
@SuppressWarnings("serial")
public class ReportCloseReportAction extends FrankReportAction {

  /**
   * Constructor.
   * 
   * @param e
   */
  public ReportCloseReportAction(MouseEvent e, HXTree tree) {
    super(e, tree);
  }

  @Override
  public String getActionName() { 
    String tip = "Close Tab";
    return "Close Tab";
  }

  @Override
  public String getDescription(FrankNavigatorNode node) {
    return getActionName();
  }

  @Override
  public void doAction(FrankNavigatorNode node) {
    // Requires the node to carry a report, the same assumption isEnabled makes.
    node.getReport().close();
  }

  @Override
  public boolean isEnabled() {
    FrankNavigatorNode node = getNode();
    if (node == null) {
      return false;
    }
    
    // A null node disables the action; otherwise it follows whether the report currently has a
    // view.
    return node.getReport().hasView();
  }

}
