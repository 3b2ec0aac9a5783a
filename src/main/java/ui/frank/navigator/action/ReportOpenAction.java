/*
 * Opens the selected node's report by replaying the node's own actionPerformed with the tree on
 * the Swing event queue, and is enabled only while the report has no open view.
 */
package ui.frank.navigator.action;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportAction;
import ui.utils.swing.tree.HXTree;

@SuppressWarnings("serial")
public class ReportOpenAction extends FrankReportAction {

  /**
   * Constructor.
   * 
   * @param e
   */
  public ReportOpenAction(MouseEvent e, HXTree tree) {
    super(e, tree);
  }

  @Override
  public String getActionName() { 
    String tip = "Open";
    return "Open";
  }

  @Override
  public String getDescription(FrankNavigatorNode node) {
    return getActionName();
  }

  @Override
  public void doAction(final FrankNavigatorNode node) {
      // invokeLater runs the node's action after the current event has been handled, passing no
      // event and the tree that owns the node.
      SwingUtilities.invokeLater(() -> node.actionPerformed(null, getTree()));
  }

  @Override
  public boolean isEnabled() {
    FrankNavigatorNode node = getNode();
    if (node == null) {
      return false;
    }
    
    // Opening is offered only for a report with no view yet; a null node disables it.
    return !node.getReport().hasView();
  }

}
