/*
 * Reloads a selected report holder node when it needs a reload. It differs from the single reload
 * action in accepting only holder nodes, for both enablement and execution. The node's own reload
 * does the work for the reports under it.
 */
package ui.frank.navigator.action;

import java.awt.event.MouseEvent;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frank.navigator.helper.FrankReportAction;
import ui.frank.navigator.helper.FrankReportHolderNode;
import ui.utils.swing.tree.HXTree;

/**
 * Reload all the selected reports that need to be refreshed.
 */
@SuppressWarnings("serial")
public class ReportReloadReportsAction extends FrankReportAction {

  /**
   * Constructor.
   * 
   */
  public ReportReloadReportsAction(MouseEvent e, HXTree tree) {
    super(e, tree);
    setResource(FrankResource.ReportReloadReportsAction_RELOAD_ALL);
  }

  @Override
  public String getActionName() { 
    String tip = "Reload All";
    return "Reload All";
  }

  @Override
  public String getDescription(FrankNavigatorNode node) {
    return "Reload all out of date reports";
  }

  @Override
  public void doAction(FrankNavigatorNode node) {
    // Non-holder nodes are ignored even if they need a reload.
    if (node instanceof FrankReportHolderNode) {
      if (node.needsReload()) {
          node.reload();
      }
    }
  }

  @Override
  public boolean isEnabled() {
    FrankNavigatorNode node = getNode();
    // Enabled only for a holder node that needs a reload; any other node, or a null one, gives
    // false.
    if (node instanceof FrankReportHolderNode) {
      return node.needsReload();
    }
    
    return false;
  }

}
